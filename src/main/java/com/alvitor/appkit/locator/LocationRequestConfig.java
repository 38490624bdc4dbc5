package com.alvitor.appkit.locator;

import com.alvitor.appkit.location.service.listener.LocationCriteria;

/**
 * The criteria of each accuracy type: the provider type and the battery percentage below which it
 * is not started unless the device is charging.
 */
public class LocationRequestConfig {
    private static final LocationRequestConfig INSTANCE = new LocationRequestConfig();
    private final LocationCriteria high = new LocationCriteria(1, 15f, true);
    private final LocationCriteria balanced = new LocationCriteria(2, 5f, true);
    private final LocationCriteria lowPower = new LocationCriteria(3, 0f, true);

    public static LocationRequestConfig getInstance() {
        return INSTANCE;
    }

    public LocationCriteria getRequest(int priority) {
        return priority == 1 ? high : priority == 2 ? balanced : lowPower;
    }

    public LocationCriteria getHighAccuracyRequest() {
        return high;
    }

    public LocationCriteria getBalancedRequest() {
        return balanced;
    }

    public LocationCriteria getLowPowerRequest() {
        return lowPower;
    }
}

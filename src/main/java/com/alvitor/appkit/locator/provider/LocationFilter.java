package com.alvitor.appkit.locator.provider;

import android.content.Context;
import android.location.Location;

import com.alvitor.appkit.location.service.listener.LocationCriteria;
import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.appkit.model.BatteryInfoReader;

/** Decides whether a request may run on the battery left, and which fixes are worth keeping. */
public class LocationFilter {
    private static final long RECENT_MILLIS = 120000L;
    private static final float ACCURATE_METERS = 200f;
    private static BatteryInfo batteryInfo;

    /** False for an inactive criteria, or below its battery threshold while not charging. */
    public static boolean shouldRequestLocation(Context context, LocationCriteria criteria) {
        BatteryInfo info = BatteryInfoReader.getBatteryInfo(context);
        if (info != null) batteryInfo = info;
        return criteria.isActive() && (info == null || info.isCharging() || info.getBatteryPercent() < 0
                || info.getBatteryPercent() >= criteria.getThreshold());
    }

    /** The battery state read by the last shouldRequestLocation; null before any. */
    public static BatteryInfo getBatteryInfo() {
        return batteryInfo;
    }

    public static boolean isRecent(Location location) {
        return location != null && System.currentTimeMillis() - location.getTime() < RECENT_MILLIS;
    }

    public static boolean isAccurate(Location location) {
        return location != null && location.hasAccuracy() && location.getAccuracy() <= ACCURATE_METERS;
    }

    /** A newer fix wins unless it is older or clearly less accurate than the current one. */
    public static boolean isBetterLocation(Location location, Location current) {
        if (current == null) return true;
        long age = location.getTime() - current.getTime();
        if (age > RECENT_MILLIS) return true;
        if (age < -RECENT_MILLIS) return false;
        float accuracyDelta = location.getAccuracy() - current.getAccuracy();
        if (accuracyDelta < 0) return true;
        return age > 0 && (accuracyDelta == 0 || (accuracyDelta <= 200 && location.getProvider() != null
                && location.getProvider().equals(current.getProvider())));
    }
}

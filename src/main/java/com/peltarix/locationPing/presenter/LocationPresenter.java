/*
 * Declares how a caller binds to the location updates service, tracks that binding, and starts,
 * restarts or stops location updates.
 */
package com.peltarix.locationPing.presenter;

public interface LocationPresenter {
    void startTracking(String locationData);

    boolean isBound();

    void setRequestingUpdates(boolean value);

    void bindService();

    void updateTracking(String locationData, boolean updateStoredBearer);

    void setBound(boolean bound);

    void unbindService();

    void stopUpdates();
}

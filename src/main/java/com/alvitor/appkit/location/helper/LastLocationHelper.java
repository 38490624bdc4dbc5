/*
 * Shares a single last-known-location lookup among callers who ask at the same time, and caches
 * its result. A recent cached fix is returned at once. Otherwise the caller is queued, and only a
 * caller that finds no lookup in flight asks the client from LocationClientFactory, passing this
 * helper as the listener. onLocation then stores the reply if it holds a fix and drains the queue.
 * It clears the in-flight flag only once the queue is empty.
 */
package com.alvitor.appkit.location.helper;

import android.content.Context;

import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.provider.LocationClientFactory;
import com.alvitor.appkit.locator.provider.LocationFilter;
import com.alvitor.appkit.logging.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * This Helper cache the most recent last known location received from the location client.
 * And provides this cache to the clients who request last location.
 */
public class LastLocationHelper implements LocationListener2 {
    private static final String TAG = "LastLocationHelper";
    private static final LastLocationHelper instance = new LastLocationHelper();
    /**
     * Read and written only while the pendingListeners lock is held.
     */
    private boolean requestInFlight = false;
    private final List<LocationListener2> pendingListeners =
            Collections.synchronizedList(new ArrayList<LocationListener2>());
    /**
     * Set only to a reply that holds a fix, so error replies never replace a good cached value.
     */
    private LocationInfo lastLocation;

    private LastLocationHelper() {
    }

    public static LastLocationHelper getInstance() {
        return instance;
    }

    public void requestLastLocation(Context context, LocationListener2 listener) {
        AppLogger.debug(TAG, "Getting Last Location : ");
        if (lastLocation != null) {
            if (LocationFilter.isRecent(lastLocation.getLocation())) {
                AppLogger.debug(TAG, "Returning last location from the cache.");
                listener.onLocation(lastLocation);
                return;
            }
        }

        boolean startLookup;
        synchronized (pendingListeners) {
            // The flag check and the queuing happen under one lock, so among callers arriving
            // together only the first one starts the lookup.
            startLookup = !requestInFlight;
            pendingListeners.add(listener);
            requestInFlight = true;
        }
        if (startLookup) {
            AppLogger.debug(TAG,
                    "Adding Location request in the queue and calling location client for " +
                            "getting last location");
            LocationClientFactory.getClient(context).requestLastLocation(this);
        } else {
            // nothing to do just add listener to the queue and return.
            AppLogger.debug(TAG, "Adding Location request in the queue.");
        }
    }

    @Override
    public void onLocation(LocationInfo locationInfo) {
        AppLogger.debug(TAG, "Last Location Received : " + locationInfo);
        if (locationInfo != null) {
            if (locationInfo.getLocation() != null) {
                lastLocation = locationInfo;
            }
        }

        AppLogger.debug(TAG, "Sending location to all requested clients");
        // The loop checks the queue again after each batch, so listeners queued during delivery
        // still receive this reply instead of waiting on a flag that is still set. The flag is
        // cleared in the same locked step that finds the queue empty.
        while (true) {
            List<LocationListener2> listeners;
            synchronized (pendingListeners) {
                if (pendingListeners.isEmpty()) {
                    requestInFlight = false;
                    break;
                }
                listeners = new ArrayList<LocationListener2>(pendingListeners);
                pendingListeners.clear();
            }
            for (LocationListener2 listener : listeners) {
                // Every queued caller receives the reply as it arrived, including error or null
                // replies that were not cached.
                listener.onLocation(locationInfo);
            }
        }
    }
}

/*
 * Keeps the latest high-accuracy and other-accuracy LocationInfo, and answers current-location
 * requests from them while LocationFilter.isRecent accepts their fixes. Otherwise it asks the
 * client from LocationClientFactory. Priority 1 requests use only the high-accuracy cache; all
 * other requests try the high-accuracy cache first, then the low one. On each cache miss the
 * caller joins a waiting list, and a client request is issued through a ForwardingListener. A good
 * reply fills a cache and answers listeners from the lists, while an error reply goes only to that
 * request's own caller.
 */
package com.alvitor.appkit.location.helper;

import android.content.Context;

import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.provider.LocationClientFactory;
import com.alvitor.appkit.locator.provider.LocationFilter;
import com.alvitor.appkit.logging.AppLogger;

import java.util.ArrayList;
import java.util.List;

/*
 * This Helper cache the most recent locations received from the location client
 * and Satisfies other request from the application locally.
 */
public class CurrentLocationHelper {

    private static final String TAG = "CurrentLocationHelper";

    private static final CurrentLocationHelper instance = new CurrentLocationHelper();

    /**
     * Callers waiting for a priority 1 reply. Each of the two lists is guarded by locking on
     * itself.
     */
    private final List<LocationListener2> highAccuracyListeners = new ArrayList<LocationListener2>();
    private final List<LocationListener2> otherListeners = new ArrayList<LocationListener2>();
    /**
     * Replaced by each good reply whose received accuracy is 1. lowAccuracyLocation takes every
     * other good reply.
     */
    private LocationInfo highAccuracyLocation;
    private LocationInfo lowAccuracyLocation;

    private CurrentLocationHelper() {
    }

    public static CurrentLocationHelper getInstance() {
        return instance;
    }

    private void requestHighAccuracyLocation(Context context,
                                             LocationRequest2 locationRequest,
                                             LocationListener2 listener) {
        if (highAccuracyLocation != null) {
            if (LocationFilter.isRecent(highAccuracyLocation.getLocation())) {
                AppLogger.debug(TAG, "Location request is served from Local Location Cache.");
                listener.onLocation(highAccuracyLocation);
                return;
            }
        }

        AppLogger.debug(TAG, "Calling LocationClient for getting Current Location");
        synchronized (highAccuracyListeners) {
            // The listener joins the list before the client call, so a reply that returns at once
            // still finds it there.
            highAccuracyListeners.add(listener);
        }
        // Every cache miss starts its own client request, even when other callers are already
        // waiting. Later replies still update the cache, but they reach only the listeners still
        // in the lists.
        LocationClientFactory.getClient(context)
                             .requestLocation(locationRequest, new ForwardingListener(listener));
    }

    private void requestLowAccuracyLocation(Context context,
                                            LocationRequest2 locationRequest,
                                            LocationListener2 listener) {
        // A recent high-accuracy fix is preferred over a recent low-accuracy one.
        if (highAccuracyLocation != null) {
            if (LocationFilter.isRecent(highAccuracyLocation.getLocation())) {
                AppLogger.debug(TAG, "Location request is served from Local High Accuracy Location Cache.");
                listener.onLocation(highAccuracyLocation);
                return;
            }
        }

        if (lowAccuracyLocation != null) {
            if (LocationFilter.isRecent(lowAccuracyLocation.getLocation())) {
                AppLogger.debug(TAG, "Location request is served from Local Low Accuracy Location Cache.");
                listener.onLocation(lowAccuracyLocation);
                return;
            }
        }

        synchronized (otherListeners) {
            otherListeners.add(listener);
        }
        AppLogger.debug(TAG, "Calling LocationClient for getting Current Location");
        LocationClientFactory.getClient(context)
                             .requestLocation(locationRequest, new ForwardingListener(listener));
    }

    public void requestCurrentLocation(Context context,
                                       LocationRequest2 locationRequest,
                                       LocationListener2 listener) {

        // Only priority 1 is routed as high accuracy. Every other priority, including 2 and 3,
        // takes the low-accuracy path.
        if (locationRequest.getPriority() == 1) {
            AppLogger.debug(TAG, "High Accuracy Location is requested" + locationRequest);
            requestHighAccuracyLocation(context, locationRequest, listener);
        } else {
            AppLogger.debug(TAG, "Other Accuracy Location is requested" + locationRequest);
            requestLowAccuracyLocation(context, locationRequest, listener);
        }
    }

    /**
     * Wraps one caller, so the reply to that caller's client request is both cached and shared
     * with the other waiting callers.
     */
    private class ForwardingListener implements LocationListener2 {
        private LocationListener2 delegate;

        public ForwardingListener(LocationListener2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onLocation(LocationInfo locationInfo) {
            AppLogger.debug(TAG, "Location Received : " + locationInfo);
            if (locationInfo != null) {
                // Because the first test requires an error code of 0, the inner clause reduces to
                // the received accuracy not being -1. A reply that passes both counts as good.
                if (locationInfo.getErrorCode() == 0
                        && (locationInfo.getErrorCode() != 0
                        || locationInfo.getAccuracyReceived() != -1)) {
                    // A received accuracy of 1 fills the high-accuracy cache and answers every
                    // high-accuracy waiter, after copying and clearing the list. Any other value
                    // fills only the low-accuracy cache and leaves the high-accuracy waiters
                    // waiting.
                    if (locationInfo.getAccuracyReceived() == 1) {
                        synchronized (highAccuracyListeners) {
                            highAccuracyLocation = locationInfo;
                            List<LocationListener2> waiting = new ArrayList<LocationListener2>(highAccuracyListeners);
                            highAccuracyListeners.clear();
                            for (LocationListener2 listener : waiting) {
                                listener.onLocation(locationInfo);
                            }
                        }
                    } else {
                        lowAccuracyLocation = locationInfo;
                    }

                    // Both kinds of good reply answer all other-accuracy waiters. The delegate is
                    // answered here through its list, not directly, so a caller already served by
                    // an earlier reply gets nothing more.
                    synchronized (otherListeners) {
                        for (LocationListener2 listener : otherListeners) {
                            listener.onLocation(locationInfo);
                        }
                        otherListeners.clear();
                    }
                    return;
                }
            }

            // Errors go only to this request's own listener. It is then removed from whichever
            // list its requested accuracy placed it in, or from both when no reply arrived.
            delegate.onLocation(locationInfo);
            // A null reply carries no requested accuracy, so the delegate is removed from both
            // lists.
            if (locationInfo == null) {
                synchronized (highAccuracyListeners) {
                    highAccuracyListeners.remove(delegate);
                }
                synchronized (otherListeners) {
                    otherListeners.remove(delegate);
                }
            } else if (locationInfo.getAccuracyRequested() == 1) {
                synchronized (highAccuracyListeners) {
                    highAccuracyListeners.remove(delegate);
                }
            } else {
                synchronized (otherListeners) {
                    otherListeners.remove(delegate);
                }
            }
        }

    }
}

/*
 * Adapts the Google Play services fused location provider to the app's LocationClient interface,
 * and turns each request into a LocationInfo callback. requestLastLocation reads the cached fix
 * once and answers the listener on either success or failure. requestLocation first asks
 * LocationFilter whether to go ahead, then maps the numeric priority onto a LocationRequest and
 * starts updates. A CurrentLocationCallback receives those updates, answers with the first result
 * or with an "unavailable" notice, and then unregisters itself.
 */
package com.alvitor.appkit.location.client;

import android.content.Context;
import android.location.Location;
import android.os.Looper;

import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.LocationRequestConfig;
import com.alvitor.appkit.locator.provider.LocationClient;
import com.alvitor.appkit.locator.provider.LocationFilter;
import com.alvitor.appkit.logging.AppLogger;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.alvitor.appkit.location.client.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class FusedLocationClient extends FusedLocationProviderClient implements LocationClient {
    private static final String TAG = "FusedLocationClient";

    public FusedLocationClient(Context context) {
        super(context);
    }

    @Override
    public void requestLastLocation(final LocationListener2 listener) {
        AppLogger.debug(TAG, "getLastLocation Called");
        // getLastLocation returns a Task. A success with a null location means no cached fix
        // exists, which is a different outcome from the task failing.
        getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                AppLogger.debug(TAG, "Returning Location :" + location);
                if (location == null) {
                    // error code 12: no last known location available
                    listener.onLocation(new LocationInfo(12, 3));
                } else {
                    // The second argument is the priority reported back to the listener. The value
                    // 3 is the same one that requestLocation maps to balanced power accuracy.
                    listener.onLocation(new LocationInfo(location, 3));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception exception) {
                AppLogger.error(TAG,
                        "Unable to get last known location",
                        exception);

                // error code 11: location lookup failed
                listener.onLocation(new LocationInfo(11,
                        3));
            }
        });
    }

    @Override
    public void requestLocation(LocationRequest2 locationRequest, LocationListener2 listener) {
        // The filter receives the stored config for this priority, not the request itself. When
        // the filter declines, the listener is answered at once and no updates are started.
        if (!LocationFilter.shouldRequestLocation(getApplicationContext(), LocationRequestConfig.getInstance().getRequest(locationRequest.getPriority()))) {
            // error code 51: request rejected by the location filter
            listener.onLocation(new LocationInfo(51, locationRequest.getPriority()));
            return;
        }

        LocationRequest request = new LocationRequest();
        // Priorities 1, 3 and 2 map to high accuracy, balanced power and low power. Any other
        // value leaves the priority that a new LocationRequest has by default.
        switch (locationRequest.getPriority()) {
            case 1:
                request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
                break;
            case 3:
                request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                break;
            case 2:
                request.setPriority(LocationRequest.PRIORITY_LOW_POWER);
                break;
        }

        // Example: an interval of 10000 ms asks for updates every 5000 ms and lets the provider
        // batch them for at most 10000 ms, so the first fix is due within the caller's interval.
        request.setInterval(locationRequest.getInterval() / 2);
        request.setMaxWaitTime(locationRequest.getInterval());

        AppLogger.debug(TAG, "getCurrentLocation Called. Request : " + request);

        // requestLocationUpdates delivers callbacks on this looper. A thread without a looper,
        // such as a plain worker thread, falls back to the main looper so callbacks can still run.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        CurrentLocationCallback cb = new CurrentLocationCallback(this, locationRequest, listener);
        requestLocationUpdates(request, cb, looper);
    }

    /**
     * Keeps a reference to the client so it can unregister itself. One instance is created for
     * each requestLocation call.
     */
    private static class CurrentLocationCallback extends LocationCallback {

        private LocationListener2 listener;
        private FusedLocationClient client;
        private LocationRequest2 request;

        public CurrentLocationCallback(FusedLocationClient client,
                                       LocationRequest2 request,
                                       LocationListener2 listener) {
            this.listener = listener;
            this.client = client;
            this.request = request;
        }

        @Override
        public void onLocationAvailability(LocationAvailability locationAvailability) {
            // Only the unavailable case produces an answer. An "available" notice is ignored, and
            // the callback keeps waiting for a result.
            if (!locationAvailability.isLocationAvailable()) {
                AppLogger.debug(TAG, "Returning Location Failure Response :");
                listener.onLocation(new LocationInfo(11, request.getPriority()));
                client.removeLocationUpdates(this);
            }
        }

        @Override
        public void onLocationResult(LocationResult locationResult) {
            AppLogger.debug(TAG, "Returning Location Received :" + locationResult.getLastLocation());
            // getLastLocation here returns the newest fix in the delivered batch. The updates are
            // then removed, which makes this a one-shot request.
            listener.onLocation(new LocationInfo(locationResult.getLastLocation(), request.getPriority()));
            client.removeLocationUpdates(this);
        }
    }
}

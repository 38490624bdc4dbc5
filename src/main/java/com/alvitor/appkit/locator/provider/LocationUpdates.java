package com.alvitor.appkit.locator.provider;

import android.content.Context;

import com.alvitor.appkit.location.helper.CurrentLocationHelper;
import com.alvitor.appkit.location.helper.LastLocationHelper;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;

/** The app's entry to one-shot fixes: current fixes and the last known fix, shared through the helpers' caches. */
public class LocationUpdates {
    private static long previousRequestTime;

    /** The time of the last current-location request, in ms; 0 before any. */
    public static long getPreviousRequestTime() {
        return previousRequestTime;
    }

    public static void requestLocation(Context context, LocationRequest2 request, LocationListener2 listener) {
        previousRequestTime = System.currentTimeMillis();
        CurrentLocationHelper.getInstance().requestCurrentLocation(context, request, listener);
    }

    /** Answers the listener with the last known fix. */
    public static void requestLastLocation(Context context, LocationListener2 listener) {
        LastLocationHelper.getInstance().requestLastLocation(context, listener);
    }
}

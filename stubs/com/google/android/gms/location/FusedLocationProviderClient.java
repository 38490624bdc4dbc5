package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Play services stand-in for the fused location provider (the Play services app that fuses the
 * providers is not here). Hands each request on to android.location.LocationManager: high
 * accuracy to the gps provider, balanced and low power to network, no power to passive.
 */
public class FusedLocationProviderClient {
    private static final Map<LocationCallback, LocationListener> LISTENERS = new HashMap<>();
    private final Context context;
    private final LocationManager manager;

    public FusedLocationProviderClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public Context getApplicationContext() {
        return context;
    }

    /** The newest last known fix of all providers; null when there is none. */
    public Task<Location> getLastLocation() {
        try {
            Location best = null;
            // Picks the fix with the latest time among the last known fixes of all providers,
            // enabled or not. The fused provider keeps its own last location instead.
            for (String provider : manager.getProviders(false)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            }
            return Tasks.forResult(best);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    public void requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        final String provider = request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY ? LocationManager.GPS_PROVIDER
                : request.getPriority() == LocationRequest.PRIORITY_NO_POWER ? LocationManager.PASSIVE_PROVIDER
                : LocationManager.NETWORK_PROVIDER;
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
            }

            @Override
            public void onProviderEnabled(String p) {
                callback.onLocationAvailability(new LocationAvailability(true));
            }

            @Override
            public void onProviderDisabled(String p) {
                callback.onLocationAvailability(new LocationAvailability(false));
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }
        };
        if (looper == null) looper = Looper.getMainLooper();
        // The smaller of interval and fastest interval becomes the manager's minimum time:
        // interval 10000 with fastest 5000 asks for 5000 ms. maxWaitTime is ignored, so nothing is
        // batched as the fused provider does.
        manager.requestLocationUpdates(provider, request.getFastestInterval() < request.getInterval()
                ? request.getFastestInterval() : request.getInterval(), request.getSmallestDisplacement(), listener, looper);
        synchronized (LISTENERS) {
            LISTENERS.put(callback, listener);
        }
        if (!manager.isProviderEnabled(provider)) {
            new Handler(looper).post(() -> {
                if (LISTENERS.containsKey(callback)) callback.onLocationAvailability(new LocationAvailability(false));
            });
        }
    }

    public void removeLocationUpdates(LocationCallback callback) {
        LocationListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(callback);
        }
        if (listener != null) manager.removeUpdates(listener);
    }
}

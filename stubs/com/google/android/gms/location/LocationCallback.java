package com.google.android.gms.location;

/** Play services location stand-in: receives the fixes of a fused location request. */
public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}

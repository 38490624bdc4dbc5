package com.google.android.gms.location;

/** Play services location stand-in: whether fixes can currently be had. */
public class LocationAvailability {
    private final boolean available;

    LocationAvailability(boolean available) {
        this.available = available;
    }

    public boolean isLocationAvailable() {
        return available;
    }
}

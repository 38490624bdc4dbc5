package com.google.android.gms.location;

import android.content.Context;

/** Play services location stand-in: entry point to the fused location client. */
public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}

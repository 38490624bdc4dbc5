package com.alvitor.appkit.location.client;

/** The Play services location callback, under the name FusedLocationClient imports. */
public abstract class LocationCallback extends com.google.android.gms.location.LocationCallback {
}

package com.google.android.gms.common;

import android.content.Context;

/**
 * Play services stand-in (the Play services app is not on this device). Answers 0 (SUCCESS), as
 * the location stand-in serves the fused client, unless the setting alvitor.gms.available is
 * "false": then 1 (SERVICE_MISSING), as on a device without Play services.
 */
public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return "false".equals(System.getProperty("alvitor.gms.available")) ? 1 : 0;
    }
}

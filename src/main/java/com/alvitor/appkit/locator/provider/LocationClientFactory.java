package com.alvitor.appkit.locator.provider;

import android.content.Context;

import com.alvitor.appkit.location.client.FusedLocationClient;
import com.alvitor.appkit.location.client.LocationServiceClient;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * The fused client where Play services is available, otherwise the client of the app's own
 * BackgroundLocationService. One client serves the whole app.
 */
public class LocationClientFactory {
    private static LocationClient client;
    private static Context clientContext;

    public static synchronized LocationClient getClient(Context context) {
        Context app = context.getApplicationContext();
        if (client == null || clientContext != app) {
            clientContext = app;
            client = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) == 0
                    ? new FusedLocationClient(app) : new LocationServiceClient(app);
        }
        return client;
    }
}

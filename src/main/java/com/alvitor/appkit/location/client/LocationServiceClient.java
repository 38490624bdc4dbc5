/*
 * Serves location requests by sending them to BackgroundLocationService as started-service intents
 * and matching the replies, which come back as local broadcasts carrying the same actions. Each
 * instance tags its intents with a random client id and a fresh request id. It keeps the listener
 * in pendingListeners under that request id. The receiver registered in the constructor drops
 * broadcasts meant for other instances, then removes and calls the matching listener, so each
 * listener is answered at most once.
 */
package com.alvitor.appkit.location.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.provider.LocationClient;
import com.alvitor.appkit.location.service.BackgroundLocationService;
import com.alvitor.appkit.logging.AppLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LocationServiceClient implements LocationClient {
    private static final String TAG = "LocationManagerServiceClient";
    private static final String ACTION_GET_CURRENT_LOCATION =
            "com.alvitor.appkit.location.action.ACTION_GET_CURRENT_LOCATION";
    private static final String ACTION_GET_LAST_KNOWN_LOCATION =
            "com.alvitor.appkit.location.action.ACTION_GET_LAST_KNOWN_LOCATION";
    private static final String PARAM_CLIENT_ID = "com.alvitor.appkit.location.param.PARAM_CLIENT_ID";
    private static final String PARAM_REQUEST_ID = "com.alvitor.appkit.location.param.PARAM_REQUEST_ID";
    private static final String PARAM_ACCURACY = "com.alvitor.appkit.location.param.PARAM_ACCURACY";
    private static final String PARAM_MAX_WAIT_TIME = "com.alvitor.appkit.location.param.PARAM_MAX_WAIT_TIME";
    private static final String PARAM_LOCATION_INFO = "com.alvitor.appkit.location.param.PARAM_LOCATION_INFO";
    /**
     * A random value per instance, so two clients in one process never take each other's replies.
     */
    private final String clientId;
    private final Context context;
    /**
     * Keyed by request id. An entry leaves the map only when a reply with that id arrives.
     */
    private final Map<Long, LocationListener2> pendingListeners;
    private long requestCounter;

    public LocationServiceClient(Context context) {
        this.context = context;
        clientId = UUID.randomUUID().toString();
        pendingListeners = new HashMap<>();
        requestCounter = 0;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_GET_CURRENT_LOCATION);
        intentFilter.addAction(ACTION_GET_LAST_KNOWN_LOCATION);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // Registering in the constructor means replies can be caught from the first request on.
        // The same action strings serve for both the requests and the replies.
        broadcastManager.registerReceiver(new ServiceResponseReceiver(), intentFilter);
    }

    private Intent createServiceIntent() {
        Intent intent = new Intent(context, BackgroundLocationService.class);
        intent.putExtra(PARAM_CLIENT_ID, clientId);
        return intent;
    }

    /**
     * Ids start at 1. If the counter passes Long.MAX_VALUE it wraps to a negative value and is
     * reset to 1, which keeps ids positive because the receiver discards negative ids.
     */
    private synchronized long nextRequestId() {
        requestCounter++;
        if (requestCounter < 0) {
            requestCounter = 1;
        }
        return requestCounter;
    }

    private void sendRequest(Intent intent, LocationListener2 listener) {
        long requestId = nextRequestId();
        // The listener is stored before the service is started, so its entry already exists when
        // any reply is sent.
        pendingListeners.put(requestId, listener);
        intent.putExtra(PARAM_REQUEST_ID, requestId);
        context.startService(intent);
    }

    @Override
    public void requestLastLocation(LocationListener2 listener) {
        Intent intent = createServiceIntent();
        intent.setAction(ACTION_GET_LAST_KNOWN_LOCATION);
        sendRequest(intent, listener);
    }

    @Override
    public void requestLocation(LocationRequest2 locationRequest, LocationListener2 listener) {
        AppLogger.debug(TAG, "Get Current Location Called");
        Intent intent = createServiceIntent();
        intent.setAction(ACTION_GET_CURRENT_LOCATION);
        // The priority and interval travel to the service as the accuracy and max wait time
        // extras.
        intent.putExtra(PARAM_ACCURACY, locationRequest.getPriority());
        intent.putExtra(PARAM_MAX_WAIT_TIME, locationRequest.getInterval());
        AppLogger.debug(TAG, "Sending Request to Background Service :" + intent);
        sendRequest(intent, listener);
    }

    private class ServiceResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.debug(TAG, "Response Received from the Background Service :" + intent);
            String receivedClientId = intent.getStringExtra(PARAM_CLIENT_ID);
            // This check also fails when the extra is missing, because getStringExtra then returns
            // null and equals gives false.
            if (!clientId.equals(receivedClientId)) {
                return;
            }
            // -1 is the default for a missing id, so such a broadcast falls into the negative
            // check and is dropped.
            long receivedRequestId = intent.getLongExtra(PARAM_REQUEST_ID, -1);
            if (receivedRequestId < 0) {
                return;
            }
            LocationInfo location = intent.getParcelableExtra(PARAM_LOCATION_INFO);
            AppLogger.debug(TAG, "Location Details :" + location);
            // The entry is removed rather than read, so a repeated reply for the same id finds no
            // listener and is ignored.
            LocationListener2 listener = pendingListeners.remove(receivedRequestId);
            if (listener != null) {
                AppLogger.debug(TAG, "Sending Location Info Back to the App");
                // location is null if the broadcast carried no LocationInfo extra, and it is
                // passed on as it is.
                listener.onLocation(location);
            }
        }
    }
}

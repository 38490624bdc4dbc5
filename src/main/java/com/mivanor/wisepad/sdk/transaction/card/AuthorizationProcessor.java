/*
 * Posts the session, device and merchant reference to the authorization operation over the WIFI
 * source, answering with an AuthorizationResult.
 */
package com.mivanor.wisepad.sdk.transaction.card;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.AuthorizationResult;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Asks the gateway to authorise a terminal and device for a session. */
public class AuthorizationProcessor extends GatewayRequest {

    public AuthorizationProcessor(Context context, PaymentCallback callback) {
        super(context, callback, AuthorizationResult.class, "authorization");
        // In flight: delivering the answer on the main thread clears SdkConfig.debugMode and
        // stamps SdkConfig.lastUpdate before the callback runs.
        inFlight = true;
    }

    public void execute(String referenceId, String sessionToken, String deviceId, String merchantReferenceNumber) throws Exception {
        send(MSWisepadController.NETWORK_SOURCE.WIFI, "refid", referenceId, "sessiontoken", sessionToken,
                "deviceid", deviceId, "referenceno", merchantReferenceNumber);
    }
}

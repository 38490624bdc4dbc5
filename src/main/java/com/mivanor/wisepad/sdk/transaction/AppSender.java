/*
 * Asks the lasttransaction operation about the session's last sale in the app form, tagged with
 * type APP.
 */
package com.mivanor.wisepad.sdk.transaction;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.AppResponse;

/** SdkSender's question in the app integrations' form; the answer carries the try's number back. */
public class AppSender extends GatewayRequest {

    public AppSender(Context context, PaymentCallback callback) {
        super(context, callback, AppResponse.class, "lasttransaction");
    }

    public void send(String referenceId, String sessionToken, int retryCount, MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        // retryCount travels as text under the key retryCount, so a second try sends "2". The
        // caller picks the network source.
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "retryCount", "" + retryCount, "type", "APP");
    }
}

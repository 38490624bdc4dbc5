/*
 * Posts an automatic reversal to the autoreversal operation, always over the WIFI source,
 * answering with an AutoReversalResponse.
 */
package com.mivanor.wisepad.sdk.transaction;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.AutoReversalResponse;
import com.mivanor.wisepad.sdk.data.SdkConfig;

/** Reverses a sale the gateway approved but the card declined afterwards (offline decline). */
public class AutoReversalSender extends GatewayRequest {

    public AutoReversalSender(Context context, PaymentCallback callback) {
        super(context, callback, AutoReversalResponse.class, "autoreversal");
    }

    public void send(String dateTime, String totalAmount, String referenceNo, String merchantCountry, String merchantSecret,
                     String declineTag, String reversalTag) throws Exception {
        // The reference id and session token come from SdkConfig's static fields at call time, not
        // from the arguments, so those fields must already hold the session's values. If either is
        // empty, the send is refused with 107 or 106.
        send(MSWisepadController.NETWORK_SOURCE.WIFI, "refid", SdkConfig.referenceId, "sessiontoken", SdkConfig.sessionToken,
                "datetime", dateTime, "amount", totalAmount, "referenceno", referenceNo, "country", merchantCountry,
                "secret", merchantSecret, "declinetag", declineTag, "reversaltag", reversalTag);
    }
}

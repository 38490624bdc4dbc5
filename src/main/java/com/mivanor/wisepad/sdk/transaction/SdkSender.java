/*
 * Queries the lasttransaction operation for one sale, identified by its transaction token, with
 * the session taken from SdkConfig.
 */
package com.mivanor.wisepad.sdk.transaction;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.data.SdkResponse;

/** Asks the gateway what became of the session's last sale, when its answer was lost or incomplete. */
public class SdkSender extends GatewayRequest {
    private final CardTransactionProcessor.TransactionType type;

    public SdkSender(Context context, PaymentCallback callback, CardTransactionProcessor.TransactionType type) {
        super(context, callback, SdkResponse.class, "lasttransaction");
        // The type is fixed for the sender's life and sent by its constant name, so one sender
        // asks only about that kind of sale.
        this.type = type;
    }

    /**
     * A null type throws NullPointerException here, before anything is built.
     */
    public void send(String trxToken) throws Exception {
        send(MSWisepadController.NETWORK_SOURCE.WIFI, "refid", SdkConfig.referenceId, "sessiontoken", SdkConfig.sessionToken,
                "trxtoken", trxToken, "type", type.name());
    }
}

/*
 * Posts a reversal for one sale of the session to the reversal operation, answering with a
 * ReversalResult.
 */
package com.mivanor.wisepad.sdk.transaction.card;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.ReversalResult;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Reverses a sale of the session, named by its reference number. */
public class ReversalProcessor extends GatewayRequest {

    public ReversalProcessor(Context context, PaymentCallback callback) {
        super(context, callback, ReversalResult.class, "reversal");
    }

    public void execute(String referenceId, String sessionToken, String deviceId, String merchantReferenceNumber,
                        MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        // The sale is named only by merchantReferenceNumber. The caller picks the network source,
        // and empty session values are refused with 106 or 107.
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "deviceid", deviceId,
                "referenceno", merchantReferenceNumber);
    }
}

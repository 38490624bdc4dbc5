/*
 * Posts a capture for one sale of the session, named by merchant reference and invoice number, to
 * the capture operation; the answer is a CaptureResult.
 */
package com.mivanor.wisepad.sdk.transaction.card;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.CaptureResult;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Captures an authorised sale of the session. */
public class CaptureProcessor extends GatewayRequest {

    public CaptureProcessor(Context context, PaymentCallback callback) {
        super(context, callback, CaptureResult.class, "capture");
    }

    public void execute(String referenceId, String sessionToken, String deviceId, String merchantReferenceNumber,
                        String invoiceNumber, MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        // The caller chooses the network source. An empty sessionToken or referenceId is refused
        // (106, 107) before anything is sent.
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "deviceid", deviceId,
                "referenceno", merchantReferenceNumber, "invoiceno", invoiceNumber);
    }
}

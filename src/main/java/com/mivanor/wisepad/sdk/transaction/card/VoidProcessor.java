/*
 * Posts a void for one sale, named by merchant reference and invoice number, to the void
 * operation; Gson reads the answer into a VoidResult.
 */
package com.mivanor.wisepad.sdk.transaction.card;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.VoidResult;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Voids a sale of the session, named by its reference and invoice numbers. */
public class VoidProcessor extends GatewayRequest {

    public enum OperationType { TRX_VOID }

    public VoidProcessor(Context context, PaymentCallback callback) {
        super(context, callback, VoidResult.class, "void");
    }

    public void execute(String referenceId, String sessionToken, String deviceId, String merchantReferenceNumber,
                        String invoiceNumber, String notes, MSWisepadController.NETWORK_SOURCE networkSource,
                        OperationType type) throws Exception {
        // type.name() is evaluated first, so a null type throws NullPointerException before any
        // request is built. TRX_VOID, the only constant, is sent as "TRX_VOID".
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "deviceid", deviceId,
                "referenceno", merchantReferenceNumber, "invoiceno", invoiceNumber, "notes", notes, "type", type.name());
    }
}

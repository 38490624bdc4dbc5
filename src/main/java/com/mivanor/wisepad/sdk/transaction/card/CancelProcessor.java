/*
 * Posts a cancel for one order of the session to the cancel operation, with the transaction PIN
 * and notes, answering with a CancelResult.
 */
package com.mivanor.wisepad.sdk.transaction.card;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.CancelResult;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Cancels an order's sale of the session. */
public class CancelProcessor extends GatewayRequest {

    /**
     * TRX_VOID is the only constant, so every cancel request is sent with type "TRX_VOID".
     */
    public enum OperationType { TRX_VOID }

    public CancelProcessor(Context context, PaymentCallback callback) {
        super(context, callback, CancelResult.class, "cancel");
    }

    public void execute(String referenceId, String sessionToken, String deviceId, String merchantReferenceNumber,
                        String invoiceNumber, String orderNumber, String orderTitle, String notes, String transactionPin,
                        MSWisepadController.NETWORK_SOURCE networkSource, OperationType type) throws Exception {
        // type.name() runs before send, so a null type throws NullPointerException with nothing
        // sent. Null strings go out as empty ones.
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "deviceid", deviceId,
                "referenceno", merchantReferenceNumber, "invoiceno", invoiceNumber, "orderno", orderNumber,
                "ordertitle", orderTitle, "notes", notes, "pin", transactionPin, "type", type.name());
    }
}

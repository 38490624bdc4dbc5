/*
 * Posts a cash sale's signature with the customer's first and last name to the cashsalesignature
 * operation, answering with a SerializableStatus.
 */
package com.mivanor.wisepad.sdk.transaction.cash;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.SerializableStatus;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Uploads a cash sale's signed receipt (a PNG, Base64). */
public class CashSaleSignatureProcessor extends GatewayRequest {

    public CashSaleSignatureProcessor(Context context, PaymentCallback callback) {
        super(context, callback, SerializableStatus.class, "cashsalesignature");
    }

    public void execute(String referenceId, String sessionToken, String firstName, String lastName, String signature,
                        MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        // Null names go out as empty strings. An empty sessionToken is refused with 106 before an
        // empty referenceId would be refused with 107.
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "firstname", firstName,
                "lastname", lastName, "signature", signature);
    }
}

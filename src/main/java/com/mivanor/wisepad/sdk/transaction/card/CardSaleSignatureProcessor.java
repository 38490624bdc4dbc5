/*
 * Posts a card sale's receipt signature with card, amount, holder and terminal details to the
 * cardsalesignature operation, answering with a SerializableResponse.
 */
package com.mivanor.wisepad.sdk.transaction.card;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.SerializableResponse;
import com.mivanor.wisepad.sdk.device.MSWisepadDeviceControllerResponseListener;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Uploads a card sale's signed receipt (a PNG, Base64). */
public class CardSaleSignatureProcessor extends GatewayRequest {

    public CardSaleSignatureProcessor(Context context, PaymentCallback callback) {
        super(context, callback, SerializableResponse.class, "cardsalesignature");
    }

    public void execute(String referenceId, String sessionToken, String cardNumber, String totalAmount, String merchantCountry,
                        String cardHolder, MSWisepadDeviceControllerResponseListener.CARDSCHEMERRESULTS cardScheme,
                        String terminalId, String invoiceNo, String signature, MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        // String.valueOf turns the scheme into "ICC_CARD" or "MAG_CARD". A null scheme becomes the
        // text "null", whereas null string arguments become "". The signature goes out exactly as
        // given.
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "cardno", cardNumber, "amount", totalAmount,
                "country", merchantCountry, "cardholder", cardHolder, "cardscheme", String.valueOf(cardScheme),
                "terminalid", terminalId, "invoiceno", invoiceNo, "signature", signature);
    }
}

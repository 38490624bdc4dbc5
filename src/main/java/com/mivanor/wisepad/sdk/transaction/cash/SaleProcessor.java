/*
 * Records a non-card sale at the othersale operation with the customer's contact and address
 * details and five free notes; Gson reads the answer into ContactInfo. The short form is the
 * extended one with no customer mail and no PIN.
 */
package com.mivanor.wisepad.sdk.transaction.cash;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.ContactInfo;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/**
 * Records a sale paid other than by card: cash, or (the extended form, with the customer's mail and
 * a PIN) by bank cheque. The request is in flight from the controller's mark until the answer.
 */
public class SaleProcessor extends GatewayRequest {

    public SaleProcessor(Context context, PaymentCallback callback) {
        super(context, callback, ContactInfo.class, "othersale");
        // In flight: delivering the answer on the main thread clears SdkConfig.debugMode and sets
        // lastUpdate before the callback runs.
        inFlight = true;
    }

    public void executeSale(String referenceId, String sessionToken, String amount, String email, String notes,
                            String receiptNo, String mobileNo, String firstName, String lastName, String address,
                            String city, String region, String countryCode, String note1, String note2, String note3,
                            String note4, String note5, MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        // Passes empty strings for customerMail and transactionPin, so the gateway gets both keys
        // with empty values rather than missing keys.
        executeSaleExtended(referenceId, sessionToken, amount, email, notes, receiptNo, mobileNo, "", "", firstName,
                lastName, address, city, region, countryCode, note1, note2, note3, note4, note5, networkSource);
    }

    public void executeSaleExtended(String referenceId, String sessionToken, String amount, String email, String notes,
                                    String receiptNo, String mobileNo, String customerMail, String transactionPin,
                                    String firstName, String lastName, String address, String city, String region,
                                    String countryCode, String note1, String note2, String note3, String note4,
                                    String note5, MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        // These 20 fields, plus the imeino and versionno the sender adds, are always sent in this
        // order. Null values become empty strings and the amount goes as the caller's text,
        // exactly as given. An empty sessionToken (106) is checked before an empty referenceId
        // (107).
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "amount", amount, "email", email,
                "notes", notes, "receiptno", receiptNo, "mobileno", mobileNo, "customermail", customerMail,
                "pin", transactionPin, "firstname", firstName, "lastname", lastName, "address", address, "city", city,
                "region", region, "country", countryCode, "note1", note1, "note2", note2, "note3", note3,
                "note4", note4, "note5", note5);
    }
}

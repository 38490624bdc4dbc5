/*
 * Sends a pre-authorised payment schedule to the gateway's preauth operation and delivers a
 * MerchantInfo result to the callback on the main thread.
 */
package com.mivanor.wisepad.sdk.service.schedule;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.MerchantInfo;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Sets up a pre-authorised schedule of payments (amounts, dates, frequency and count). */
public class PreAuthTransaction extends GatewayRequest {

    public PreAuthTransaction(Context context, PaymentCallback callback) {
        super(context, callback, MerchantInfo.class, "preauth");
    }

    /**
     * Arguments go out as name-value pairs in this order, and a null value is sent as an empty
     * string. An empty sessionToken or referenceId is refused with code 106 or 107 before any
     * network call.
     */
    public void startPreAuth(String referenceId, String deviceId, String sessionToken, String merchantReferenceNumber,
                             String invoiceNumber, String orderNumber, String orderTitle, String orderMessage,
                             String scheduleName, String initialFxCode, String scheduleAmount, String initialAmount,
                             String startDate, String endDate, String endAfter, String scheduledType,
                             int scheduledFrequency, int scheduledCount) throws Exception {
        // Always sent with the WIFI network source, whatever the device uses. The two ints become
        // decimal text, so frequency 3 and count 12 go as "3" and "12".
        send(MSWisepadController.NETWORK_SOURCE.WIFI, "refid", referenceId, "deviceid", deviceId,
                "sessiontoken", sessionToken, "referenceno", merchantReferenceNumber, "invoiceno", invoiceNumber,
                "orderno", orderNumber, "ordertitle", orderTitle, "ordermessage", orderMessage,
                "schedulename", scheduleName, "currency", initialFxCode, "scheduleamount", scheduleAmount,
                "initialamount", initialAmount, "startdate", startDate, "enddate", endDate, "endafter", endAfter,
                "scheduletype", scheduledType, "frequency", "" + scheduledFrequency, "count", "" + scheduledCount);
    }
}

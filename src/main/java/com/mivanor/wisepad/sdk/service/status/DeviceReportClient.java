/*
 * Posts a reader's device id with the session to the devicereport operation, answering with a
 * DeviceReportResult.
 */
package com.mivanor.wisepad.sdk.service.status;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.DeviceReportResult;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Reports a card reader in use on a terminal to the gateway. */
public class DeviceReportClient extends GatewayRequest {

    public DeviceReportClient(Context context, PaymentCallback callback) {
        super(context, callback, DeviceReportResult.class, "devicereport");
        // Marks the request in flight, so when the answer is delivered on the main thread
        // SdkConfig.debugMode is cleared and lastUpdate set before the callback runs.
        inFlight = true;
    }

    public void execute(String referenceId, String sessionToken, String deviceId, String merchantReferenceNumber,
                        MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        send(networkSource, "refid", referenceId, "sessiontoken", sessionToken, "deviceid", deviceId,
                "referenceno", merchantReferenceNumber);
    }
}

/*
 * Sends a payment request to the gateway and reports the outcome to a PaymentCallback on the main
 * thread. startTransaction checks the session token and reference id and records both in
 * SdkConfig. It then builds a JSON request, encrypts it into the "aa" field of a wrapper, fills
 * the request fields inherited from NetworkRequest and calls start(). The reply comes back through
 * onResponse. There, extractPayload decrypts the reply's "aa" field into decryptedPayload, and
 * parseStatus reads status, txn_id and responsemessage from it. Throughout, an empty string means
 * success and any non-empty string is an error message that ends up in PaymentResult.setErrorMsg.
 */
package com.mivanor.wisepad.sdk.core.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mivanor.sdk.network.NetworkRequest;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.PaymentResult;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.data.SdkPreferences;
import com.mivanor.wisepad.sdk.exception.SdkException;
import com.mivanor.wisepad.sdk.util.WisepadUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Calendar;

import org.json.JSONObject;

@Instrumented
public class PaymentTransaction extends NetworkRequest {
    private Context context = null;
    private PaymentCallback callback = null;
    /**
     * Set by parseStatus only when the status is "true" and the reply has responsemessage; it is
     * copied into the result only on success.
     */
    public String responseMessage = "";
    /**
     * Set the same way from txn_id; it stays "" if a successful reply carries no txn_id.
     */
    private String txnId = "";
    /**
     * Written by extractPayload when the reply has an "aa" field; a reply without it leaves
     * whatever value was there before.
     */
    private String decryptedPayload = "";

    public PaymentTransaction(Context context2, PaymentCallback result) {
        super(context2);
        this.context = context2;
        this.callback = result;
    }

    @Override
    public void onResponse(String msg1, String error, String url) {
        String str2 = error;
        if (str2.length() == 0) {
            str2 = extractPayload(msg1);
            if (str2.length() == 0) {
                // A reply that parsed as JSON but had no "aa" field leaves the payload empty, and
                // that case is reported as error 20005.
                if (this.decryptedPayload != null && this.decryptedPayload.length() > 0) {
                    try {
                        // parseStatus prints and rethrows JSON errors, so a payload that is not
                        // JSON is turned into message 20005 here.
                        str2 = parseStatus(this.decryptedPayload);
                    } catch (Exception e2) {
                        str2 = WisepadUtils.getErrorMessage(this.context, 20005);
                    }
                } else {
                    str2 = WisepadUtils.getErrorMessage(this.context, 20005);
                }
            }
        }

        // The handler is bound to the main looper, so onResult runs on the UI thread whichever
        // thread delivered the response.
        Handler handler2 = new Handler(this.context.getMainLooper());
        final PaymentResult result2 = new PaymentResult();
        // Whether the result is a success depends only on whether the string is empty; txnId and
        // responseMessage are used only on success.
        if (str2.length() > 0) {
            result2.setStatus(Boolean.valueOf(false));
            result2.setErrorMsg(str2);
        } else {
            result2.setStatus(Boolean.valueOf(true));
            result2.setResponseMessage(this.responseMessage);
            result2.setTxnId(this.txnId);
        }

        handler2.post(new Runnable() {
            @Override
            public void run() {
                PaymentTransaction.this.callback.onResult(result2);
            }
        });
    }

    /**
     * Preconditions: sessionToken and referenceId must be non-empty. Every exception in the body
     * is caught below and reported through the callback instead of being thrown to the caller,
     * including the NullPointerException from length() on a null token or reference.
     */
    public void startTransaction(String amount, String mobileNo, String customerCode, String referenceId, String sessionToken, String email, String invoiceId, String merchantTid, String addlNote1, String addlNote2, String addlNote3, String addlNote4, String addlNote5, String addlNote6, String addlNote7, String addlNote8, String addlNote9, String addlNote10, MSWisepadController.NETWORK_SOURCE networkSource) {
        try {
            // The SdkException thrown here is caught by the catch below, so the callback receives
            // code 104 and message 20004, not 106 or 107.
            if (sessionToken.length() == 0) {
                throw new SdkException(WisepadUtils.getErrorMessage(context, 20007), 106, WisepadUtils.getErrorMessage(context, 20001));
            }

            if (referenceId.length() == 0) {
                throw new SdkException(WisepadUtils.getErrorMessage(context, 20014), 107, WisepadUtils.getErrorMessage(context, 20001));
            }

            // The SdkConfig statics are written before the request is sent, so they keep these
            // values even if a later step fails.
            WisepadUtils.storeDeviceId(this.context, networkSource);
            SdkConfig.sessionToken = sessionToken;
            SdkConfig.referenceId = referenceId;
            String str2 = WisepadUtils.removeChar(amount, ',');
            // NetworkRequest reads these flags, together with requestBody, requestUrl and
            // serverType, so all of them must be set before start() is called.
            this.isPostRequest = true;
            this.isJsonRequest = true;
            JSONObject request = new JSONObject();
            request.put("amount", str2);
            request.put("mobileno", mobileNo);
            request.put("custcode", customerCode);
            request.put("refid", referenceId);
            request.put("sessiontoken", sessionToken);
            request.put("versionno", SdkPreferences.loadRaw16());
            request.put("imeino", SdkConfig.imeiNo);
            request.put("emailid", email);
            request.put("invoice_id", invoiceId);
            request.put("MerchantTID", merchantTid);

            // The request id is the current time in milliseconds as a decimal string, so two
            // requests built in the same millisecond get the same id.
            String RequestId = ((Calendar.getInstance().getTimeInMillis() +""));
            request.put("RequestId", RequestId);
            request.put("RequestId", RequestId);
            request.put("AddlNote1", addlNote1);
            request.put("AddlNote2", addlNote2);
            request.put("AddlNote3", addlNote3);
            request.put("AddlNote4", addlNote4);
            request.put("AddlNote5", addlNote5);
            request.put("AddlNote6", addlNote6);
            request.put("AddlNote7", addlNote7);
            request.put("AddlNote8", addlNote8);
            request.put("AddlNote9", addlNote9);
            request.put("AddlNote10", addlNote10);

            // The request is sent encrypted inside the "aa" field
            JSONObject wrapper = new JSONObject();
            // The whole inner request is serialized and encrypted as one string, so none of its
            // fields appear in clear in the body that is sent.
            wrapper.put("aa", WisepadUtils.encryptData(JSONObjectInstrumentation.toString(request)));

            this.requestBody = JSONObjectInstrumentation.toString(wrapper);
            // The endpoint is the base value from getSecure05 with the path appended directly, so
            // that base must end in a separator.
            this.requestUrl = SdkPreferences.getSecure05() + "logipgtransactionenc";
            this.serverType = NetworkRequest.ServerType.MIVANOR;
            // start() hands the request to NetworkRequest, and the reply arrives through
            // onResponse.
            start();
        } catch (Exception e3) {
            // Any failure while building or starting the request, such as a missing argument, a
            // JSON error or an encryption error, yields the same failed result with code 104,
            // posted to the main thread like a normal reply.
            final Handler handler3 = new Handler(Looper.getMainLooper());
            final PaymentResult result3 = new PaymentResult();
            result3.setStatus(Boolean.valueOf(false));
            result3.setErrorMsg(WisepadUtils.getErrorMessage(this.context, 20004));
            result3.setErrorDetails("");
            result3.setErrorTitle(WisepadUtils.getErrorMessage(this.context, 20001));
            result3.setErrorCode(104);
            handler3.post(new Runnable() {
                @Override
                public void run() {
                    PaymentTransaction.this.callback.onResult(result3);
                }
            });
        }
    }

    /**
     * Returns "" on success and a message otherwise. When status is "true" (any case), txn_id and
     * responsemessage are stored if present. Any other status returns responsemessage if present
     * and error 20005 if not. A missing status gives error 20005. JSON errors are rethrown after printing.
     */
    public String parseStatus(String str) throws Exception {
        try {
            JSONObject jsonResponse = new JSONObject(str);
            if (jsonResponse.has("status")) {
                // The status comparison ignores case. For example, {"status":"TRUE","txn_id":"T1"}
                // sets txnId to "T1", leaves responseMessage as it was, and returns "".
                if (jsonResponse.getString("status").equalsIgnoreCase("true")) {
                    if (jsonResponse.has("txn_id")) {
                        this.txnId = jsonResponse.getString("txn_id");
                    }
                    if (jsonResponse.has("responsemessage")) {
                        this.responseMessage = jsonResponse.getString("responsemessage");
                    }
                } else if (jsonResponse.has("responsemessage")) {
                    return jsonResponse.getString("responsemessage");
                } else {
                    return WisepadUtils.getErrorMessage(this.context, 20005);
                }
            } else {
                return WisepadUtils.getErrorMessage(this.context, 20005);
            }
            return "";
        } catch (Exception e2) {
            e2.printStackTrace();
            throw e2;
        }
    }

    /**
     * Returns "" when the body parses, whether or not it has "aa". A body that is not JSON, or a
     * decryption call that throws, gives message 20003, which onResponse reports without calling
     * parseStatus.
     */
    public String extractPayload(String str) {
        try {
            JSONObject jsonData = new JSONObject(str);
            if (jsonData.has("aa")) {
                this.decryptedPayload = WisepadUtils.decryptData(jsonData.getString("aa"));
            }
            return "";
        } catch (Exception e2) {
            return WisepadUtils.getErrorMessage(this.context, 20003);
        }
    }
}

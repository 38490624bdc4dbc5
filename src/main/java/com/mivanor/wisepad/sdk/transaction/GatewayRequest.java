package com.mivanor.wisepad.sdk.transaction;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.mivanor.sdk.network.NetworkRequest;
import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.BaseModel;
import com.mivanor.wisepad.sdk.data.SdkConfig;
import com.mivanor.wisepad.sdk.data.SdkPreferences;
import com.mivanor.wisepad.sdk.exception.SdkException;
import com.mivanor.wisepad.sdk.util.WisepadUtils;

import org.json.JSONObject;

/**
 * A request to the payment gateway in the form PaymentTransaction uses: the named fields as JSON,
 * encrypted into {"aa": ...}, posted to the gateway's PG base plus the operation's name. The
 * answer {"aa": ...} decrypts to {"status", "responsemessage", ...}; its other keys fill the
 * result's fields of the same names. The result goes to the callback on the main thread.
 */
public class GatewayRequest extends NetworkRequest {
    private static final Gson GSON = new Gson();
    private final PaymentCallback callback;
    private final Class<? extends BaseModel> resultType;
    private final String operation;
    /** Set where the controller marks the request in flight: the answer then clears the mark. */
    protected boolean inFlight = false;

    public GatewayRequest(Context context, PaymentCallback callback, Class<? extends BaseModel> resultType, String operation) {
        super(context);
        this.callback = callback;
        this.resultType = resultType;
        this.operation = operation;
    }

    /**
     * Sends the fields given as name, value, name, value ... A "refid" or "sessiontoken" given
     * empty is refused (107, 106) before anything is sent.
     */
    public void send(MSWisepadController.NETWORK_SOURCE networkSource, String... fields) throws Exception {
        if (callback == null)
            throw new SdkException(WisepadUtils.getErrorMessage(context, 20002), 101, WisepadUtils.getErrorMessage(context, 20001));
        JSONObject request = new JSONObject();
        for (int i = 0; i + 1 < fields.length; i += 2)
            request.put(fields[i], fields[i + 1] == null ? "" : fields[i + 1]);
        if (request.optString("sessiontoken", "-").length() == 0)
            throw new SdkException(WisepadUtils.getErrorMessage(context, 20007), 106, WisepadUtils.getErrorMessage(context, 20001));
        if (request.optString("refid", "-").length() == 0)
            throw new SdkException(WisepadUtils.getErrorMessage(context, 20014), 107, WisepadUtils.getErrorMessage(context, 20001));
        WisepadUtils.storeDeviceId(context, networkSource);
        request.put("imeino", SdkConfig.imeiNo);
        request.put("versionno", SdkPreferences.loadRaw16());
        JSONObject wrapper = new JSONObject();
        wrapper.put("aa", WisepadUtils.encryptData(request.toString()));
        requestBody = wrapper.toString();
        requestUrl = SdkPreferences.getSecure05() + operation;
        isPostRequest = true;
        isJsonRequest = true;
        start();
    }

    @Override
    public void onResponse(String response, String message, String code) {
        BaseModel result;
        try {
            if (message.length() > 0) {
                result = resultType.newInstance();
                if (code.length() > 0) result.setErrorCode(Integer.parseInt(code));
            } else {
                JSONObject answer = new JSONObject(WisepadUtils.decryptData(new JSONObject(response).getString("aa")));
                result = GSON.fromJson(answer.toString(), resultType);
                result.setSuccess(answer.optString("status").equalsIgnoreCase("true"));
                message = answer.optString("responsemessage");
                if (!result.isSuccess() && message.length() == 0)
                    message = WisepadUtils.getErrorMessage(context, 20005);
            }
        } catch (Exception e) {
            result = new BaseModel();
            try { result = resultType.newInstance(); } catch (Exception ignored) { }
            result.setSuccess(false);
            result.setErrorCode(102);
            message = WisepadUtils.getErrorMessage(context, 20003);
        }
        result.setMessage(message);
        if (!result.isSuccess()) result.setErrorMessage(message);
        final BaseModel delivered = result;
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (inFlight) {
                    SdkConfig.debugMode = false;
                    SdkConfig.lastUpdate = System.currentTimeMillis();
                }
                callback.onResult(delivered);
            }
        });
    }
}

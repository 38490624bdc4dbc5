package com.mivanor.wisepad.sdk.transaction.card;

import android.content.Context;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.LoginResult;
import com.mivanor.wisepad.sdk.transaction.GatewayRequest;

/** Logs a merchant user in: the answer is a LoginResult with the reference id and session token. */
public class LoginProcessor extends GatewayRequest {

    public LoginProcessor(Context context, PaymentCallback callback) {
        super(context, callback, LoginResult.class, "login");
    }

    public void execute(String userName, String password, MSWisepadController.NETWORK_SOURCE networkSource) throws Exception {
        send(networkSource, "userid", userName, "password", password);
    }
}

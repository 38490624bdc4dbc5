package com.peltarix.activity;

import android.app.Activity;
import android.content.Intent;

import com.mivanor.wisepad.sdk.MSWisepadController;
import com.mivanor.wisepad.sdk.callback.PaymentCallback;
import com.mivanor.wisepad.sdk.data.BaseModel;
import com.mivanor.wisepad.sdk.data.LoginResult;
import com.peltarix.utils.AppSharedPreferences;

import java.io.Serializable;

/**
 * What the Mswipe screens share: the payment SDK's controller for the gateway the launching intent
 * names (extra "production"), the merchant user's login (extras "username", "password"), and the
 * result they return: statusMessage, status and responseCode, with the screen's own extras.
 */
abstract class MswipeActivity extends Activity {
    protected LoginResult login;

    protected MSWisepadController controller() {
        return MSWisepadController.getInstance(this, getIntent().getBooleanExtra("production", false)
                ? MSWisepadController.GATEWAY_ENVIRONMENT.PRODUCTION : MSWisepadController.GATEWAY_ENVIRONMENT.LABS,
                MSWisepadController.NETWORK_SOURCE.WIFI, null);
    }

    /** Logs in, keeps the session for the follow-up calls (void, resend receipt), then runs next. */
    protected void login(final Runnable next) {
        controller().requestLogin(getIntent().getStringExtra("username"), getIntent().getStringExtra("password"),
                new PaymentCallback() {
                    @Override
                    public void onResult(BaseModel response) {
                        if (!response.isSuccess()) {
                            fail(response);
                            return;
                        }
                        login = (LoginResult) response;
                        preferences().putString("referenceId", login.getReferenceId());
                        preferences().putString("sessionToken", login.getSessionToken());
                        next.run();
                    }
                });
    }

    /** The app's shared preferences, opened here if the app's start has not opened them yet. */
    protected AppSharedPreferences preferences() {
        if (AppSharedPreferences.getAppSharedPrefrencesInstace() == null) AppSharedPreferences.initialise(getApplicationContext());
        return AppSharedPreferences.getAppSharedPrefrencesInstace();
    }

    protected static String message(BaseModel response) {
        String error = response.getErrorMessage();
        return response.isSuccess() || error == null || error.length() == 0 ? response.getMessage() : error;
    }

    protected void fail(BaseModel response) {
        finish(false, message(response), String.valueOf(response.getStatusCode()), new Intent());
    }

    /** Returns the result (RESULT_OK when status is true) and closes the screen. */
    protected void finish(boolean status, String statusMessage, Serializable responseCode, Intent result) {
        result.putExtra("statusMessage", statusMessage);
        result.putExtra("status", status);
        result.putExtra("responseCode", responseCode);
        setResult(status ? RESULT_OK : RESULT_CANCELED, result);
        finish();
    }
}

package com.google.android.gms.auth.api.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Play services stand-in: listens for one SMS for the app, as Play services does. The SMS the phone
 * receives is the setting alvitor.sms.message (taken once); it is broadcast to the app with
 * SMS_RETRIEVED_ACTION. With no SMS, the broadcast carries TIMEOUT after five minutes.
 */
public class SmsRetrieverClient {
    private static final long TIMEOUT_MS = 5 * 60 * 1000;
    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<Void> startSmsRetriever() {
        String sms = System.clearProperty("alvitor.sms.message");
        Intent intent = new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(context.getPackageName())
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(sms != null ? CommonStatusCodes.SUCCESS : CommonStatusCodes.TIMEOUT));
        if (sms != null) {
            intent.putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms);
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> context.sendBroadcast(intent), sms != null ? 0 : TIMEOUT_MS);
        return Tasks.forResult(null);
    }
}

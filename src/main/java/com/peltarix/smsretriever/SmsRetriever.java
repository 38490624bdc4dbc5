/*
 * Keeps at most one SMS Retriever broadcast receiver registered, in a static field guarded by
 * synchronized start and stop. Start first removes any earlier receiver, registers a new one, then
 * asks Play services to begin listening. The receiver unregisters itself on its first broadcast
 * and settles the promise; a failed start unregisters it and rejects.
 */
package com.peltarix.smsretriever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alvitor.appkit.logging.AppLogger;
import com.facebook.react.bridge.Promise;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Reads the login OTP SMS through Google's SMS Retriever: start listens for one SMS meant for this
 * app (Play services waits up to five minutes) and settles the promise with the SMS text; stop
 * stops listening.
 */
public class SmsRetriever {
    private static final String TAG = "SmsRetriever";
    /**
     * Null whenever no receiver is registered; start, stop and the receiver's callback all read
     * and clear it.
     */
    private static BroadcastReceiver receiver;

    public static synchronized void startSmsRetriever(final Context context, final Promise promise) {
        stopSmsRetriever(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // Unregistered through the outer context it was registered with, before the
                // promise is settled.
                stopSmsRetriever(context);
                Status status = intent.getParcelableExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_STATUS);
                // A missing status or any code other than SUCCESS is reported as TIMEOUT.
                if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
                    promise.resolve(intent.getStringExtra(com.google.android.gms.auth.api.phone.SmsRetriever.EXTRA_SMS_MESSAGE));
                } else {
                    promise.reject("TIMEOUT", "No SMS received");
                }
            }
        };
        IntentFilter filter = new IntentFilter(com.google.android.gms.auth.api.phone.SmsRetriever.SMS_RETRIEVED_ACTION);
        // Play services, another app, sends the broadcast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        else context.registerReceiver(receiver, filter, com.google.android.gms.auth.api.phone.SmsRetriever.SEND_PERMISSION, null);
        // The receiver is registered before listening begins, so an early broadcast is not missed.
        // Success needs no listener because the result arrives by broadcast.
        com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context).startSmsRetriever()
                .addOnFailureListener(e -> {
                    AppLogger.error(TAG, "SMS retriever failed to start: " + e.getMessage());
                    stopSmsRetriever(context);
                    promise.reject("SMS_RETRIEVER_ERROR", e.getMessage());
                });
    }

    public static synchronized void stopSmsRetriever(Context context) {
        if (receiver != null) {
            // The null check avoids unregistering twice, which Android rejects with
            // IllegalArgumentException.
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }
}

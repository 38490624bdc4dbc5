/*
 * Receives FCM pushes and token refreshes. Each data message is copied into a Bundle; CleverTap's
 * own pushes are displayed by CleverTap, while others must carry a JSON notification field that is
 * parsed into a Notification, marked RECEIVED and passed to the handler NotificationHandlerFactory
 * returns for its type. New tokens go both to the backend through NotificationUtils and to
 * CleverTap.
 */
package com.peltarix.notification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.clevertap.android.sdk.CleverTapAPI;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.logistics.app.R;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.peltarix.enums.NotificationStatus;
import com.peltarix.notification.factory.NotificationHandlerFactory;
import com.peltarix.storage.models.Notification;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.Iterator;
import java.util.Map;

@Instrumented
public class UnifiedAppFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "UnifiedAppFirebaseMessagingService";

    private static final String KEY_NOTIFICATION = "notification";

    @Override
    public void onDeletedMessages() {
        // Defers to the base class only; nothing extra happens when FCM reports dropped messages.
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        AppLogger.info(TAG, "Notification received!!");
        super.onMessageReceived(remoteMessage);

        // Push from CleverTap is displayed by CleverTap, anything else goes to a notification handler
        try {
            // Pushes with an empty data map are ignored.
            if (remoteMessage.getData().size() > 0) {
                Bundle extras = new Bundle();

                // CleverTap inspects a Bundle, so every data pair is copied over as a string
                // extra.
                Iterator<Map.Entry<String, String>> iterator = remoteMessage.getData().entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, String> entry = iterator.next();
                    extras.putString(entry.getKey(), entry.getValue());
                }

                if (CleverTapAPI.getNotificationInfo(extras).fromCleverTap) {
                    // Notification channels exist from Android O on; the channel is created at
                    // maximum importance before each CleverTap notification is shown.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        CleverTapAPI.createNotificationChannel(getApplicationContext(), getApplicationContext().getString(R.string.channel_id), getApplicationContext().getString(R.string.channel_name), getApplicationContext().getString(R.string.channel_description), NotificationManager.IMPORTANCE_MAX, true);
                    }
                    // To display push notification from Clevertap
                    CleverTapAPI.createNotification(getApplicationContext(), extras);
                } else {
                    // Non-CleverTap pushes without a notification entry are dropped.
                    if (remoteMessage.getData() == null || remoteMessage.getData().get(KEY_NOTIFICATION) == null) {
                        return;
                    }
                    Gson gson = GsonFactory.plainGson;
                    // Malformed JSON throws here and ends in the catch below.
                    Notification notification = !(gson instanceof Gson) ? gson.fromJson(remoteMessage.getData().get(KEY_NOTIFICATION), Notification.class) : GsonInstrumentation.fromJson(gson, remoteMessage.getData().get(KEY_NOTIFICATION), Notification.class);
                    // Status is overwritten to RECEIVED whatever the payload said.
                    notification.setStatus(NotificationStatus.RECEIVED);

                    Context context = this.getApplicationContext();
                    NotificationHandler notificationHandler = NotificationHandlerFactory.getNotificationHandler(notification.getType());
                    // Types without a handler are skipped here; the factory logs them.
                    if (notificationHandler != null) {
                        notificationHandler.handleNotification(context, remoteMessage, notification);
                    }

                }

            }
        } catch (Throwable e) {
            // Catching Throwable keeps any parse or handler failure from escaping the service; the
            // push is only logged.
            AppLogger.exception(TAG, "Error parsing FCM message", e);
        }

    }

    @Override
    public void onNewToken(final String token) {
        super.onNewToken(token);
        // syncToken fetches the token from Firebase again instead of using this argument, and the
        // upload is still skipped before login.
        NotificationUtils.syncToken();

        try {
            // A CleverTap failure is only logged and does not affect the backend sync started
            // above.
            CleverTapAPI.getDefaultInstance(getApplicationContext()).pushFcmRegistrationId(token, true);
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
        }
    }

}

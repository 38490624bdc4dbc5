/*
 * Parses a pushed message payload into a Message, stores it, and posts a high-priority system
 * notification that opens the main activity when tapped. handleNotification converts and saves the
 * message before showNotification runs, so a failure while building the alert leaves the message
 * already stored. The alert uses the standard notification tone and shows the description only as
 * content info, with no expanded text style, while getDefaultNotification fills in the default
 * effects.
 */
package com.peltarix.notification.handlers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alvitor.logistics.app.R;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.peltarix.StormtrooperAlvitorAppActivity;
import com.peltarix.data.MessageRepository;
import com.peltarix.notification.NotificationHandler;
import com.peltarix.storage.models.Message;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import org.json.JSONObject;

@Instrumented
public class MessageNotificationHandler implements NotificationHandler {

    private static final String TAG = "MessageNotificationHandler";

    @Override
    public void handleNotification(final Context context, final RemoteMessage remoteMessage, final com.peltarix.storage.models.Notification notification) {
        // The JSONObject is an intermediate step: Gson reads the JSON text rendered from it, and
        // payload keys without a matching Message field are ignored.
        JSONObject data = new JSONObject(notification.getData());
        Gson gson = GsonFactory.gson;
        String json = JSONObjectInstrumentation.toString(data);
        // Both branches deserialize the same JSON into Message; when gson is a Gson instance the
        // call goes through GsonInstrumentation.fromJson.
        Message message = (Message) (!(gson instanceof Gson) ? gson.fromJson(json, Message.class)
                : GsonInstrumentation.fromJson(gson, json, Message.class));
        // Setting the notification before saving stores the link together with the message.
        message.setNotification(notification);
        MessageRepository.saveMessage(message);
        showNotification(context, message);
    }


    private void showNotification(Context context, Message message) {
        // This is the notification sound URI, and it can be null. A null value switches
        // getDefaultNotification to include DEFAULT_SOUND.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, StormtrooperAlvitorAppActivity.class);
        // The two flags reuse an instance of the activity already in the task, clearing whatever
        // sits above it, rather than opening a duplicate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        // Below API 23 FLAG_IMMUTABLE is unavailable, so a flags value of 0 is passed there.
        if (Build.VERSION.SDK_INT >= 23) {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
        }
        // From Android O a notification can only be posted to an existing channel, and recreating
        // the channel with the same id still leaves a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(context.getString(R.string.fcm_channel_id), context.getString(R.string.fcm_channel_name), importance);
            notificationChannel.setDescription(context.getString(R.string.fcm_channel_description));
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, context.getString(R.string.fcm_channel_id))
                        .setContentTitle(message.getTitle())
                        .setContentText(message.getBody())
                        .setContentInfo(message.getDescription())
                        .setSmallIcon(R.mipmap.alvitor_logistics)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setDefaults(getDefaultNotification(defaultSoundUri == null))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        // Plain assignment overwrites whatever flags build() produced, so FLAG_AUTO_CANCEL ends up
        // as the only flag set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Every message shares notification id 0, so a new one replaces whatever this handler
        // showed last.
        notificationManager.notify(0, notification);
    }

    private int getDefaultNotification(boolean defaultSound) {
        // Using Android's constants (sound 1, vibrate 2, lights 4), a missing sound URI gives
        // 1|2|4 = 7 and a found URI gives 2|4 = 6, because the tone has already been set
        // explicitly.
        int defaultNotification = defaultSound
                ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS
                : Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        return defaultNotification;
    }
}

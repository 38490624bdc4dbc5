/*
 * Turns a push data map into a stored Message and shows it as a high-priority system notification
 * that opens the main activity when tapped. handleNotification builds the Message, links it to the
 * stored Notification and saves it before showNotification builds the alert, and
 * getDefaultNotification chooses the default effects from whether a sound URI was found. The alert
 * plays the ringtone sound and shows the description as expanded BigTextStyle text.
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
public class GenericNotificationHandler implements NotificationHandler {

    private static final String TAG = "MessageNotificationHandler";

    @Override
    public void handleNotification(final Context context, final RemoteMessage remoteMessage, final com.peltarix.storage.models.Notification notification) {
        // The data map becomes a JSONObject only so it can be rendered as JSON text for Gson, and
        // payload keys with no matching Message field are ignored by Gson.
        JSONObject data = new JSONObject(notification.getData());
        Gson gson = GsonFactory.gson;
        String json = JSONObjectInstrumentation.toString(data);
        Message message = (Message) (!(gson instanceof Gson) ? gson.fromJson(json, Message.class)
                : GsonInstrumentation.fromJson(gson, json, Message.class));
        // Linking before saveMessage keeps the saved message tied to its source notification.
        message.setNotification(notification);
        MessageRepository.saveMessage(message);
        showNotification(context, message);
    }


    private void showNotification(Context context, Message message) {
        // If this lookup returns null, getDefaultNotification adds DEFAULT_SOUND so the system
        // default sound plays instead.
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, StormtrooperAlvitorAppActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the activity forward, closing
        // activities above it, instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent;
        // FLAG_IMMUTABLE is available from API 23, so older versions pass no flags.
        if (Build.VERSION.SDK_INT >= 23) {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
        }
        // Channels exist from Android O; creating one whose id already exists does not add a
        // second channel, so this can run for every message.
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
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getDescription()))
                        .setSmallIcon(R.mipmap.alvitor_logistics)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setDefaults(getDefaultNotification(defaultSoundUri == null))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentIntent(pendingIntent);

        Notification notification = notificationBuilder.build();
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is always 0, so each new message replaces the notification this handler showed
        // last rather than adding another.
        notificationManager.notify(0, notification);
    }

    private int getDefaultNotification(boolean defaultSound) {
        // With Android's values DEFAULT_SOUND=1, DEFAULT_VIBRATE=2 and DEFAULT_LIGHTS=4, a missing
        // URI yields 7 and a found URI yields 6.
        int defaultNotification = defaultSound
                ? Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS
                : Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS;
        return defaultNotification;
    }
}

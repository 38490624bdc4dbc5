/*
 * Contract for acting on one push; the messaging service passes app context, raw FCM message and
 * parsed Notification.
 */
package com.peltarix.notification;

import android.content.Context;

import com.peltarix.storage.models.Notification;
import com.google.firebase.messaging.RemoteMessage;

public interface NotificationHandler {
    void handleNotification(Context context, RemoteMessage remoteMessage, Notification notification);
}

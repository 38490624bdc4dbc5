/*
 * Handles a pushed command that stops location pings by marking location updates as discontinued
 * through LocationUtils, using the supplied context.
 */
package com.peltarix.notification.handlers;

import android.content.Context;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.locationPing.LocationUtils;
import com.peltarix.notification.NotificationHandler;
import com.peltarix.storage.models.Notification;
import com.google.firebase.messaging.RemoteMessage;

public class StopLocaitonPingsHandler implements NotificationHandler {

    @Override
    public void handleNotification(final Context context, final RemoteMessage remoteMessage, final Notification notification) {
        AppLogger.e("StopLocaitonPingsHandler", "Stopping the location updates!");
        // This handler only ever writes true; nothing here turns the updates back on.
        LocationUtils.setLocUpdatesDiscontinued(context, true);
    }
}

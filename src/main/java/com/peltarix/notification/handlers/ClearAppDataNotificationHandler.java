/*
 * Responds to a pushed command by logging at error level and then wiping the app's local data
 * through the orchestrator singleton.
 */
package com.peltarix.notification.handlers;

import android.content.Context;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.notification.NotificationHandler;
import com.peltarix.storage.models.Notification;
import com.google.firebase.messaging.RemoteMessage;

public class ClearAppDataNotificationHandler implements NotificationHandler {

    private static final String TAG = "ClearAppDataNotificationHandler";

    @Override
    public void handleNotification(final Context context, final RemoteMessage remoteMessage, final Notification notification) {
        AppLogger.e(TAG, "Clearing app data!!!");
        // No parameter is read, so any payload routed to this handler triggers the same wipe.
        UnifiedAppOrchestrator.getInstance().forceClearAppData(false);
    }
}

/*
 * Handles a pushed log-collection command by reading an optional description from the notification
 * data and asking the orchestrator to pull the app's logs with it.
 */
package com.peltarix.notification.handlers;

import android.content.Context;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.notification.NotificationHandler;
import com.peltarix.storage.models.Notification;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class PullLogsNotificationHandler implements NotificationHandler {

    private static final String TAG = "PullLogsNotificationHandler";
    private static final String KEY_DESCRIPTION = "description";

    @Override
    public void handleNotification(final Context context, RemoteMessage remoteMessage, final Notification notification) {
        Map<String, String> data = notification.getData();
        // A null map gives an empty description, but a map that lacks the description key yields
        // null, which the log line prints as the text null and which is passed on unchanged.
        String description = data == null ? "" : data.get(KEY_DESCRIPTION);
        AppLogger.e(TAG, "Pulling the logs from the app!!!" + description);
        UnifiedAppOrchestrator.getInstance().pullLogsFromApp(description);
    }
}

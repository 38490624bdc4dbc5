/*
 * Maps a notification type to its handler, creating each handler on first request and caching it
 * in a static map so later pushes of that type reuse the same object. Six types have handlers; any
 * other type is logged and yields null, which callers must check.
 */
package com.peltarix.notification.factory;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.enums.NotificationType;
import com.peltarix.notification.NotificationHandler;
import com.peltarix.notification.handlers.ClearAppDataNotificationHandler;
import com.peltarix.notification.handlers.DigiPayNotificationHandler;
import com.peltarix.notification.handlers.GenericNotificationHandler;
import com.peltarix.notification.handlers.MessageNotificationHandler;
import com.peltarix.notification.handlers.PullLogsNotificationHandler;
import com.peltarix.notification.handlers.StopLocaitonPingsHandler;

import java.util.HashMap;
import java.util.Map;

public class NotificationHandlerFactory {

    private static final String TAG = "NotificationHandlerFactory";
    /**
     * Static, so handlers live as long as the class and are shared by every caller.
     */
    private static Map<NotificationType, NotificationHandler> notificationHandlerMap = new HashMap<>();

    public static NotificationHandler getNotificationHandler(NotificationType notificationType) {
        // A cache hit returns the stored handler; otherwise a new one is chosen below.
        if (notificationHandlerMap.containsKey(notificationType) && notificationHandlerMap.get(notificationType) != null) {
            return notificationHandlerMap.get(notificationType);
        }

        NotificationHandler notificationHandler = null;
        if (notificationType == NotificationType.MESSAGE) {
            notificationHandler = new MessageNotificationHandler();
        } else if (notificationType == NotificationType.DIGI_PAY) {
            notificationHandler = new DigiPayNotificationHandler();
        } else if (notificationType == NotificationType.FORCE_CLEAR_APP_DATA) {
            notificationHandler = new ClearAppDataNotificationHandler();
        } else if (notificationType == NotificationType.PULL_LOGS) {
            notificationHandler = new PullLogsNotificationHandler();
        } else if (notificationType == NotificationType.STOP_LOCATION_UPDATES) {
            notificationHandler = new StopLocaitonPingsHandler();
        } else if (notificationType == NotificationType.GENERIC_NOTIFICATION) {
            notificationHandler = new GenericNotificationHandler();
        } else {
            // Unsupported types are never cached, so each such push logs this error again.
            AppLogger.error(TAG, "Currently not supporting this notification type: " + notificationType.name());
        }

        // Only real handlers are cached, keeping the map free of null values.
        if(notificationHandler != null) {
            notificationHandlerMap.put(notificationType, notificationHandler);
        }
        return notificationHandler;
    }
}

// CleverTap stand-in (analytics and its push display; the SDK and its servers are not here):
// keeps the events and the push token of this process, and shows its own pushes as plain
// notifications.
package com.clevertap.android.sdk;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CleverTapAPI {
    private static CleverTapAPI instance;
    /** Each event pushed, with its properties, in order. */
    public final List<Map<String, Object>> events = new ArrayList<>();
    public String fcmRegistrationId;

    public static synchronized CleverTapAPI getDefaultInstance(Context context) {
        if (instance == null) {
            instance = new CleverTapAPI();
        }
        return instance;
    }

    public void pushEvent(String eventName, Map<String, Object> properties) {
        Map<String, Object> event = new HashMap<>(properties);
        event.put("evtName", eventName);
        events.add(event);
    }

    public void pushFcmRegistrationId(String token, boolean register) {
        fcmRegistrationId = register ? token : null;
    }

    public static class NotificationInfo {
        public final boolean fromCleverTap;

        NotificationInfo(boolean fromCleverTap) {
            this.fromCleverTap = fromCleverTap;
        }
    }

    /** CleverTap marks its pushes with keys starting "wzrk_". */
    public static NotificationInfo getNotificationInfo(Bundle extras) {
        for (String key : extras.keySet()) {
            if (key.startsWith("wzrk_")) {
                return new NotificationInfo(true);
            }
        }
        return new NotificationInfo(false);
    }

    public static void createNotificationChannel(Context context, String channelId, String channelName,
            String channelDescription, int importance, boolean showBadge) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        channel.setShowBadge(showBadge);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /** Shows the push's title ("nt") and message ("nm") on its channel ("wzrk_cid"). */
    public static void createNotification(Context context, Bundle extras) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, extras.getString("wzrk_cid", "default"))
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(extras.getString("nt"))
                .setContentText(extras.getString("nm"));
        context.getSystemService(NotificationManager.class).notify(extras.getString("wzrk_id", "").hashCode(), builder.build());
    }
}

/*
 * Reacts to a digital-payment push by reading the method field from the notification's data map
 * and, for DigitallyPaid, passing the shipmentId to the orchestrator to record the payment.
 */
package com.peltarix.notification.handlers;

import android.content.Context;

import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.notification.NotificationHandler;
import com.peltarix.storage.models.Notification;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class DigiPayNotificationHandler implements NotificationHandler {

    @Override
    public void handleNotification(Context context, RemoteMessage remoteMessage, Notification notification) {
        handleNotificationTypes(notification);
    }

    private void handleNotificationTypes(Notification notification) {
        JSONObject dataMap = new JSONObject(notification.getData());
        try {
            // Method values other than DigitallyPaid match no case and do nothing.
            switch (dataMap.getString("method")) {
                case "DigitallyPaid":
                    String shipmentId = dataMap.getString("shipmentId");
                    UnifiedAppOrchestrator.getInstance().updateDigitalPayment(shipmentId);
                    break;
            }
        } catch (JSONException e) {
            // A missing method or shipmentId key makes getString throw, so the message is dropped
            // without any log entry.
            return;
        }
    }
}

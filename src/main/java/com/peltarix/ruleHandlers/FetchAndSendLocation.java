package com.peltarix.ruleHandlers;

import android.text.TextUtils;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.service.SyncManager;
import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.datastore.DeviceController;
import com.peltarix.models.LocationUpdateParamsDTO;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Prepares the location update payloads and enqueues them for sync.
 */
@Instrumented
public class FetchAndSendLocation {

    private static final String TAG = "FetchAndSendLocation";

    /**
     * Helper method to enqueue the location update task
     *
     * @param locationParamsDtoList location updates to send
     * @return false if any payload could not be prepared
     */
    public boolean sendLocationTaskUpdate(List<LocationUpdateParamsDTO> locationParamsDtoList) {
        // Stays true for an empty list. Only payload preparation failures turn it false. Sync
        // enqueue failures leave it unchanged.
        boolean taskUpdateStatus = true;

        SyncTask syncTask;
        // One map is shared by every iteration. The earlier item's "payload" is removed at the
        // start of each iteration, so it does not go out with the next item's events.
        Map<String, Object> eventData = new HashMap<>();
        String codepushVersion = DeviceController.getInstance().getPreference("codepushVersion");
        if (!TextUtils.isEmpty(codepushVersion)) {
            eventData.put("codepushVersion", codepushVersion);
        }
        for (LocationUpdateParamsDTO paramsDto : locationParamsDtoList) {
            eventData.remove("payload");
            try {
                // Launches event for every location update
                eventData.put("groupId", paramsDto.getGroupId());
                eventData.put("taskId", paramsDto.getActualTaskId());
                eventData.put("shipmentId", paramsDto.getShipmentId());
                NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation", eventData);
            } catch (Exception e) {
                AppLogger.error(TAG, "Error in LRH_sendLocation: " + e.getMessage());
            }

            // If preparation throws, this stays null, and no sync task is enqueued for this item.
            String payloadString = null;
            try {
                // Preparing payload
                String locationInfo = paramsDto.getLocationInfo();
                // locationInfo must be a JSON object string. Anything else is caught below and
                // marks the result false.
                JSONObject payload = new JSONObject(locationInfo);
                payload.put("task_id", paramsDto.getActualTaskId());
                payload.put("key", paramsDto.getKey());
                // A missing extra becomes an empty object, so every payload carries an "extra"
                // key.
                if (paramsDto.getExtra() == null) {
                    payload.put("extra", new JSONObject("{}"));
                } else {
                    payload.put("extra", new JSONObject(paramsDto.getExtra()));
                }
                payloadString = payload.toString();
                AppLogger.debug(TAG, "Final Payload : " + payloadString);

                // Launches event for payload success
                eventData.put("payload", payloadString);
                NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_payloadSuccess", eventData);
            } catch (Exception e) {
                AppLogger.exception(TAG, "Error in Preparing the payload", e);
                // Launches event for payload Error
                eventData.put("payload", payloadString);
                NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_payloadError", eventData);
                // A failure does not stop the loop. The remaining items are still processed and
                // enqueued.
                taskUpdateStatus = false;
                continue;
            }

            try {
                // Creating Sync task for this payload
                syncTask = new SyncTask(paramsDto.getGroupId(), "SEND_LOCATION", "/v1/location/update", SyncMethod.POST, null, payloadString, SyncPriority.NON_BLOCKING_NORMAL);
                SyncManager.getInstance().updateTask(syncTask);

                // Launches event for sync task
                NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_syncTask", eventData);
            } catch (Exception e) {
                // Launches event for sync task Exception
                AppLogger.error(TAG, "Error in LRH_sendLocation_syncTask: " + e.getMessage());
                NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_syncTask_exception", eventData);
            }
        }
        return taskUpdateStatus;
    }
}

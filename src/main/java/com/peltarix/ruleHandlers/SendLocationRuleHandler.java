/*
 * Gets a device location fix for a task, builds a JSON location payload from it and records each
 * step as an "app_analytics" custom event. The flow runs fetchAndSendLocation, which asks
 * DeviceController for a fix with this object as listener. onLocation then routes the result by
 * isCurrentLocationRequest to the current or last-known handler, and each handler passes a valid
 * fix to sendLocation, which calls createPayload. init must run first, because every later method
 * reads params, ruleEvaluationContext and groupId. A failed current fix falls back to one
 * last-known request when params allow it. handle itself only records a context event and returns.
 */
package com.peltarix.ruleHandlers;

import android.location.Location;
import android.os.Build;

import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.provider.LocationUpdates;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.alvitor.logistics.taskengine.support.TaskUtils;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.peltarix.datastore.DeviceController;
import com.peltarix.ruleHandlers.dto.LocationActionParamDto;
import com.peltarix.utils.DateUtils;
import com.newrelic.agent.android.NewRelic;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SendLocationRuleHandler implements RuleHandler, LocationListener2 {
    private static final String TAG = "SendLocationRuleHandler";
    private NetworkService networkService;
    private OrchestratorService storageService;
    /**
     * Filled by init from the JSON param string, or a default-constructed DTO when parsing fails;
     * never reassigned afterwards.
     */
    private LocationActionParamDto params;
    private RuleEvaluationContext ruleEvaluationContext;
    private String groupId;
    /**
     * Starts true; handleOnCurrentLocation flips it to false only when it falls back to the last
     * known fix, and it is never set back. onLocation uses it to pick the handler, and
     * createPayload writes its negation as is_last_location.
     */
    private boolean isCurrentLocationRequest = true;

    /**
     * Adds the correlation fields shared by every analytics event here. shipmentId is added only
     * when the task subject exists and its external id is non-empty, so events can lack that key.
     * It throws if ruleEvaluationContext is not yet set, which is why callers wrap it in
     * try/catch.
     */
    private void addTaskIdAndShipmentIDToNRPayload(Map<String, Object> attributes) {
        attributes.put("groupId", groupId);
        attributes.put("taskId", ruleEvaluationContext.getUpdatedTask().getTaskId());

        if (ruleEvaluationContext.getUpdatedTask().getSubject() != null &&
                !StringUtils.isEmpty(ruleEvaluationContext.getUpdatedTask().getSubject().getExternalId())) {
            attributes.put("shipmentId", ruleEvaluationContext.getUpdatedTask().getSubject().getExternalId());
        }
    }

    /**
     * Builds the top-level fix fields plus a nested "attributes" object with accuracy, device,
     * battery and provider details. It ends with the task id and params key. Any JSONException,
     * including one from an unparsable extra string, propagates to sendLocation.
     */
    private JSONObject createPayload(LocationInfo localLocation) throws JSONException {
        JSONObject payload = new JSONObject();
        final DeviceController deviceController = DeviceController.getInstance();
        final BatteryInfo batteryInfo = deviceController.getDeviceDetails();
        payload.put("device_id", deviceController.getAppVersion());

        payload.put("latitude", localLocation.getLocation().getLatitude());
        payload.put("longitude", localLocation.getLocation().getLongitude());
        payload.put("altitude", localLocation.getLocation().getAltitude());
        payload.put("time", DateUtils.getDateLocaleDateObject(localLocation.getLocation().getTime()));
        JSONObject attributes = new JSONObject();

        attributes.put("accuracy_level", (double) localLocation.getLocation().getAccuracy());
        attributes.put("network_signal_strength", deviceController.getNetworkSignalStrength());
        attributes.put("altitude_accuracy", (double) localLocation.getLocation().getAccuracy());
        attributes.put("battery_level", (double) batteryInfo.getBatteryPercent());

        attributes.put("battery_charging_status", batteryInfo.isCharging());

        attributes.put("location_provider", localLocation.getLocation().getProvider());
        attributes.put("location_accuracy_requested", localLocation.getAccuracyRequested());
        attributes.put("location_accuracy_received", localLocation.getAccuracyReceived());
        // A fix obtained through the last-known fallback is reported as true here, because the
        // flag is already false by then.
        attributes.put("is_last_location", !isCurrentLocationRequest);
        attributes.put("is_same_spot_delivery", "");
        attributes.put("delivery_verification_code_type", "");

        if (params.isSendDeviceDebugInfo()) {
            attributes.put("debug_info", deviceController.getLocationInfo());
        } else {
            // The cast picks the Object overload of put; on Android's org.json a null value
            // removes the key, so the payload carries no debug_info entry.
            attributes.put("debug_info", (String) null);
        }
        attributes.put("location_last_attempt_time", DateUtils.getDateLocaleDateObject(LocationUpdates.getPreviousRequestTime()));
        Location loc = localLocation.getLocation();
        // Build.VERSION_CODES.S is API 31; from there Location.isMock is used, while older
        // releases fall back to isFromMockProvider.
        attributes.put("is_location_mocked", Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? loc.isMock() : loc.isFromMockProvider());

        payload.put("attributes", attributes);

        // With no extra configured, an empty object is sent so the field is always present.
        if (params.getExtra() == null) {
            payload.put("extra", new JSONObject("{}"));
        } else {
            payload.put("extra", new JSONObject(params.getExtra()));
        }

        payload.put("task_id", ruleEvaluationContext.getUpdatedTask().getTaskId());
        payload.put("key", params.getKey());

        return payload;
    }

    /**
     * Maps params onto the request: accuracy becomes the priority and maxWaitTime the interval.
     */
    private void fetchAndSendLocation() {
        LocationRequest2 request = new LocationRequest2();
        request.setPriority(params.getAccuracy());
        request.setInterval(params.getMaxWaitTime());
        try {
            // Failures while building or recording the analytics event are caught and only logged,
            // so the location request below is still issued.
            Map<String, Object> attributes = new HashMap<String, Object> () {
                {
                    put("accuracy", params.getAccuracy());
                    put("maxWaitTime", params.getMaxWaitTime());
                }
            };
            addTaskIdAndShipmentIDToNRPayload(attributes);
            NewRelic.recordCustomEvent("app_analytics", "LRH_fetchAndSendLocation", attributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in fetchAndSendLocation: " + e.getMessage());
        }

        // The result arrives later through onLocation on this same instance.
        DeviceController.getInstance().requestLocation(request, this);
    }

    private void handleOnCurrentLocation(LocationInfo locationInfo) {
        HashMap<String, Object> attributes = new HashMap<> ();

        try {
            addTaskIdAndShipmentIDToNRPayload(attributes);
            NewRelic.recordCustomEvent("app_analytics", "LRH_handleOnCurrentLocation", attributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in LRH_handleOnCurrentLocation: " + e.getMessage());
        }

        // A null result or any non-zero error code counts as no fix.
        if ( locationInfo == null || locationInfo.getErrorCode() != 0) {
            try {
                NewRelic.recordCustomEvent("app_analytics", "LRH_no_currentLocation", attributes);
            } catch (Exception e) {
                AppLogger.logError(TAG, "Error in LRH_no_currentLocation: " + e.getMessage());
            }

            AppLogger.logDebug(TAG, "No Current location found.");
            // With the fallback disabled the handler stops here and nothing is sent.
            if (params.isSendLastLocationOnFailure()) {
                AppLogger.logDebug(TAG, "Fetching Last Known Location now.");
                try {
                    NewRelic.recordCustomEvent("app_analytics", "LRH_fetch_lastKnownLocation", attributes);
                } catch (Exception e) {
                    AppLogger.logError(TAG, "Error in LRH_fetch_lastKnownLocation: " + e.getMessage());
                }

                // After this the last known fix is requested and the flag is false. Any later
                // onLocation call is treated as a last-known fix.
                DeviceController.getInstance().requestLastLocation(this);
                isCurrentLocationRequest = false;
            }
        } else {
            try {
                NewRelic.recordCustomEvent("app_analytics", "LRH_send_currentLocation", attributes);
            } catch (Exception e) {
                AppLogger.logError(TAG, "Error in LRH_send_currentLocation: " + e.getMessage());
            }

            AppLogger.logDebug(TAG, "Sending Current Location :" + locationInfo);
            sendLocation(locationInfo);
        }
    }

    /**
     * Mirrors handleOnCurrentLocation but has no further fallback: a missing or failed last-known
     * fix is only logged.
     */
    private void handleOnLastKnownLocation(LocationInfo locationInfo) {
        HashMap<String, Object> attributes = new HashMap<> ();

        try {
            addTaskIdAndShipmentIDToNRPayload(attributes);
            NewRelic.recordCustomEvent("app_analytics", "LRH_handleOnLastKnownLocation", attributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in LRH_handleOnLastKnownLocation: " + e.getMessage());
        }

        if (locationInfo == null || locationInfo.getErrorCode() != 0) {
            try {
                NewRelic.recordCustomEvent("app_analytics", "LRH_no_lastKnownLocation", attributes);
            } catch (Exception e) {
                AppLogger.logError(TAG, "Error in LRH_no_lastKnownLocation: " + e.getMessage());
            }

            AppLogger.logDebug(TAG,"No last known location found to send");
        } else {
            try {
                NewRelic.recordCustomEvent("app_analytics", "LRH_send_lastKnownLocation", attributes);
            } catch (Exception e) {
                AppLogger.logError(TAG, "Error in LRH_send_lastKnownLocation: " + e.getMessage());
            }

            AppLogger.logDebug(TAG, "Sending Last Known Location :" + locationInfo);
            sendLocation(locationInfo);
        }
    }

    /**
     * Order matters here. storageService is assigned before it is queried, and
     * ruleEvaluationContext is stored before the analytics helper reads it.
     */
    private void init(NetworkService networkService, OrchestratorService orchestratorService, RuleEvaluationContext ruleEvaluationContext, String param) throws Exception {
        this.networkService = networkService;
        this.storageService = orchestratorService;
        // get(0) assumes the lookup returns at least one task; an empty result throws out of init
        // before params is set.
        TaskDto taskDto = storageService.findTasksById(ruleEvaluationContext.getUpdatedTask().getTaskId()).get(0);
        groupId = TaskUtils.resolveGroupId(ruleEvaluationContext.getUpdatedTask(), taskDto.getTaskAttributes());
        this.ruleEvaluationContext = ruleEvaluationContext;

        HashMap<String, Object> attributes = new HashMap<> ();
        try {
            addTaskIdAndShipmentIDToNRPayload(attributes);
            NewRelic.recordCustomEvent("app_analytics", "LRH_init_start", attributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in init: " + e.getMessage());
        }

        try {
            // If the recordCustomEvent call after parsing throws, the catch below still replaces
            // the parsed params with defaults.
            params = GsonFactory.plainGson.fromJson(param, LocationActionParamDto.class);
            AppLogger.logDebug(TAG, "Params received after casting it to class :" + params);
            NewRelic.recordCustomEvent("app_analytics", "LRH_init_success", attributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in parsing the parameters");
            // Defaults keep later code from failing on a null params after a bad parameter string.
            params = new LocationActionParamDto();
            NewRelic.recordCustomEvent("app_analytics", "LRH_init_error", attributes);
        }
    }

    /**
     * Records analytics events before and after building the payload. The payload string is
     * attached to the events once it exists.
     */
    private void sendLocation(LocationInfo localLocation) {
        Map<String, Object> logAttributes = new HashMap<>();
        try {
            addTaskIdAndShipmentIDToNRPayload(logAttributes);
            NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation", logAttributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in LRH_sendLocation: " + e.getMessage());
        }

        JSONObject payload;
        AppLogger.logDebug(TAG, "Got Location. Now Preparing the payload to send :" + localLocation);
        // Stays null when createPayload throws, so the error event then carries a null payload.
        String payloadStr = null;
        try {
            payload = createPayload(localLocation);
            payloadStr = payload.toString();
            AppLogger.logDebug(TAG, "Final Payload : " + payloadStr);
            logAttributes.put("payload", payloadStr);

            NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_payloadSuccess", logAttributes);
        } catch (Exception e) {
            AppLogger.logException(TAG, "Error in Preparing the payload", e);
            logAttributes.put("payload", payloadStr);
            NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_payloadError", logAttributes);
            // Returning here skips the sync-task event when the payload could not be built.
            return;
        }

        try {
            NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_syncTask", logAttributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in LRH_sendLocation_syncTask: " + e.getMessage());
            // This second event call is outside any try, so an exception here propagates to the
            // caller.
            NewRelic.recordCustomEvent("app_analytics", "LRH_sendLocation_syncTask_exception", logAttributes);
        }
    }

    @Override
    public void handle(final NetworkService networkService, final OrchestratorService orchestratorService, final RuleEvaluationContext ruleEvaluationContext, final String param) throws Exception {
        try {
            NewRelic.recordCustomEvent("app_analytics", "LRH_UNSUPPORTED", new HashMap<String, Object> () {
                {
                    put("prevStatus", ruleEvaluationContext.getPreviousStatus());
                    put("status", ruleEvaluationContext.getStatus());
                    put("type", ruleEvaluationContext.getType());
                    put("useCase", ruleEvaluationContext.getUseCase());
                    put("tenant", ruleEvaluationContext.getTenant());
                    put("taskId", ruleEvaluationContext.getUpdatedTask().getTaskId());
                    if (ruleEvaluationContext.getUpdatedTask().getSubject() != null &&
                            !StringUtils.isEmpty(ruleEvaluationContext.getUpdatedTask().getSubject().getExternalId())) {
                        put("shipmentId", ruleEvaluationContext.getUpdatedTask().getSubject().getExternalId());
                    }
                }
            });
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in handle: " + e.getMessage());
        }
    }

    @Override
    public void onLocation(final LocationInfo location) {
        try {
            Map<String, Object> attributes = new HashMap<String, Object> () {
                {
                    if (location != null && location.getLocation() != null) {
                        put("latitude", location.getLocation().getLatitude());
                        put("longitude", location.getLocation().getLongitude());
                        put("errorCode", location.getErrorCode());
                        put("accuracy", location.getLocation().getAccuracy());
                    }
                    put("isCurrentLocationRequest", isCurrentLocationRequest);
                }
            };
            addTaskIdAndShipmentIDToNRPayload(attributes);
            NewRelic.recordCustomEvent("app_analytics", "LRH_onLocation", attributes);
        } catch (Exception e) {
            AppLogger.logError(TAG, "Error in LRH_onLocation: " + e.getMessage());
        }

        // Example: the first callback goes to handleOnCurrentLocation; if that fails and the
        // fallback is enabled, the next callback goes to handleOnLastKnownLocation.
        if (isCurrentLocationRequest) {
            handleOnCurrentLocation(location);
        } else {
            handleOnLastKnownLocation(location);
        }
    }

}

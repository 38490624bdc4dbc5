/*
 * Sends an SOS start or end signal to the server with the best location available. setSosEnabled
 * loads the SOS config and login data, caches the new state, then requests a current location
 * using interval and priority from the config; if that yields nothing it falls back to the last
 * known location, and failing that sends the request with null coordinates. Each path ends in
 * postSosRequest, which builds a blocking POST task with the agent's phone, name and id and runs
 * it in the background through SyncManager. The loaded JSON fields are instance state, so
 * loadSosConfig must run before any send.
 */
package com.peltarix.device;

import android.content.Context;
import android.location.Location;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.provider.LocationUpdates;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.tasks.AsyncAction;
import com.peltarix.datastore.DeviceController;
import com.peltarix.datastore.SyncManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SosHelper {

    private Context context;
    private JSONObject sosConfig, userInfo, authModel;

    /**
     * Second fallback: a last known location is used if present, otherwise the signal goes out
     * without coordinates.
     */
    private void fetchLastLocationForSos(boolean sos) {
        LocationUpdates.requestLastLocation(context, new LocationListener2() {
            @Override
            public void onLocation(LocationInfo locationInfo) {
                if (locationInfo != null && locationInfo.getLocation() != null) {
                    AppLogger.error("SosHelper", "Triggering sos with last location");
                    Location location = locationInfo.getLocation();
                    sendSosWithLocation(sos, location.getLatitude(), location.getLongitude());
                } else {
                    sendSosWithoutLocation(sos);
                }
            }
        });
    }

    /**
     * Takes employee_id from the first element of the first array-valued entry under user_mapping,
     * in key iteration order, and returns an empty string when no entry holds an array. A missing
     * user_mapping, an empty array or a missing employee_id throws JSONException, which
     * postSosRequest turns into a logged, skipped send.
     */
    private String getAgentId() throws JSONException {
        String agentId = "";

        JSONObject userMapping = authModel.getJSONObject("user_mapping");
        Iterator<String> keys = userMapping.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            if (userMapping.get(key) instanceof JSONArray) {
                agentId = ((JSONObject) userMapping.getJSONArray(key).get(0)).getString("employee_id");
                break;
            }
        }
        return agentId;
    }


    /**
     * Any missing key or unparsable login data throws, and setSosEnabled passes the exception on
     * before anything is cached or sent.
     */
    private void loadSosConfig(Context context) throws Exception {
        this.context = context;
        sosConfig = DeviceController.getInstance().getAppConfig().getJSONObject("sos_config");
        String agentData = DeviceController.getInstance().getLoginData();
        JSONObject jsonAgentDataObj = new JSONObject(agentData);
        userInfo = jsonAgentDataObj.getJSONObject("user_info");
        authModel = jsonAgentDataObj.getJSONObject("auth_model");
    }

    private void sendSosSignal(boolean sos) {
        postSosRequest(sos, null, null);
    }


    private void sendSosSignalAt(boolean sos, double latitude, double longitude) {
        postSosRequest(sos, String.valueOf(latitude), String.valueOf(longitude));
    }

    private void postSosRequest(boolean sos, String latitude, String longitude) {

        Map<String, String> headers = new HashMap<>();
        // Header value is 1 for start and 0 for end; the same endpoint serves both.
        headers.put("X_SIGNAL_ID", sos ? "1" : "0");
        SyncTask sosTask = new SyncTask(null, null, "/v1/triggerSos", SyncMethod.POST, headers, null, SyncPriority.BLOCKING);

        JSONObject body = new JSONObject();
        JSONObject location = new JSONObject();
        try {

            String agentId = getAgentId();

            // With no location the coordinates are null; JSONObject.put with a null value removes
            // the key, so the body then carries an empty location object.
            location.put("latitude", latitude);
            location.put("longitude", longitude);

            body.put("phone_number", userInfo.getString("phone_number"));
            body.put("agent_name", userInfo.getString("name"));
            body.put("location", location);
            body.put("agent_id", agentId);

        } catch (JSONException e) {
            // A missing user field ends the attempt here and no request is made.
            AppLogger.warning("SosHelper", String.format("Failed to fetch necessary information to fire SOS %s api", sos ? "start" : "end"));
            return;
        }

        sosTask.setBody(JSONObjectInstrumentation.toString(body));

        try {
            // The action runs on its own once constructed
            new AsyncAction<Boolean>("sosTriggerApi") {

                @Override
                public void onFailure(Throwable e) {
                    AppLogger.warning("SosHelper", "sos api failed. Error: " + e.getMessage());
                }

                @Override
                public Boolean compute() throws Exception {

                    // The response list is ignored; only a thrown exception reaches onFailure.
                    SyncManager.getInstance().executeSyncTask(sosTask);
                    return Boolean.TRUE;
                }

                @Override
                public void onResult(Boolean result) {
                    AppLogger.info("SosHelper", "sos api success");
                }
            };
        } catch (Exception e) {
            AppLogger.warning("SosHelper", String.format("%s SOS api failed", sos ? "start" : "end"));
        }
    }

    private void sendSosWithLocation(boolean sos, double latitude, double longitude) {
        sendSosSignalAt(sos, latitude, longitude);
    }

    private void sendSosWithoutLocation(boolean sos) {
        AppLogger.error("SosHelper", "Triggering sos without location");
        sendSosSignal(sos);
    }


    public void setSosEnabled(boolean sos, Context context) throws Exception {

        loadSosConfig(context);

        // Stored with surrounding quotes, so the cache holds a JSON string literal such as
        // "SOS_STARTED" with the quotes; it runs after loadSosConfig, so a config failure leaves
        // the cached state unchanged.
        DeviceController.getInstance().saveToCache("sos_enabled", "\"" + (sos ? "SOS_STARTED" : "SOS_ENDED") + "\"");

        LocationRequest2 locationRequest = new LocationRequest2();

        try {

            // Both values are stored as strings and parsed here; only a missing key
            // (JSONException) leads to the send without location, while a non-numeric value throws
            // NumberFormatException out of this method.
            int maxWaitTime = Integer.parseInt(sosConfig.getString("max_wait_time"));
            int accuracy = Integer.parseInt(sosConfig.getString("accuracy"));

            locationRequest.setInterval(maxWaitTime);
            locationRequest.setPriority(accuracy);

        } catch (JSONException e) {
            AppLogger.exception("SosHelper", "Could not fetch enough information to fetch location for SOS", e);
            sendSosWithoutLocation(sos);
            return;
        }

        // Current location first; a null result falls back to the last known location rather than
        // sending at once.
        LocationUpdates.requestLocation(context, locationRequest, new LocationListener2() {
            @Override
            public void onLocation(LocationInfo locationInfo) {
                if (locationInfo != null && locationInfo.getLocation() != null) {
                    AppLogger.error("SosHelper", "Triggering sos with current location");
                    Location location = locationInfo.getLocation();
                    sendSosWithLocation(sos, location.getLatitude(), location.getLongitude());
                } else {
                    fetchLastLocationForSos(sos);
                }
            }
        });
    }

}

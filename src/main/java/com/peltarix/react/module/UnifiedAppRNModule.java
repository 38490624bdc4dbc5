/*
 * Bridges native Android services into React Native JavaScript under the module name
 * "UnifiedAppModule". Each @ReactMethod takes its arguments from JS, turns ReadableMap,
 * ReadableArray or JSON text into DTOs with Gson or Jackson, calls the UnifiedAppOrchestrator
 * singleton, DeviceController or SyncEventBridge, and settles the given Promise from the result or
 * from a callback. Many asynchronous calls create an ActionTracker and an analytics
 * ClevertapTracker before the call, then send and finish both inside onSuccess or onFailure. The
 * constructor makes sure the orchestrator is initialized before any bridge call runs. onHostResume
 * hands the current Activity to the orchestrator.
 */
package com.peltarix.react.module;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncSummary;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.appkit.locator.LocationListener2;
import com.alvitor.appkit.locator.LocationRequest2;
import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.device.ActionTracker;
import com.alvitor.appkit.locator.provider.LocationUpdates;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDetailsResponse;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.cl.planner.allocationengine.datatype.dto.ShorterWindowResponseV2;
import com.alvitor.cl.planner.allocationengine.datatype.dto.TimeWindow;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.dto.InverseSaveImageDto;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.callback.ResponseCallback;
import com.peltarix.clevertap.ClevertapEnum;
import com.peltarix.clevertap.ClevertapEventRecorder;
import com.peltarix.clevertap.ClevertapTracker;
import com.peltarix.datastore.DeviceController;
import com.peltarix.datastore.SyncEventBridge;
import com.peltarix.data.MessageRepository;
import com.peltarix.enums.Actions;
import com.peltarix.enums.FailureCode;
import com.peltarix.f.events.ReactJsonConverter;
import com.peltarix.models.ATRT;
import com.peltarix.models.JsonWithFlag;
import com.peltarix.models.LocationUpdateParamWrapper;
import com.peltarix.notification.NotificationUtils;
import com.peltarix.ruleHandlers.dto.LocationActionParamDto;
import com.peltarix.smsretriever.SmsRetriever;
import com.peltarix.storage.models.Message;
import com.peltarix.usagestats.StatsUsageIntervalEnum;
import com.peltarix.utils.AppSharedPreferences;
import com.peltarix.utils.DateUtils;
import com.peltarix.utils.JsonUtils;
import com.peltarix.utils.TimeWindowUtils;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import helpers.ShorterWindowHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotation marks the class for the New Relic Android agent, which fits the
 * GsonInstrumentation and JSON*Instrumentation wrappers used below; they stand in for the plain
 * Gson toJson/fromJson and JSONObject/JSONArray toString calls and produce the same text.
 */
@Instrumented
public class UnifiedAppRNModule extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Serves both as the AppLogger tag and as the first argument of each ActionTracker built here,
     * so log lines and action timings from this bridge share one source label.
     */
    private static final String TAG = "UnifiedAppRNModule";
    /**
     * React Native registers the module under the string returned by getName(), so JavaScript
     * looks the module up as NativeModules.UnifiedAppModule; renaming this constant changes the
     * name JS must use.
     */
    private static final String MODULE_NAME = "UnifiedAppModule";
    /**
     * Static so that getReactContext() can give the bridge context to code that holds no module
     * instance; each new instance overwrites it, so it always refers to the context of the most
     * recently constructed module.
     */
    private static ReactApplicationContext rContext;

    /**
     * The same object as the constructor's ReactApplicationContext, held as a plain Context for
     * PackageManager lookups, the SMS retriever and starting the usage-access settings screen.
     */
    private Context context;

    /**
     * Runs when React Native builds its native module list, so it is the first code here to see a
     * context. It stores the context in both fields before touching the orchestrator, because the
     * later bridge methods rely on both being set.
     */
    public UnifiedAppRNModule(ReactApplicationContext context, String tag) {
        super(context);
        this.context = context;
        rContext = context;
        // The orchestrator is a process-wide singleton; initialize() is only called when
        // isInitialized2() reports false, so a later module instance reuses whatever setup already
        // exists instead of running initialize() again with a new tag.
        if (!UnifiedAppOrchestrator.getInstance().isInitialized2()) {
            UnifiedAppOrchestrator.getInstance().initialize(this.context, tag, null);
        }
        // Registering as a lifecycle listener is what makes onHostResume run; without it the
        // orchestrator would never receive the current Activity through registerActivity.
        context.addLifecycleEventListener(this);
    }


    /**
     * Read by React Native once at registration; returns the MODULE_NAME constant shown above.
     */
    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Builds the same JSON shape as the no-fix branch of getLocationForTaskUpdate, but without
     * requesting any location: coordinates and all accuracy fields are zero and time is the
     * current time, while battery, charging status, signal strength and the optional debug info
     * are real. The JS map is read only for the sendDeviceDebugInfo flag. A parse failure rejects
     * with PARSE_ERROR and returns before any device data is read; a failure while building the
     * payload rejects with the raw exception. Success resolves with JSON text, not a WritableMap.
     */
    @ReactMethod
    private void getEmptyLocationPayloadAfterMaxRetries(ReadableMap locationParams, Promise promise) {
        JSONObject mainAttributes = new JSONObject();
        // A fresh DTO supplies the default debug flag; only sendDeviceDebugInfo is copied from the
        // parsed input, so other fields sent by JS, such as accuracy or maxWaitTime, have no
        // effect here.
        LocationActionParamDto locationActionParamDto = new LocationActionParamDto();

        try {
            LocationActionParamDto locationActionParamDto2;

            // The ReadableMap goes through JSONObject and then JSON text so that the shared
            // plainGson can bind it to LocationActionParamDto by field name; a conversion error
            // here lands in the PARSE_ERROR catch below.
            String locationActionParamsJSON = JSONObjectInstrumentation.toString(ReactJsonConverter.toJsonObject(locationParams));

            locationActionParamDto2 = (LocationActionParamDto)GsonInstrumentation.fromJson(GsonFactory.plainGson, locationActionParamsJSON, LocationActionParamDto.class);

            // When Gson yields null, the flag keeps the default of a newly constructed
            // LocationActionParamDto.
            if (locationActionParamDto2 != null) {
                locationActionParamDto.setSendDeviceDebugInfo(locationActionParamDto2.isSendDeviceDebugInfo());
            }
        }
        catch (Exception e) {
            AppLogger.errorWithCause(TAG, "getEmptyLocationPayloadAfterMaxRetries failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "getEmptyLocationPayloadAfterMaxRetries failed. Try after sometime!!");
            return;
        }
        // A second try block separates payload-building failures, which reject with the exception
        // itself, from input-parsing failures, which reject with PARSE_ERROR and a fixed message.
        try
        {
            DeviceController service = DeviceController.getInstance();

            BatteryInfo batteryInfo = service.getDeviceDetails();

            JSONObject attributes = new JSONObject();

            // The device_id key is filled from DeviceController.getAppVersion(), the same key and
            // source used by getLocationForTaskUpdate, so JS receives the same field from both
            // paths.
            mainAttributes.put("device_id", service.getAppVersion());

            // The zeros are integer JSON numbers, whereas a real fix in getLocationForTaskUpdate
            // writes doubles such as 12.9716; JS code that checks the type rather than the value
            // sees the difference.
            mainAttributes.put("latitude", 0);
            mainAttributes.put("longitude", 0);
            mainAttributes.put("altitude", 0);
            // The timestamp is the current wall-clock time in milliseconds, formatted by
            // DateUtils.getDateLocaleDateObject, so the payload records when the fallback was
            // built rather than when a fix was taken.
            mainAttributes.put("time", DateUtils.getDateLocaleDateObject(Long.valueOf(new Date().getTime())));

            attributes.put("accuracy_level", 0);
            attributes.put("altitude_accuracy", 0);
            attributes.put("location_provider", 0);
            attributes.put("location_accuracy_requested", 0);
            attributes.put("location_accuracy_received", 0);
            attributes.put("is_location_mocked", false);

            // The explicit cast to double makes org.json store a double, so the level is written
            // the same way as in getLocationForTaskUpdate.
            attributes.put("battery_level", (double) batteryInfo.getBatteryLevel());
            attributes.put("battery_charging_status", batteryInfo.getChargingStatus());

            attributes.put("network_signal_strength", service.getNetworkSignalStrength());
            // is_last_location is the string "false", not a JSON boolean; JS code comparing it
            // with the boolean false will not match.
            attributes.put("is_last_location", "false");

            // Both keys are always present with empty strings, so consumers can read them without
            // checking whether they exist.
            attributes.put("is_same_spot_delivery", "");
            attributes.put("delivery_verification_code_type", "");

            // Debug info is added only when JS asked for it; otherwise the key is written with
            // null, which removes it.
            if (locationActionParamDto.isSendDeviceDebugInfo()) {
                attributes.put("debug_info", service.getLocationInfo());
            }
            else {
                attributes.put("debug_info", (Object) null);
            }
            // location_last_attempt_time reports when LocationUpdates last issued a request, which
            // can be earlier than the time field set above, because this path makes no new
            // request.
            attributes.put("location_last_attempt_time", DateUtils.getDateLocaleDateObject(LocationUpdates.getPreviousRequestTime()));

            mainAttributes.put("attributes", attributes);

            // Resolves with mainAttributes.toString(), giving the same compact JSON text that
            // JSONObjectInstrumentation.toString produces elsewhere; JS must parse it with
            // JSON.parse.
            promise.resolve(mainAttributes.toString());
        }
        catch (Exception ex) {
            // Rejecting with the Throwable lets React Native build the error code and message from
            // the exception instead of a fixed code.
            promise.reject(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Static accessor for the context stored by the latest constructor call; it returns null until
     * a module has been constructed.
     */
    public static ReactApplicationContext getReactContext() {
        return rContext;
    }
    /**
     * Resolves with a fixed message right after handing the number and the current Activity to
     * launchNativeScreen, without waiting for or checking any result; getCurrentActivity() returns
     * null when no Activity is attached, and that null is passed through as is.
     */
    @ReactMethod
    public void callNumber(String number, Promise promise) {
        UnifiedAppOrchestrator.getInstance().launchNativeScreen(getCurrentActivity(), number);
        promise.resolve("Called the number");
    }

    /**
     * Clears all task information.
     * @param promise
     */
    @Deprecated
    public void clearAllTaskInfo(Promise promise) {
        // Without @ReactMethod this method is not exported to JavaScript; only Java callers can
        // reach it.
        AppLogger.info(TAG, "clearAllTaskInfo method called");
        // Both trackers are final so the anonymous callback can capture them; each is closed in
        // onSuccess and in onFailure, which is the only place the timed action ends.
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.CLEAR_ALL_TASKS.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("clearAllTaskInfo ");

        // clearAllTasks reports its outcome only through this callback, so the promise stays
        // pending until one of the two methods runs.
        UnifiedAppOrchestrator.getInstance().clearAllTasks(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                AppLogger.info(TAG, "clearAllTaskInfo successful");
                // The promise is settled before analytics are sent, so JS gets its answer even if
                // the analytics calls that follow are slow.
                promise.resolve(response);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.CLEAR_ALL_TASKS.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "clearAllTaskInfo failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.CLEAR_ALL_TASKS.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Asks the orchestrator to download the image and resolves with the local file path it
     * reports; failures reject with the orchestrator's own FailureCode name and message, while the
     * analytics event also records the file task code.
     */
    @ReactMethod
    public void downloadImageUrl(final String imageUrl, final Promise promise) {
        AppLogger.info(TAG, "downloadImageUrl method called with url: " + imageUrl);
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.DOWNLOAD_IMAGE_LOCATION.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("downloadImageUrl ");
        UnifiedAppOrchestrator.getInstance().downloadImageUrl(imageUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String filePath) {
                AppLogger.info(TAG, "downloadImageUrl Download file is successful. File location: "+ filePath);
                promise.resolve(filePath);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.DOWNLOAD_IMAGE_LOCATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "downloadImageUrl Download file location failed for url: "+ imageUrl);
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.DOWNLOAD_IMAGE_LOCATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * triggerSos(false) is the counterpart of startSOS's triggerSos(true). On success JS gets the
     * fixed string "Ended SOS".
     */
    @ReactMethod
    public void endSOS(final Promise promise) {
        UnifiedAppOrchestrator.getInstance().triggerSos(false, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                promise.resolve("Ended SOS");
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                // The orchestrator's code, file task code and message are not passed on; every
                // failure reaches JS as PENDING_ACTION with the same fixed text.
                promise.reject(FailureCode.PENDING_ACTION.name(), "Unable to end SOS");
            }
        });
    }

    /**
     * Fetches all configuration.
     * @param promise
     */
    @Deprecated
    public void fetchAllConfiguration(final Promise promise){

        // Without @ReactMethod this is not exported to JavaScript; when called from Java it
        // resolves with the Boolean from fetchConfiguration or rejects with the orchestrator's
        // code.
        AppLogger.info(TAG, "fetchAllConfiguration method called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_CONFIGURATION.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("fetchAllConfiguration ");
        
        UnifiedAppOrchestrator.getInstance().fetchConfiguration(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                AppLogger.info(TAG, "fetchAllConfiguration successful");
                promise.resolve(response);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.FETCH_CONFIGURATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "fetchAllConfiguration failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_CONFIGURATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Force clears the app data.
     * @param promise
     */
    @ReactMethod
    public void forceClearAppData(final Promise promise) {
        // Resolves with the Boolean from clearAllAppData, or rejects with the orchestrator's code
        // name and message; no action or analytics tracking is done for this call.
        AppLogger.info(TAG, "forceClearAppData method called");
        UnifiedAppOrchestrator.getInstance().clearAllAppData(new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean response) {
                AppLogger.info(TAG, "forceClearAppData successful");
                promise.resolve(response);
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "forceClearAppData failed");
                promise.reject(code.name(), message);
            }
        });
    }

    /**
     * Starts a full sync through the orchestrator and resolves with a map of two keys: config
     * holds the JSON part of the returned JsonWithFlag and taskSyncResult holds its flag.
     */
    @ReactMethod
    public void forceSync(final Promise promise) {
        AppLogger.info(TAG, "forceSync method called");
        // Without a current Activity the call rejects with PENDING_ACTION before any tracker is
        // created, so no analytics event is sent for this case.
        if (getCurrentActivity() == null) {
            promise.reject(FailureCode.PENDING_ACTION.name(), "No activity");
            return;
        }
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FORCE_SYNC.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("forceSync ");
        // JsonWithFlag carries two results of one sync; both are copied into the response below.
        UnifiedAppOrchestrator.getInstance().forceSync(new ResponseCallback<JsonWithFlag>() {
            @Override
            public void onSuccess(JsonWithFlag jsonWithFlag) {
                AppLogger.info(TAG, "forceSync successful");

                try{
                    actionTracker.addStep("Success: Force sync complete");
                    JSONObject actionResp = new JSONObject();
                    // A config value of null is dropped by JSONObject.put, so JS then sees
                    // taskSyncResult without a config key.
                    actionResp.put("config", jsonWithFlag.getJson());
                    actionResp.put("taskSyncResult", jsonWithFlag.getFlag());
                    // toWritableMap is the step that can throw JSONException; in that case JS gets
                    // PARSE_ERROR instead of the sync result.
                    promise.resolve(ReactJsonConverter.toWritableMap(actionResp));
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                } catch (JSONException e) {
                    AppLogger.errorWithCause(TAG, "forceSync Unable to complete force sync. Error: " + e.getMessage(), e);
                    promise.reject(FailureCode.PARSE_ERROR.name(), "Unable to complete force sync.");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                }
                // Analytics are sent after the try/catch, so one event goes out whether the
                // conversion succeeded or failed, with IS_SUCCESS telling the two cases apart.
                clevertapTracker.send(Actions.FORCE_SYNC.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "forceSync failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FORCE_SYNC.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }
    /**
     * Generates a CSPIN from the given extract and secret.
     * @param extract
     * @param secret
     * @param promise
     */
    @ReactMethod
    public void generateCSPIN(String extract, String secret, Promise promise) {
        // Synchronous: resolves with whatever generateShortHash returns for the extract and
        // secret; any exception becomes PARSE_ERROR with a fixed message, and the cause is not
        // passed to JS.
        try{
            promise.resolve(UnifiedAppOrchestrator.getInstance().generateShortHash(extract, secret));
        }catch (Exception e){
            promise.reject(FailureCode.PARSE_ERROR.name(), "Couldn't generate pin");
        }
    }

    /**
     * Synchronous: resolves with the value of generateDigitalPaymentPin for the shipment id; any
     * exception is turned into PARSE_ERROR with a fixed message.
     */
    @ReactMethod
    public void generateDigitalPaymentOtp(final String shipmentId, final Promise promise) {
        try{
            promise.resolve(UnifiedAppOrchestrator.getInstance().generateDigitalPaymentPin(shipmentId));
        }catch (Exception e){
            promise.reject(FailureCode.PARSE_ERROR.name(), "Couldn't generate pin");
        }
    }

    /**
     * Chains two sha256Hash calls; the inner call's result becomes the first argument of the outer
     * call.
     */
    @ReactMethod
    public void generateHashForCODShipments(final String phone, final String secretKey, final String otp, final Promise promise) {
        try{
            // For key K, phone P and otp O the result is sha256Hash(sha256Hash(K, P), O); the
            // arguments must keep this order, because swapping K and P or nesting O differently
            // yields another value.
            promise.resolve(UnifiedAppOrchestrator.getInstance().sha256Hash(UnifiedAppOrchestrator.getInstance().sha256Hash(secretKey, phone), otp));
        }catch (Exception e){
            promise.reject(FailureCode.PARSE_ERROR.name(), "Couldn't generate hash");
        }

    }

    /**
     * Synchronous: resolves with hashString(otp, applicationTokenId) and maps any exception to
     * PARSE_ERROR, the same way the other hash helpers here do.
     */
    @ReactMethod
    public void generateHashforOBDOTP(final String otp, final String applicationTokenId, final Promise promise) {
        try{
            promise.resolve(UnifiedAppOrchestrator.getInstance().hashString(otp, applicationTokenId));
        }catch (Exception e){
            promise.reject(FailureCode.PARSE_ERROR.name(), "Couldn't generate hash");
        }

    }


    @Deprecated
    public void getActiveTasks(final Promise promise) {
        // Not exported to JavaScript, since @ReactMethod is absent; Java callers get the active
        // tasks as a WritableArray.
        AppLogger.info(TAG, "getActiveTasks method called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_ACTIVE_TASKS.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getActiveTasks ");
        UnifiedAppOrchestrator.getInstance().fetchActiveTasks(new ResponseCallback<List<TaskDto>>() {
            @Override
            public void onSuccess(List<TaskDto> searchResult) {
                AppLogger.info(TAG, "getActiveTasks successful");
                // createAttributesGson is the Gson configuration that searchTask and the update
                // methods here also use for TaskDto, so the tasks are serialized the same way in
                // all of these calls.
                Gson gson = new GsonFactory().createAttributesGson();
                try {
                    // The conversion runs DTO list, then JSON text, then JSONArray, then
                    // WritableArray; a JSONException in the middle ends in SEARCH_ERROR rather
                    // than PARSE_ERROR.
                    WritableArray jsonArray = ReactJsonConverter.toWritableArray(new JSONArray(GsonInstrumentation.toJson(gson, searchResult)));
                    promise.resolve(jsonArray);
                    clevertapTracker.addProperty(ClevertapEnum.COUNT.name(), searchResult.size());
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    clevertapTracker.send(Actions.FETCH_ACTIVE_TASKS.name(), getReactApplicationContext());
                } catch (JSONException e) {
                    AppLogger.errorWithCause(TAG, "getActiveTasks Search task failed while parsing. Error: " + e.getMessage(), e);
                    promise.reject(FailureCode.SEARCH_ERROR.name(), "Search failed. Try after sometime!!");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                    clevertapTracker.send(Actions.FETCH_ACTIVE_TASKS.name(), getReactApplicationContext());
                }
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "getActiveTasks failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_ACTIVE_TASKS.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });

    }

    /**
     * Returns JSON text keyed by package name, one entry per installed application, each with its
     * label and, for packages other than this app that request ACCESS_MOCK_LOCATION, a
     * "geospoofapp" field set to the string "true". An exception on any package rejects the whole
     * call with code "Exception" and the exception's toString, so JS gets no partial list.
     */
    @ReactMethod
    void getAllAppsInstalled(Promise promise) {
        PackageManager packageManager = context.getPackageManager();
        // GET_META_DATA only makes the returned ApplicationInfo objects include meta-data; the
        // permission list is read with a separate getPackageInfo call per package.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        JSONObject res = new JSONObject();
        try {
            for (ApplicationInfo packageInfo : packages) {
                JSONObject packageJSON = new JSONObject();
                String pn = packageInfo.packageName;
                // GET_PERMISSIONS is the flag that fills requestedPermissions; getPackageInfo
                // throws NameNotFoundException for a package removed since the list was read,
                // which rejects the whole call.
                PackageInfo appPackageInfo = packageManager.getPackageInfo(pn, PackageManager.GET_PERMISSIONS);

                // requestedPermissions is null for a package that requests no permissions, so it
                // is checked before looping.
                if ((appPackageInfo != null) && (appPackageInfo.requestedPermissions != null) && (appPackageInfo.requestedPermissions.length > 0)) {
                    for (String permName:appPackageInfo.requestedPermissions)
                    {
                        if(permName.equals("android.permission.ACCESS_MOCK_LOCATION"))
                        {
                            // This app's own package is skipped so it never flags itself; break
                            // ends the scan at the first match in both cases.
                            if (!pn.equals(context.getPackageName()))
                                packageJSON.put("geospoofapp", "true");
                            break;
                        }
                    }
                }
                // Every package gets a label entry, whether or not it was flagged; an unflagged
                // package is just {"label": ...}.
                packageJSON.put("label", packageInfo.loadLabel(packageManager));
                res.put(packageInfo.packageName, packageJSON);
            }
        } catch (Exception e) {
            promise.reject("Exception", e.toString());
            return;
        }

        promise.resolve(JSONObjectInstrumentation.toString(res));
    }

    /**
     * Returns JSON text keyed by process name, each value holding "name" and "className". It
     * rejects with "FAIL" when no ActivityManager is available or the process list is null or
     * empty, and with "Exception" if building the JSON throws.
     */
    @ReactMethod
    void getAllBackgroundProcesses(Promise promise) {
        ActivityManager manager = ((ActivityManager)getReactApplicationContext().getSystemService(getReactApplicationContext().ACTIVITY_SERVICE));
        if (manager == null) {
            promise.reject("FAIL", "activity manager is not available.");
            return;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
        // A null or empty list is rejected rather than resolved as {}, so JS never receives an
        // empty object from this call.
        if (appProcesses == null || appProcesses.size() == 0) {
            promise.reject("FAIL", "appProcesses is not available.");
            return;
        }

        JSONObject res = new JSONObject();
        try {
            for (ActivityManager.RunningAppProcessInfo processInfo : appProcesses) {

                JSONObject packageJSON = new JSONObject();
                packageJSON.put("name", processInfo.processName);
                // getClass() is called on the RunningAppProcessInfo object, so every entry gets
                // the same value: the name of that info class.
                packageJSON.put("className", processInfo.getClass().getName());
                // Entries are keyed by processName, so a second process with the same name
                // replaces the first.
                res.put(processInfo.processName, packageJSON);
            }
        } catch (Exception e) {
            promise.reject("Exception", e.toString());
            return;
        }

        promise.resolve(JSONObjectInstrumentation.toString(res));
    }

    /**
     * Fetches all messages from storage.
     * @param promise
     */
    @ReactMethod
    public void getAllMessages(final Promise promise) {
        // Resolves with the stored messages as a WritableArray built by listToWritableArray.
        AppLogger.info(TAG, "getAllMessages method called");

        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_ALL_MESSAGES.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getAllMessages ");
        UnifiedAppOrchestrator.getInstance().fetchMessages(new ResponseCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                AppLogger.info(TAG, "getAllMessages Successfully fetched messages from storage");
                actionTracker.addStep("Success: fetch notifications");
                try {
                    // listToWritableArray can throw any exception, so the catch is broad; a
                    // failure there rejects with PARSE_ERROR and still sends the analytics event
                    // below.
                    promise.resolve(ReactJsonConverter.listToWritableArray(messages));
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                } catch (Exception e) {
                    AppLogger.errorWithCause(TAG, "Get messages failed during parsing. Error: " + e.getMessage(), e);
                    promise.reject(FailureCode.PARSE_ERROR.name(), "Failed to parse messages!!");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                }
                clevertapTracker.send(Actions.FETCH_ALL_MESSAGES.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "getAllMessages Failed to fetch information");
                actionTracker.addStep("Failure: fetch notifications");
                // Every fetch failure is reported to JS as STORAGE_ERROR with the orchestrator's
                // message, whatever the original code; the original code is kept only in the
                // analytics event.
                promise.reject(FailureCode.STORAGE_ERROR.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_ALL_MESSAGES.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Fetches the app configuration.
     * @param promise
     */
    @ReactMethod
    public void getAppConfig(final Promise promise) {
        // Resolves with the app configuration as a WritableMap. A null config rejects with
        // MISSING_CONTENT, a conversion failure with PARSE_ERROR, and an orchestrator failure with
        // its own code.
        AppLogger.info(TAG, "getAppConfig method called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_APP_CONFIG.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getAppConfig ");
        UnifiedAppOrchestrator.getInstance().fetchAppConfig(new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The success step is recorded before the null check, so a null config still logs
                // "Success: App config complete" in the action trail before it is rejected.
                actionTracker.addStep("Success: App config complete");
                // The null branch closes both trackers itself and returns early, because the
                // shared send and finish calls after the try block would otherwise be skipped for
                // it.
                if (jsonObject == null) {
                    AppLogger.error(TAG, "getAppConfig Unable to fetch app config.");
                    promise.reject(FailureCode.MISSING_CONTENT.name(), "Unable to fetch app config.");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                    clevertapTracker.addProperty("Comment", "Unable to fetch app config.");
                    clevertapTracker.send(Actions.FETCH_APP_CONFIG.name(), getReactApplicationContext());
                    actionTracker.finish();
                    return;
                }
                try {
                    promise.resolve(ReactJsonConverter.toWritableMap(jsonObject));
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                } catch (JSONException e) {
                    AppLogger.errorWithCause(TAG, "getAppConfig Unable to parse app config. Error: " + e.getMessage(), e);
                    promise.reject(FailureCode.PARSE_ERROR.name(), "Unable to parse app config.");
                    clevertapTracker.addProperty("Comment", "Unable to parse app config.");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                }
                clevertapTracker.send(Actions.FETCH_APP_CONFIG.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "getAppConfig failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_APP_CONFIG.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Api to fetch current app environment
     * @param promise
     */
    @ReactMethod
    public void getAppEnvironment(Promise promise){
        // Synchronous: resolves with the environment JSON stored in AppSharedPreferences,
        // converted to text, with no tracker and no failure path of its own.
        AppLogger.info(TAG, "getAppEnvironment  called.");

        JSONObject envInfo = AppSharedPreferences.getAppSharedPrefrencesInstace().getAppEnvironment();

        promise.resolve(JSONObjectInstrumentation.toString(envInfo));
    }

    /**
     * Returns the app sync headers.
     * @param promise
     */
    @ReactMethod
    public void getAppSyncHeaders(final Promise promise) {
        // Resolves with the sync headers as a string-to-string WritableMap; this call uses only
        // the analytics tracker, with no ActionTracker.
        AppLogger.info(TAG, "getAppSyncHeaders  called.");
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getAppSyncHeaders ");
        UnifiedAppOrchestrator.getInstance().fetchHeaders(new ResponseCallback<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                AppLogger.info(TAG, "getAppSyncHeaders successful");
                try {
                    // new JSONObject(Map) copies each header as a key/value pair, so a header map
                    // {"a":"1"} reaches JS as {a: "1"}.
                    promise.resolve(ReactJsonConverter.toWritableMap(new JSONObject(stringStringMap)));
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                } catch (JSONException e) {
                    AppLogger.errorWithCause(TAG, "getAppSyncHeaders Unable to parse getAppSyncHeaders. Error: " + e.getMessage(), e);
                    promise.reject(FailureCode.PARSE_ERROR.name(), "Unable to parse app getAppSyncHeaders.");
                    clevertapTracker.addProperty("Comment", "Unable to parse getAppSyncHeaders.");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                }
                // The event name is the literal "GET_SYNC_HEADERS", not a value from Actions, so a
                // search over Actions will not find it.
                clevertapTracker.send("GET_SYNC_HEADERS", getReactApplicationContext());
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "getAppSyncHeaders failed");
                promise.reject(code.name(), message);
                // On failure only IS_SUCCESS=false is recorded; addFailure is not called, so the
                // event carries no failure code or message.
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                clevertapTracker.send("GET_SYNC_HEADERS", getReactApplicationContext());
            }
        });
    }

    /**
     * Returns the app version.
     * @param promise
     */
    @ReactMethod
    public void getAppVersion(Promise promise){
        // Synchronous: resolves with the orchestrator's getAppVersion() value as is.
        promise.resolve(UnifiedAppOrchestrator.getInstance().getAppVersion());
    }

    /**
     * Api to get battery info of the device
     * @param promise
     */
    @ReactMethod
    public void getBatteryInfo(Promise promise){
        // The orchestrator's getAppData() returns a BatteryInfo here; it is serialized with the
        // attributes Gson and resolved as JSON text.
        BatteryInfo batteryInfo = UnifiedAppOrchestrator.getInstance().getAppData();

        Gson gson = new GsonFactory().createAttributesGson();

        promise.resolve(GsonInstrumentation.toJson(gson, batteryInfo));
    }

    /**
     * Api to fetch the current location of the device
     * @param promise
     */
    @ReactMethod
    public void getCurrentLocation(final Promise promise) {
        // Requests one location with fixed settings and resolves from the listener with JSON text:
        // error_code, accuracyReceived, accuracyRequested and requestTimeInMillis at the top
        // level, and the fix under "location" with m_-prefixed keys. A null LocationInfo or
        // Location throws inside the try, so that case rejects with the thrown exception.
        AppLogger.info(TAG, "getCurrentLocation called");
        LocationRequest2 locationRequest = new LocationRequest2();
        // The priority and interval are fixed here; getLocationForTaskUpdate takes both from the
        // JS arguments instead.
        locationRequest.setPriority(1);
        locationRequest.setInterval(10000L);
        DeviceController.getInstance().requestLocation(locationRequest, new LocationListener2(){
            @Override public void onLocation(LocationInfo location) {
                try {
                    JSONObject locationObject = new JSONObject();
                    locationObject.put("m_latitude", location.getLocation().getLatitude());
                    locationObject.put("m_longitude", location.getLocation().getLongitude());
                    locationObject.put("m_altitude", location.getLocation().getAltitude());
                    // Location.getAccuracy() returns a float; boxing and unboxing it as Double
                    // gives a double, so the JSON holds a double.
                    locationObject.put("m_accuracy", Double.valueOf(location.getLocation().getAccuracy()).doubleValue());
                    locationObject.put("m_time", location.getLocation().getTime());
                    locationObject.put("m_elapsed_real_time_nanos", location.getLocation().getElapsedRealtimeNanos());
                    locationObject.put("m_location_provider", location.getLocation().getProvider());
                    // Location.isMock() exists from API 31 (Android S); older versions use
                    // isFromMockProvider(), which S deprecates, so both branches yield the same
                    // boolean meaning.
                    if(Build.VERSION.SDK_INT  >= Build.VERSION_CODES.S){
                        locationObject.put("is_mocked", location.getLocation().isMock());

                    }else{
                        locationObject.put("is_mocked", location.getLocation().isFromMockProvider());
                    }

                    // The request metadata sits beside the location rather than inside it, so JS
                    // can read error_code even when it does not read the fix itself.
                    JSONObject emitMessage = new JSONObject();
                    emitMessage.put("error_code", location.getErrorCode());
                    emitMessage.put("accuracyReceived", location.getAccuracyReceived());
                    emitMessage.put("accuracyRequested", location.getAccuracyRequested());
                    emitMessage.put("requestTimeInMillis", location.getRequestTimeInMillis());
                    emitMessage.put("location", locationObject);

                    promise.resolve(JSONObjectInstrumentation.toString(emitMessage));
                    AppLogger.info(TAG, "getCurrentLocation successfully resolved promise");
                } catch (Exception ex) {
                    promise.reject(ex);
                    AppLogger.error(TAG, "getCurrentLocation Failed to resolve : " + location);
                    ex.printStackTrace();
                }
            }
            });
    }

    /**
     * Fetches the device info.
     * @param promise
     */
    @ReactMethod
    public void getDeviceInfo(Promise promise){
        // Serializes the orchestrator's device-data map with a default Gson and resolves it as
        // JSON text, or rejects with MISSING_CONTENT when the map is null.
        Map<String,Object> deviceInfo = UnifiedAppOrchestrator.getInstance().getAppDataMap();

        if (deviceInfo == null) {
            AppLogger.error(TAG, "getDeviceInfo Unable to fetch device info.");
            promise.reject(FailureCode.MISSING_CONTENT.name(), "Unable to fetch device info.");
            return;
        }
        // Default Gson writes a nested map or list inside deviceInfo as nested JSON.
        promise.resolve(
                GsonInstrumentation.toJson(new Gson(), deviceInfo));
    }

    /**
     * Api to fetch the file path of the downloaded file
     * @param resourceUrl
     * @param promise
     */
    @ReactMethod
    public void getFileLocationForImageUrl(String resourceUrl, final Promise promise) {
        // Resolves with the local file path the orchestrator holds for the given image URL;
        // failures reject with the orchestrator's code and message, and the URL is written to the
        // log.
        AppLogger.info(TAG, "getFileLocationForImageUrl method called with url: " + resourceUrl);
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_IMAGE_LOCATION.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getFileLocationForImageUrl ");

        UnifiedAppOrchestrator.getInstance().fetchImageFileLocation(resourceUrl, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String filePath) {
                AppLogger.info(TAG, "getFileLocationForImageUrl Fetch file location successful. File location: "+ filePath);
                promise.resolve(filePath);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.FETCH_IMAGE_LOCATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "getFileLocationForImageUrl Fetch file location failed for url: "+ resourceUrl);
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_IMAGE_LOCATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Get the value for the key from storage
     * @param key
     */
    @ReactMethod
    public void getInformation(String key, final Promise promise){
        // The key is part of logTag, so each log line and the analytics event created from it name
        // the key that was read.
        String logTag = "getInformation key " + key + " ";
        AppLogger.info(TAG, logTag + "method called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_INFORMATION.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create(logTag);
        UnifiedAppOrchestrator.getInstance().fetchInformation(key, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String value) {
                AppLogger.info(TAG, logTag + "Successfully fetched information for key: " + key);
                actionTracker.addStep("Success: fetch info");
                promise.resolve(value);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.FETCH_INFORMATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, logTag + "Failed to fetch information");
                actionTracker.addStep("Failure: fetch info");
                // Every read failure reaches JS as STORAGE_ERROR with the orchestrator's message;
                // the original code is kept only in the analytics event.
                promise.reject(FailureCode.STORAGE_ERROR.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_INFORMATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Get the values for the given keys from storage.
     * @param keysInfo
     */
    @ReactMethod
    public void getInformationForKeys(ReadableArray keysInfo, final Promise promise){
        // Bulk version of getInformation: a JS array such as ["a","b"] becomes the List<String>
        // [a, b], which is passed to fetchInformationMap, and the returned map is resolved as a
        // WritableMap such as {a: ..., b: ...}. It uses the same FETCH_INFORMATION action and
        // event name as getInformation, so analytics do not separate single and bulk reads.
        AppLogger.info(TAG, "getInformation method called with params " + keysInfo.toString());
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_INFORMATION.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getInformation ");
        try {
            Gson gson = new GsonFactory().createAttributesGson();
            Type listType = new TypeToken<List<String>>(){}.getType();
            // The array is converted to JSON text and read back as a typed list, so non-string
            // elements are coerced or rejected by Gson instead of by hand-written checks.
            List<String> key = gson.fromJson(JSONArrayInstrumentation.toString(ReactJsonConverter.toJsonArray(keysInfo)), listType);
            // Only the key conversion is inside the outer catch's JSONException scope; failures
            // after this point arrive through the callback.
            UnifiedAppOrchestrator.getInstance().fetchInformationMap(key, new ResponseCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> stringStringMap) {
                    AppLogger.info(TAG, "getInformation Successfully fetched information for keys");
                    actionTracker.addStep("Success: fetch info");
                    try {
                        promise.resolve(ReactJsonConverter.toWritableMap(new JSONObject(stringStringMap)));
                        clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    } catch (JSONException e) {
                        AppLogger.errorWithCause(TAG, "getInformation Get information failed during parsing. Error: " + e.getMessage(), e);
                        promise.reject(FailureCode.PARSE_ERROR.name(), "Failed to parse information");
                        clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                    }
                    clevertapTracker.send(Actions.FETCH_INFORMATION.name(), getReactApplicationContext());
                    actionTracker.finish();
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "getInformation Failed to fetch information");
                    actionTracker.addStep("Failure: fetch info");
                    promise.reject(FailureCode.STORAGE_ERROR.name(), message);
                    clevertapTracker.addFailure(code, fileTaskCode, message);
                    clevertapTracker.send(Actions.FETCH_INFORMATION.name(), getReactApplicationContext());
                    actionTracker.finish();
                }
            });

        } catch (JSONException e) {
            AppLogger.errorWithCause(TAG, "getInformation Failed to convert params to key list. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "Failed to convert params to key list!!");
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.FETCH_INFORMATION.name(), getReactApplicationContext());
            actionTracker.finish();
        }

    }

    /**
     * Get the value for the key in shared prefs
     * @param key that needs to be fetched
     */
    @ReactMethod
    public void getInformationFromSharedPrefs(final String key, final Promise promise){
        // Reads one key through the orchestrator's shared-preference path; it pairs with
        // saveInformationToSharedPrefs, while getInformation and saveInformation use the separate
        // storeInformation/fetchInformation path.
        final String logTag = "getInformationFromSharedPrefs key " + key + " ";
        AppLogger.info(TAG, logTag + "method called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_INFORMATION_FROM_PREFS.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create(logTag);
        UnifiedAppOrchestrator.getInstance().fetchSharedPreference(key, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String value) {
                AppLogger.info(TAG, logTag + "Successfully fetched information for key: " + key);
                actionTracker.addStep("Success: fetch info");
                promise.resolve(value);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.FETCH_INFORMATION_FROM_PREFS.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, logTag + "Failed to fetch information");
                actionTracker.addStep("Failure: fetch info");
                promise.reject(FailureCode.STORAGE_ERROR.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_INFORMATION_FROM_PREFS.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Returns the last update time.
     * @param promise
     */
    @ReactMethod
    public void getLastUpdateTime(Promise promise){
        // Synchronous: resolves with whatever getSyncState() returns, passed to the bridge without
        // conversion.
        promise.resolve(UnifiedAppOrchestrator.getInstance().getSyncState());
    }

    /**
     * Api to fetch the current location of the device for task update
     * @param locationActionParamsJSON
     * @param requireLocation
     * @param promise
     */
    @ReactMethod
    public void getLocationForTaskUpdate(ReadableMap locationActionParamsJSON, final boolean requireLocation, final Promise promise) {
        // Requests a location with the accuracy and maxWaitTime sent by JS, then builds the
        // task-update payload of device_id, coordinates, time and an attributes object. With
        // requireLocation true a payload is always resolved, using zeros when no fix arrived; with
        // false the call rejects unless a fix with error code 0 is present. Example:
        // requireLocation=false and error code 2 rejects; requireLocation=true and a null location
        // resolves with zero coordinates and the current time.
        AppLogger.info(TAG, "getLocationForTaskUpdate called");
        final LocationRequest2 locationRequest = new LocationRequest2();
        // A fresh DTO supplies defaults for accuracy, wait time and debug flag when parsing yields
        // null; only those three fields are copied from the parsed input.
        final LocationActionParamDto locationActionParamDto = new LocationActionParamDto();


        try {

            LocationActionParamDto locationActionParamDto2;

            String locationActionParamsJSON2 = JSONObjectInstrumentation.toString(ReactJsonConverter.toJsonObject(locationActionParamsJSON));

            locationActionParamDto2 = (LocationActionParamDto)GsonInstrumentation.fromJson(GsonFactory.plainGson, locationActionParamsJSON2, LocationActionParamDto.class);

            if (locationActionParamDto2 != null) {

                locationActionParamDto.setAccuracy(locationActionParamDto2.getAccuracy());
                locationActionParamDto.setMaxWaitTime(locationActionParamDto2.getMaxWaitTime());
                locationActionParamDto.setSendDeviceDebugInfo(locationActionParamDto2.isSendDeviceDebugInfo());
            }
        }
        catch (Exception e) {
            AppLogger.errorWithCause(TAG, "getLocationForTaskUpdate failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "getLocationForTaskUpdate failed. Try after sometime!!");
            return;
        }

        // The accuracy value from JS becomes the request priority and maxWaitTime becomes the
        // interval, so the JS caller controls both request settings.
        locationRequest.setPriority(locationActionParamDto.getAccuracy());
        // The request is sent only after parsing succeeded; a parse error has already rejected and
        // returned.
        locationRequest.setInterval(locationActionParamDto.getMaxWaitTime());


        DeviceController.getInstance().requestLocation(locationRequest, new LocationListener2()
        {
            @Override
            public void onLocation(LocationInfo location)
            {
                try
                {
                    JSONObject mainAttributes = new JSONObject();

                    // The whole payload is built when requireLocation is true, or when a
                    // LocationInfo with a non-null Location and error code 0 arrived; any other
                    // case goes to the rejection in the else branch.
                    if ((requireLocation) || ((location != null) && (location.getLocation() != null) && (location.getErrorCode() == 0))) {

                        DeviceController service = DeviceController.getInstance();

                        BatteryInfo batteryInfo = service.getDeviceDetails();

                        JSONObject attributes = new JSONObject();

                        mainAttributes.put("device_id", service.getAppVersion());


                        // Checked again because requireLocation=true can reach this point with no
                        // fix, and then the zero branch below is used instead.
                        if ((location != null) && (location.getLocation() != null)) {
                            mainAttributes.put("latitude", Double.valueOf(location.getLocation().getLatitude()));
                            mainAttributes.put("longitude", Double.valueOf(location.getLocation().getLongitude()));
                            mainAttributes.put("altitude", Double.valueOf(location.getLocation().getAltitude()));
                            mainAttributes.put("time", DateUtils.getDateLocaleDateObject(Long.valueOf(location.getLocation().getTime())));

                            attributes.put("accuracy_level", Double.valueOf(location.getLocation().getAccuracy()));
                            // altitude_accuracy is filled from getAccuracy(), the same value as
                            // accuracy_level, so the two keys always carry equal numbers on this
                            // path.
                            attributes.put("altitude_accuracy", Double.valueOf(location.getLocation().getAccuracy()));
                            attributes.put("location_provider", location.getLocation().getProvider());

                            attributes.put("location_accuracy_requested", location.getAccuracyRequested());
                            attributes.put("location_accuracy_received", location.getAccuracyReceived());
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                attributes.put("is_location_mocked", location.getLocation().isMock());
                            }
                            else {
                                attributes.put("is_location_mocked", location.getLocation().isFromMockProvider());
                            }
                        }
                        else {
                            // With no fix the numeric fields are integer zeros and the time is the
                            // current time; location_provider becomes the number 0 rather than a
                            // provider name string.
                            mainAttributes.put("latitude", Integer.valueOf(0));
                            mainAttributes.put("longitude", Integer.valueOf(0));
                            mainAttributes.put("altitude", Integer.valueOf(0));
                            mainAttributes.put("time", DateUtils.getDateLocaleDateObject(Long.valueOf(new Date().getTime())));

                            attributes.put("accuracy_level", Integer.valueOf(0));
                            attributes.put("altitude_accuracy", Integer.valueOf(0));
                            // On this branch location_provider is an integer while the fix branch
                            // writes a string, so JS must accept both types for this key.
                            attributes.put("location_provider", Integer.valueOf(0));
                            attributes.put("location_accuracy_requested", Integer.valueOf(0));
                            attributes.put("location_accuracy_received", Integer.valueOf(0));
                            attributes.put("is_location_mocked", Boolean.valueOf(false));
                        }

                        attributes.put("battery_level", (double) batteryInfo.getBatteryLevel());
                        attributes.put("battery_charging_status", batteryInfo.getChargingStatus());
                        attributes.put("network_signal_strength", service.getNetworkSignalStrength());
                        attributes.put("is_last_location", "false");

                        attributes.put("is_same_spot_delivery", "");
                        attributes.put("delivery_verification_code_type", "");

                        // Debug info is added only when requested; putting null removes the key,
                        // so debug_info is absent rather than null when the flag is off.
                        if (locationActionParamDto.isSendDeviceDebugInfo()) {
                            attributes.put("debug_info", service.getLocationInfo());
                        }
                        else {
                            attributes.put("debug_info", (Object) null);
                        }
                        attributes.put("location_last_attempt_time", DateUtils.getDateLocaleDateObject(Long.valueOf(LocationUpdates.getPreviousRequestTime())));

                        mainAttributes.put("attributes", attributes);

                        JSONObject payloadObject = mainAttributes;
                        promise.resolve(JSONObjectInstrumentation.toString(payloadObject));
                        AppLogger.info(TAG, "getLocationForTaskUpdate successfully resolved promise");
                    }
                    else {
                        // This single-argument reject passes only one text; no FailureCode name is
                        // used on this path.
                        promise.reject("Unable to fetch location: location is null");
                        AppLogger.info(TAG, "getLocationForTaskUpdate successfully resolved promise");
                        return;
                    }
                }
                catch (Exception ex) {
                    // Any exception while building the payload, including from DateUtils or
                    // DeviceController, rejects with that exception itself.
                    promise.reject(ex);
                    AppLogger.error(TAG, "getLocationForTaskUpdate Failed to resolve : " + ex.getMessage());
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Api to fetch the Mswipe payment status for a shipment
     * @param shipmentId
     * @param promise
     */
    @ReactMethod
    public void getMswipePaymentStatus(final String shipmentId, final Promise promise) {
        // Fetches the payment status for one shipment and resolves with the orchestrator's JSON as
        // text. Failures from the callback and exceptions thrown while starting the call both
        // reject with an Exception, so JS sees a message but no FailureCode name.
        AppLogger.info(TAG, "getMswipePaymentStatus method called, shipmentId:"+shipmentId);

        try {
            UnifiedAppOrchestrator.getInstance().getPaymentStatus(shipmentId, new ResponseCallback<JSONObject>() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    AppLogger.info(TAG, "getMswipePaymentStatus successful online");
                    promise.resolve(JSONObjectInstrumentation.toString(jsonObject));
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, message);
                    // Wrapping the message in an Exception drops the FailureCode and file task
                    // code that the callback received.
                    promise.reject(new Exception(message));
                }
            });
        } catch (Exception e) {
            AppLogger.error(TAG, "getMswipePaymentStatusresponse returned as unsuccessful");
            promise.reject(e);
        }



    }

    /**
     * Api to fetch the payment vendor devices, online when forced, else from the cache
     * @param forcedRefresh
     * @param promise
     */
    @ReactMethod
    public void getPaymentVendorDevices(final boolean forcedRefresh, final Promise promise) {
        // With forcedRefresh true, the device list is fetched through the orchestrator and
        // resolved as JSON text; with false, the value cached under "paymentVendorDeviceList" is
        // resolved directly with no network call.
        AppLogger.info(TAG, "getPaymentVendorDevices method called, force: " + forcedRefresh);

        if (forcedRefresh) {
            try {
                UnifiedAppOrchestrator.getInstance().getPaymentVendorDevices(new ResponseCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        AppLogger.info(TAG, "getPaymentVendorDevices successful online");
                        promise.resolve(JSONObjectInstrumentation.toString(jsonObject));
                    }

                    @Override
                    public void onFailure(FailureCode code, int fileTaskCode, String message) {
                        AppLogger.error(TAG, message);
                        promise.reject(new Exception(message));
                    }
                });
            } catch (Exception e) {
                AppLogger.error(TAG, "getPaymentVendorDevicesresponse returned as unsuccessful");
                promise.reject(e);
            }
        }else{
            // The cached string is resolved as is, without parsing or presence check, so JS gets
            // whatever DeviceController last stored under that key.
            promise.resolve(DeviceController.getInstance().getCachedString("paymentVendorDeviceList"));
        }
    }

    /**
     * Computes delivery time windows from cluster data sent by JS and resolves with JSON text
     * mapping each shipment key to the shorter form from TimeWindowUtils.toShorterTimeWindow.
     * Jackson is used here instead of Gson, so the DTOs' Jackson mapping decides how fields are
     * named when reading and writing.
     */
    @ReactMethod
    public void getShipmentSlots(final ReadableArray clusters, final Promise promise) {
        ShorterWindowHelper shorterWindowHelper = new ShorterWindowHelper();
        ObjectMapper mapper = new ObjectMapper();
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getShipmentSlots ");

        try {

            // The JS array goes through JSONArray and text so Jackson can bind it to
            // List<Cluster>; a mismatch throws and is rejected below with code "Exception".
            List<ShorterWindowResponseV2.Cluster> clustersList = mapper.readValue(JSONArrayInstrumentation.toString(ReactJsonConverter.toJsonArray(clusters)), new TypeReference<List<ShorterWindowResponseV2.Cluster>>() {});

            ShorterWindowResponseV2 shorterWindowResponseV2 = ShorterWindowResponseV2.builder().clusters(clustersList).build();

            // The current Date is passed in, so the same clusters can give different windows
            // depending on when this runs.
            Map<String, TimeWindow> shipmentSlots = shorterWindowHelper.computeTimeWindows(shorterWindowResponseV2, new Date());
            // The null branch rejects with MISSING_CONTENT but sends no analytics event, unlike
            // the success and exception paths.
            if (shipmentSlots == null) {
                AppLogger.error(TAG, "getShipmentSlots Unable to fetch Shipment Slots info.");
                promise.reject(FailureCode.MISSING_CONTENT.name(), "Unable to fetch Shipment Slots info.");
            } else {
                Map<String, Object> shipmentShorter = new HashMap<>();
                for (Map.Entry<String, TimeWindow> shipmentEntry : shipmentSlots.entrySet()) {
                    // The keys are kept and only the values are converted, so each shipment key
                    // maps to one shorter window.
                    shipmentShorter.put(shipmentEntry.getKey(), TimeWindowUtils.toShorterTimeWindow(shipmentEntry.getValue()));
                }
                // writeValueAsString can throw, which also lands in the catch; the success
                // analytics are sent only after the promise was resolved.
                promise.resolve(mapper.writeValueAsString(shipmentShorter));
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.FETCH_SHIPMENT_SLOTS.name(), getReactApplicationContext());
            }


        } catch (Exception e) {
            // The exception's toString, including its class name, becomes the rejection message,
            // so JS can tell parse errors from computation errors.
            promise.reject("Exception", e.toString());
            e.printStackTrace();
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.FETCH_SHIPMENT_SLOTS.name(), getReactApplicationContext());

        }
    }

    /**
     * Gets the sim data config
     * @param promise after running the operation.
     */
    @ReactMethod
    public void getSimData(Promise promise)
    {
        // Resolves with the orchestrator's config JSON as a WritableMap, rejecting with
        // MISSING_CONTENT when it is null and PARSE_ERROR when conversion fails.
        JSONObject simPickerConfig = UnifiedAppOrchestrator.getInstance().getConfigJson();
        if (simPickerConfig == null) {
            AppLogger.error(TAG, "getSimData Unable to fetch sim data config.");
            promise.reject(FailureCode.MISSING_CONTENT.name(), "Unable to fetch sim data config.");
            return;
        }

        try {
            promise.resolve(ReactJsonConverter.toWritableMap(simPickerConfig));
        } catch (JSONException e) {
            AppLogger.errorWithCause(TAG, "getSimData Unable to parse sim data config. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "Unable to parse sim data config.");
        }
    }

    /**
     * Returns the smart checks metadata as an array.
     * @param promise to handle callbacks
     */
    @ReactMethod
    public void getSmartChecksMetadata(Promise promise) {

        // The text returned by getAuthToken() is parsed as a JSON array: null gives an empty
        // array, text like "[{...}]" gives an array of one map, and non-array text rejects with
        // "Parse_fail".
        String payloadString = UnifiedAppOrchestrator.getInstance().getAuthToken();
        try {
            // The null check sits in the expression itself so a missing value still resolves to []
            // instead of being rejected.
            promise.resolve(ReactJsonConverter.toWritableArray(payloadString != null ? new JSONArray(payloadString) : new JSONArray()));

        } catch (JSONException e) {
            AppLogger.errorWithCause(TAG, "Unable to fetch smart pickup payload. Error: " + e.getMessage(), e);
            promise.reject("Parse_fail", "Unable to fetch smart pickup payload. Do logout and login to re-fetch the information!!");
        }
    }

    /**
     * Get Sync Summary
     *
     * @param promise to handle callbacks
     */
    @ReactMethod
    public void getSyncSummary(Promise promise) {
        // Synchronous: resolves with the sync summary as JSON text and always records success,
        // since no failure path exists here.
        AppLogger.info(TAG, "get sync summary called");
        Actions action = Actions.FETCH_SYNC_SUMMARY;
        ActionTracker tracker = new ActionTracker(TAG, action.name());
        ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getSyncSummary");

        SyncSummary summary = UnifiedAppOrchestrator.getInstance().getSyncSummary();
        // Gson writes a null summary as the text "null", so JS receives that string rather than a
        // rejection.
        promise.resolve(GsonInstrumentation.toJson(new Gson(), summary));

        clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
        clevertapTracker.send(action.name(), getReactApplicationContext());
        tracker.finish();

    }

    /**
     * Api to fetch the task graph details
     * @param promise
     */
    @ReactMethod
    public void getTaskGraphDetails(final Promise promise) {
        // Resolves with the execution graph details as a WritableArray, recording the list size
        // when it is not null.
        AppLogger.info(TAG, "getTaskGraphDetails method called");

        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.FETCH_GRAPH_DETAILS.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("getTaskGraphDetails ");
        UnifiedAppOrchestrator.getInstance().fetchTaskGraphDetails(new ResponseCallback<List<ExecutionGraphDetailsResponse>>() {
            @Override
            public void onSuccess(List<ExecutionGraphDetailsResponse> list) {
                AppLogger.info(TAG, "getTaskGraphDetails successful");
                actionTracker.addStep("Success: fetch graphs");

                try {
                    // A null list serializes to the text "null", which JSONArray rejects, so that
                    // case ends in the PARSE_ERROR branch.
                    WritableArray jsonArray = ReactJsonConverter.toWritableArray(new JSONArray(GsonInstrumentation.toJson(GsonFactory.plainGson, list)));
                    actionTracker.addStep("Conversion: writable array response created");

                    promise.resolve(jsonArray);
                    if (list != null) {
                        clevertapTracker.addProperty(ClevertapEnum.COUNT.name(), list.size());
                    }
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                } catch (JSONException e) {
                    AppLogger.errorWithCause(TAG, "Get task graph details failed during parsing. Error: " + e.getMessage(), e);
                    promise.reject(FailureCode.PARSE_ERROR.name(), "Get task graph details failed due to parsing issues. Try after sometime!!");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                }
                clevertapTracker.send(Actions.FETCH_GRAPH_DETAILS.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "getTaskGraphDetails failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.FETCH_GRAPH_DETAILS.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Asks SyncEventBridge to fetch the sync tasks, with fetchAllData passed through, and resolves
     * true once fetchSyncTask returns; the promise carries no queue data itself.
     */
    @ReactMethod
    public void getTmsSyncQueue(Boolean fetchAllData, Promise promise) {
        try{
            SyncEventBridge.getInstance().fetchSyncTask(getReactApplicationContext(), fetchAllData);
            // Resolution only means the call returned without throwing; any exception is reported
            // as NETWORK_ERROR, whatever its cause.
            promise.resolve(true);
        }
        catch (Exception ex) {
            AppLogger.error(TAG, "getTmsSyncQueue failed");
            promise.reject(FailureCode.NETWORK_ERROR.name(), "getTmsSyncQueue failed");
        }
    }

    /**
     * Resolves with the value of getLastSyncTime() converted to a number.
     */
    @ReactMethod
    public void getUnsyncedTasksCount(final Promise promise){
        // The cast to double is needed because the bridge carries numbers as doubles; a long above
        // 2^53 would lose its low digits in this conversion.
        promise.resolve((double) UnifiedAppOrchestrator.getInstance().getLastSyncTime());
    }

    /**
     * Looks up usage statistics for one package over an interval named by JS. A name that
     * StatsUsageIntervalEnum cannot map rejects with "ERROR"; a null or empty stats list rejects
     * with "permission", the usual result when usage access is not granted; no entry for the
     * package rejects with "NA". The first matching entry is resolved as JSON text.
     */
    @ReactMethod
    public void getUsageStatistics(String interval,String packageName, Promise promise) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getValue returns null for an unknown interval name, which is the case handled by
            // "Invalid Query" below; mInterval is then passed to UsageStatsManager.
            StatsUsageIntervalEnum requiredInterval = StatsUsageIntervalEnum.getValue(interval);
            if(requiredInterval != null) {
                List<UsageStats> stats = getUsageStatistics(requiredInterval.mInterval);
                // queryUsageStats returns an empty list when this app lacks usage access, so an
                // empty list is treated as missing permission rather than as "not found".
                if(stats != null && stats.size() > 0){
                    boolean isFound = false;
                    for(UsageStats s:stats){
                        if(packageName.equals(s.getPackageName()))
                        {
                            Gson gson = new GsonFactory().createAttributesGson();

                            promise.resolve(
                                    GsonInstrumentation.toJson(gson, s));
                            isFound = true;
                            break;
                        }
                    }
                    // isFound stops a reject after the promise was already resolved inside the
                    // loop.
                    if(!isFound)
                        promise.reject("NA", "Information Not Available");
                }else{
                    promise.reject("permission", "Enable Permission");
                }
            }else{
                promise.reject("ERROR", "Invalid Query");
            }
        } else {
            promise.reject("VERSION","Version < Lollipop");
        }
    }

    /**
     * Api check whether current session is expired or not
     * @param promise
     */
    @ReactMethod
    public void hasSessionExpired(Promise promise){
        // Resolves synchronously with the value returned by clearSyncData(), passed to JS without
        // conversion.
        AppLogger.info(TAG,"Checking is session expired");

        promise.resolve(UnifiedAppOrchestrator.getInstance().clearSyncData());
    }

    /**
     * Runs a health check; resolves with the outcome in both cases.
     * @param promise
     */
    @ReactMethod
    public void healthcheck(final Promise promise) {
        // Always resolves, never rejects: JS tells the outcomes apart by the strings "done!!!" and
        // "Failed!!!", and the failure code and message are not passed on.
        UnifiedAppOrchestrator.getInstance().runHealthCheck(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLogger.info(TAG, "Health check: Done");
                promise.resolve("done!!!");
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "Health check: Failed");
                promise.resolve("Failed!!!");
            }
        });
    }

    /**
     * Api to login
     * @param phoneNumber
     * @param promise
     */
    @ReactMethod
    public void login(final String phoneNumber, final Promise promise){
        // Requires a current Activity and rejects with PENDING_ACTION without one; otherwise it
        // resolves with the orchestrator's login response string or rejects with its code and
        // message.
        AppLogger.info(TAG, "login method called");
        if (getCurrentActivity() == null) {
            promise.reject(FailureCode.PENDING_ACTION.name(), "No activity");
            return;
        }
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.LOGIN_ACTION.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("login ");
        UnifiedAppOrchestrator.getInstance().login(phoneNumber, new ResponseCallback<String>()
        {
            @Override
            public void onSuccess(String response) {
                AppLogger.info(TAG, "login successful");
                promise.resolve(response);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.LOGIN_ACTION.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "login Failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.LOGIN_ACTION.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Logout
     * @param promise
     */
    @ReactMethod
    public void logout(final Promise promise) {
        // Resolves with the orchestrator's logout response or rejects with its code; only the
        // analytics tracker is used here, with no ActionTracker.
        AppLogger.info(TAG, "logout method called");
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("logout ");
        UnifiedAppOrchestrator.getInstance().logout(new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLogger.info(TAG, "logout successful");
                promise.resolve(response);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.LOGOUT_ACTION.name(), getReactApplicationContext());
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "logout failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.LOGOUT_ACTION.name(), getReactApplicationContext());
            }
        });
    }

    /**
     * Opens the system usage-access settings screen and returns nothing to JS, so the caller
     * cannot learn whether the screen opened.
     */
    @ReactMethod
    public void openUsageStatsSettings()
    {
        try {
            Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
            // non-Activity context; without it startActivity throws, and that exception would only
            // be printed by the catch below.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Populates the sync tasks.
     * @param promise
     */
    @ReactMethod
    public void populateSyncTask(Promise promise){
        // Calls pauseSync() on the orchestrator and then resolves with a fixed message, with no
        // failure path.
        UnifiedAppOrchestrator.getInstance().pauseSync();

        promise.resolve("Done adding sync items");
    }

    /**
     * Api for quick sync
     * @param item
     * @param promise
     */
    @ReactMethod
    public void quickSync(final String item, final Promise promise) {
        // Sends one sync task right away and settles from the server replies. It requires a
        // current Activity, deserializes the JSON item into a SyncTask, and gives it BLOCKING
        // priority when none was set. An empty reply list rejects with NETWORK_ERROR; otherwise
        // the last reply decides. Example: replies [ok, fail] reject with the failing reply's
        // code, while [fail, ok] resolve with the ok reply's content.
        AppLogger.info(TAG, "quickSync method called");
        if (getCurrentActivity() == null) {
            promise.reject(FailureCode.PENDING_ACTION.name(), "No activity");
            return;
        }
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.QUICK_SYNC.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("quickSync ");

        // The item is parsed only after the Activity check, so a call without an Activity never
        // deserializes its input.
        SyncTask syncTask = JsonUtils.getInstance().deserializeJson(item, SyncTask.class);
        AppLogger.info(TAG, "quickSync Task id "+ syncTask.getId());
        // A task sent from JS without a priority gets BLOCKING; a task that already has one keeps
        // it.
        if (syncTask.getPriority() == null){
            syncTask.setPriority(SyncPriority.BLOCKING);
        }
        UnifiedAppOrchestrator.getInstance().quickSync(syncTask, new ResponseCallback<List<ServerResponseModel>>() {
            @Override
            public void onSuccess(List<ServerResponseModel> models) {
                AppLogger.info(TAG, "quickSync successful");
                // CollectionUtils.isEmpty is true for both null and an empty list, so both take
                // this rejection path.
                if (CollectionUtils.isEmpty(models)) {
                    AppLogger.error(TAG, "quickSync Unable to fetch data");

                    promise.reject(FailureCode.NETWORK_ERROR.name(), "Unable to fetch data");
                    clevertapTracker.addProperty("Comment", "Unable to fetch data");
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                } else {
                    // the last response decides the outcome
                    ServerResponseModel model = models.get(models.size() - 1);
                    if (model.isSuccessful()) {
                        AppLogger.info(TAG, "quickSync Success");
                        promise.resolve(model.getContent());
                        clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    } else {
                        AppLogger.error(TAG, "quickSync response returned as unsuccessful");
                        // The server's numeric code, as a string such as "500", becomes the
                        // rejection code and its content the message, so JS sees the server's
                        // values rather than a FailureCode name.
                        promise.reject(String.valueOf(model.getCode()), model.getContent());
                        clevertapTracker.addProperty("Comment", "response returned as unsuccessful");
                        clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
                    }
                }
                clevertapTracker.send(Actions.QUICK_SYNC.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "quickSync failed");
                promise.reject(code.name(), message);
                actionTracker.finish();
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.QUICK_SYNC.name(), getReactApplicationContext());
            }
        });
    }

    /**
     * Api to register for network dispatcher events for the given status codes.
     * @param statusCodes
     * @param promise
     */

    @ReactMethod
    public void registerForNetworkDispatcherEvents(String statusCodes, Promise promise) {
        // Expects JSON text such as {"statusCodes":[401,403]}, which becomes the list [401, 403]
        // passed to SyncEventBridge.start; a missing key or non-numeric element throws and rejects
        // with "Exception" and the exception message.
        AppLogger.info("params1", statusCodes+"");
        try {
            // The argument is one JSON object in a string rather than a ReadableArray, so JS must
            // JSON.stringify the wrapper object before calling.
            JSONObject jsonObject = new JSONObject(statusCodes);
            JSONArray statusCodesArray = jsonObject.getJSONArray("statusCodes");
            List<Integer> statusCodesList = new ArrayList<>();
            for (int i = 0; i < statusCodesArray.length(); i++) {
                // org.json getInt also accepts numeric strings, so ["401"] yields 401, while a
                // non-numeric element throws.
                statusCodesList.add(statusCodesArray.getInt(i));
            }

            // The list is handed over in the array's order; the promise is resolved only after
            // start returns without throwing.
            SyncEventBridge.getInstance().start(getReactApplicationContext(), statusCodesList);

            promise.resolve("Registered event listener");
        } catch (Exception e) {
            promise.reject("Exception", e.getMessage());
        }
    }

    /**
     * Api to report an issue.
     * @param message
     * @param promise
     */
    @ReactMethod
    public void report(String message, final Promise promise) {
        // Sends an issue report with the given message and resolves with the orchestrator's
        // response text, or rejects with its code and message.
        AppLogger.info(TAG, "report method called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.REPORT_ISSUE.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("report ");
        UnifiedAppOrchestrator.getInstance().reportIssue(message, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLogger.info(TAG, "report Issue report successful. Message: " + response);
                promise.resolve(response);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.REPORT_ISSUE.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "report " + "Issue report failed");
                AppLogger.info(TAG, "report " + message);
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.REPORT_ISSUE.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    @ReactMethod
    public void reportIssueNoAuth(String message, String headers, final Promise promise) {
        // Same flow as report, but passes the headers string to reportIssueWithHeaders as given;
        // analytics use the event name "REPORT_ISSUE_NO_AUTH" while the ActionTracker uses
        // REPORT_ISSUE.
        AppLogger.info(TAG, "reportIssueNoAuth method called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.REPORT_ISSUE.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("reportIssueNoAuth ");
        UnifiedAppOrchestrator.getInstance().reportIssueWithHeaders(message, headers, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response) {
                AppLogger.info(TAG, "reportIssueNoAuth Issue report successful. Message: " + response);
                promise.resolve(response);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                // Appending "_NO_AUTH" keeps this event apart from the plain report event while
                // sharing the REPORT_ISSUE action.
                clevertapTracker.send(Actions.REPORT_ISSUE.name()+"_NO_AUTH", getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "reportIssueNoAuth Issue report failed");
                promise.reject(code.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.REPORT_ISSUE.name()+"_NO_AUTH", getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Api to retrieve the stored images for the given storage details.
     * @param imageStorageDto
     * @param promise
     */
    @ReactMethod
    public void retrieveImages(final ReadableMap imageStorageDto, final Promise promise) {
        // Reverse of saveImage: takes an ImageStorageDto map, such as the one saveImage resolves
        // with, and resolves with the matching list of InverseSaveImageDto as JSON text. Tracking
        // and rejection texts use the SAVE_IMAGE action and "Save Image" wording, so logs and
        // analytics name both directions the same way.
        AppLogger.info(TAG, "retrieveImagesmethod called");
        // The action is SAVE_IMAGE, not a separate retrieve action, so timings for retrieving and
        // saving images are recorded under one name.
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.SAVE_IMAGE.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("retrieveImages");
        try {
            Gson gson = GsonFactory.plainGson;
            ImageStorageDto storageDto = (ImageStorageDto) gson.fromJson(
                    JSONObjectInstrumentation.toString(ReactJsonConverter.toJsonObject(imageStorageDto)), ImageStorageDto.class);
            actionTracker.addStep("Conversion: ImageStorageDto created");
            UnifiedAppOrchestrator.getInstance().retrieveImages2(storageDto, new ResponseCallback<List<InverseSaveImageDto>>() {
                @Override
                public void onSuccess(List<InverseSaveImageDto> response) {
                    AppLogger.info(TAG, "retrieveImagessuccessful");
                    Gson gson = GsonFactory.plainGson;
                    String responseString = gson.toJson(response);
                    promise.resolve(responseString);
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    clevertapTracker.send(Actions.SAVE_IMAGE.name(), getReactApplicationContext());
                    actionTracker.finish();
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "retrieveImagesfailed");
                    promise.reject(code.name(), message);
                    clevertapTracker.addFailure(code, fileTaskCode, message);
                    clevertapTracker.send(Actions.SAVE_IMAGE.name(), getReactApplicationContext());
                    actionTracker.finish();
                }
            });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "retrieveImagesSave Image failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.STORAGE_ERROR.name(), "Save Image failed. Try after sometime!!");
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.SAVE_IMAGE.name(), getReactApplicationContext());
            actionTracker.finish();
        }
    }

    /**
     * Api to save image details
     * @param imageDetails
     * @param promise
     */
    @ReactMethod
    public void saveImage(final ReadableMap imageDetails, final Promise promise) {
        // Stores an image described by an InverseSaveImageDto map and resolves with the resulting
        // ImageStorageDto as JSON text; that text is the input retrieveImages expects. Input
        // conversion and synchronous call errors reject with STORAGE_ERROR; callback failures
        // reject with the orchestrator's code.
        AppLogger.info(TAG, "saveImagemethod called");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.SAVE_IMAGE.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("saveImage");
        try {
            Gson gson = GsonFactory.plainGson;
            // plainGson binds the map by field name; a conversion failure here is caught below and
            // reported as STORAGE_ERROR, not PARSE_ERROR.
            InverseSaveImageDto inverseSaveImageDto = (InverseSaveImageDto) gson.fromJson(
                    JSONObjectInstrumentation.toString(ReactJsonConverter.toJsonObject(imageDetails)), InverseSaveImageDto.class);
            actionTracker.addStep("Conversion: InverseSaveImageDto created");
            UnifiedAppOrchestrator.getInstance().saveImage2(inverseSaveImageDto, new ResponseCallback<ImageStorageDto>() {
                @Override
                public void onSuccess(ImageStorageDto response) {
                    AppLogger.info(TAG, "saveImagesuccessful");

                    Gson gson = GsonFactory.plainGson;
                    String responseString = gson.toJson(response);
                    promise.resolve(responseString);
                    actionTracker.addStep("Conversion: writable array response created");

                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    clevertapTracker.send(Actions.SAVE_IMAGE.name(), getReactApplicationContext());
                    actionTracker.finish();
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "saveImagefailed");
                    promise.reject(code.name(), message);
                    clevertapTracker.addFailure(code, fileTaskCode, message);
                    clevertapTracker.send(Actions.SAVE_IMAGE.name(), getReactApplicationContext());
                    actionTracker.finish();
                }
            });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "saveImageSave Image failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.STORAGE_ERROR.name(), "Save Image failed. Try after sometime!!");
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.SAVE_IMAGE.name(), getReactApplicationContext());
            actionTracker.finish();
        }
    }

    /**
     * Saves a key value pair in storage
     * @param key that needs to be saved
     * @param value to be saved
     */
    @ReactMethod
    public void saveInformation(final String key, final String value, final Promise promise){
        // Stores a key/value pair through storeInformation and resolves with the returned Boolean;
        // the value is written to the log in plain text with the key.
        final String logTag = "saveInformation key " + key + " ";
        AppLogger.info(TAG, logTag + "method called with value: " + value);
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.SAVE_INFORMATION.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create(logTag);
        UnifiedAppOrchestrator.getInstance().storeInformation(key, value, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                AppLogger.info(TAG, logTag + "Successfully persisted information");
                actionTracker.addStep("Success: save info");
                promise.resolve(value);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.SAVE_INFORMATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, logTag + "Failed to persist information");
                actionTracker.addStep("Failure: save info");
                // Every write failure reaches JS as UPDATE_ERROR with the orchestrator's message;
                // the original code goes only to analytics.
                promise.reject(FailureCode.UPDATE_ERROR.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.SAVE_INFORMATION.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Saves the key value pair in shared prefs
     * @param key to be persisted
     * @param value to persist
     */
    @ReactMethod
    public void saveInformationToSharedPrefs(final String key, final String value, final Promise promise){
        // Writes through saveToSharedPreference, the store read by getInformationFromSharedPrefs;
        // values written here are not visible through getInformation, which reads the other store.
        final String logTag = "saveInformationToSharedPrefs key " + key + " ";
        AppLogger.info(TAG, logTag + "method called with value: " + value);
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.SAVE_INFORMATION_TO_PREFS.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create(logTag);
        UnifiedAppOrchestrator.getInstance().saveToSharedPreference(key, value, new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                AppLogger.info(TAG, logTag + "Successfully persisted information to shared prefs");
                actionTracker.addStep("Success: save info");
                promise.resolve(value);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.SAVE_INFORMATION_TO_PREFS.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, logTag + "Failed to persist information in shared prefs");
                actionTracker.addStep("Failure: save info");
                promise.reject(FailureCode.UPDATE_ERROR.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.SAVE_INFORMATION_TO_PREFS.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Api to save a message to storage
     * @param messageJson
     * @param promise
     */
    @ReactMethod
    public void saveMessage(String messageJson, final Promise promise) {
        // Deserializes the message JSON with JsonUtils before any tracker is created, then stores
        // it through the orchestrator and resolves with the Boolean it returns; store failures
        // reject with UPDATE_ERROR.
        AppLogger.info(TAG, "saveMessage method called");
        final Message message = JsonUtils.getInstance().deserializeJson(messageJson, Message.class);
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.SAVE_MESSAGE.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("saveMessage ");
        UnifiedAppOrchestrator.getInstance().saveMessage(message, new ResponseCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean response) {
                AppLogger.info(TAG, "saveMessage Successfully persisted message");
                actionTracker.addStep("Success: save message");
                promise.resolve(response);
                clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                clevertapTracker.send(Actions.SAVE_MESSAGE.name(), getReactApplicationContext());
                actionTracker.finish();
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.error(TAG, "saveMessage Failed to persist message");
                actionTracker.addStep("Failure: save message");
                promise.reject(FailureCode.UPDATE_ERROR.name(), message);
                clevertapTracker.addFailure(code, fileTaskCode, message);
                clevertapTracker.send(Actions.SAVE_MESSAGE.name(), getReactApplicationContext());
                actionTracker.finish();
            }
        });
    }

    /**
     * Runs a task search described by a SearchTaskDto map and resolves with the results as JSON
     * text. Input is read with plainGson and results are written with the attributes Gson; a
     * conversion failure before the call rejects with SEARCH_ERROR.
     */
    @ReactMethod
    public void searchTask(final ReadableMap searchTaskDtoString, final Promise promise) {
        AppLogger.info(TAG, "searchTask method called with: " + searchTaskDtoString.toString());
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.SEARCH_TASK.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("searchTask ");
        try {
            Gson gson = GsonFactory.plainGson;
            // Using plainGson for input and createAttributesGson for output means the request and
            // the results are serialized by different configurations.
            SearchTaskDto searchTaskDto = (SearchTaskDto)gson.fromJson(
                    JSONObjectInstrumentation.toString(ReactJsonConverter.toJsonObject(searchTaskDtoString)), SearchTaskDto.class);
            actionTracker.addStep("Conversion: SearchTaskDto created");
            UnifiedAppOrchestrator.getInstance().searchTask(searchTaskDto, new ResponseCallback<List<TaskDto>>() {
                @Override
                public void onSuccess(List<TaskDto> searchResult) {
                    AppLogger.info(TAG, "searchTask successful");
                    actionTracker.addStep("Success: Search from DB complete");
                    // The result is resolved as a JSON string, not a WritableArray, so JS must
                    // parse it.
                    Gson gson = new GsonFactory().createAttributesGson();
                    String responseString = GsonInstrumentation.toJson(gson, searchResult);
                    actionTracker.addStep("Conversion: writable array response created");
                    promise.resolve(responseString);
                    clevertapTracker.addProperty(ClevertapEnum.COUNT.name(), searchResult.size());
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    clevertapTracker.send(Actions.SEARCH_TASK.name(), getReactApplicationContext());
                    actionTracker.finish();
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "searchTask failed");
                    promise.reject(code.name(), message);
                    clevertapTracker.addFailure(code, fileTaskCode, message);
                    clevertapTracker.send(Actions.SEARCH_TASK.name(), getReactApplicationContext());
                    actionTracker.finish();
                }
            });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "searchTask Search task failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.SEARCH_ERROR.name(), "Search failed. Try after sometime!!");
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.SEARCH_TASK.name(), getReactApplicationContext());
            actionTracker.finish();
        }
    }

    @ReactMethod
    public void sendLocationUpdateTask(String payload, final Promise promise) {
        // Parses the payload string into a LocationUpdateParamWrapper and sends its list of
        // location updates through the orchestrator, resolving with the Boolean outcome. Parse
        // errors and synchronous exceptions reject with PARSE_ERROR; callback failures reject with
        // the orchestrator's code.
        AppLogger.info(TAG, "sendLocationUpdateTask method called");
        try {
            // Gson returns null for an empty payload string; the NullPointerException from the
            // next call is then caught and reported as PARSE_ERROR.
            LocationUpdateParamWrapper locationUpdateParamWrapper = GsonInstrumentation.fromJson(new Gson(), payload, LocationUpdateParamWrapper.class);
        UnifiedAppOrchestrator.getInstance().sendLocationUpdates(locationUpdateParamWrapper.getLocationUpdateParamsDTOList(), new ResponseCallback<Boolean>()
        {
            @Override
            public void onSuccess(Boolean response) {
                AppLogger.info(TAG, "sendLocationUpdateTask successful");
                promise.resolve(response);
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                AppLogger.info(TAG, "sendLocationUpdateTask Failed");
                promise.reject(code.name(), message);
            }
        });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "sendLocationUpdateTask Send location failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "Send location failed. Try after sometime!!");
        }
    }

    /**
     * The promise is handed to SmsRetriever, which settles it; this method itself neither resolves
     * nor rejects.
     */
    @ReactMethod
    public void startSMSRetriver(final Promise promise){
        SmsRetriever.startSmsRetriever(context, promise);
    }

    /**
     * triggerSos(true) starts SOS; on failure JS gets PENDING_ACTION with a fixed text and no
     * detail from the orchestrator.
     */
    @ReactMethod
    public void startSOS(final Promise promise) {
        UnifiedAppOrchestrator.getInstance().triggerSos(true, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
                promise.resolve("Started SOS");
            }

            @Override
            public void onFailure(FailureCode code, int fileTaskCode, String message) {
                promise.reject(FailureCode.PENDING_ACTION.name(), "Unable to start SOS");
            }
        });
    }

    /**
     * Stops the SMS retriever started by startSMSRetriver; no promise, so JS learns nothing about
     * the outcome.
     */
    @ReactMethod
    public void stopSMSRetriver(){
        SmsRetriever.stopSmsRetriever(context);
    }

    /**
     * Binds the map to ATRT with a default Gson and stores it through storeTokens. Success
     * resolves with the Boolean as text, failure rejects with the single string "false", and a
     * conversion error rejects with PARSE_ERROR.
     */
    @ReactMethod
    public void storeATRT(ReadableMap data, final Promise promise) {
        try {
            Gson gson = new Gson();
            ATRT atrt = GsonInstrumentation.fromJson(gson, JSONObjectInstrumentation.toString(ReactJsonConverter.toJsonObject(data)),
                    ATRT.class);
            UnifiedAppOrchestrator.getInstance().storeTokens(atrt, new ResponseCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean response) {
                    AppLogger.info(TAG, "storeATRTsuccessful");
                    // toString turns the Boolean into "true" or "false", so JS receives a string
                    // rather than a boolean.
                    promise.resolve(response.toString());
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "storeATRTfailed "+message);
                    // Only the text "false" is passed; the orchestrator's message goes to the log,
                    // not to JS.
                    promise.reject("false");
                }
            });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "storeATRTStore ATRT failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "Store ATRT Failed!!");
        }

    }

    /**
     * Fire-and-forget variant of quickSync: it takes no promise, returns silently when there is no
     * current Activity, and enqueues the task instead of waiting for replies.
     */
    @ReactMethod
    public void sync(String item) {
        AppLogger.info(TAG, "Doing quick sync");
        // Without a foreground Activity the item is dropped with no error reported to JS.
        if (getCurrentActivity() == null) {
            return;
        }

        SyncTask syncTask = JsonUtils.getInstance().deserializeJson(item, SyncTask.class);
        Log.i("SYNC_SERVICE", "Calling sync task id: "+ syncTask.getId());
        Log.i("SYNC_SERVICE", "Deserialized SyncEntity: " + JsonUtils.getInstance().serializeJson(syncTask) );
        // Unlike quickSync, no default priority is applied, so the task is queued with whatever
        // priority the JSON carried, including none.
        UnifiedAppOrchestrator.getInstance().enqueueSyncTask(syncTask);
    }

    /**
     * Helper method that saves a sample message model
     * @param promise
     */
    @ReactMethod
    public void testing(final Promise promise) {
        // Saves the sample message from NotificationUtils straight through MessageRepository,
        // bypassing the orchestrator, and resolves true with no failure path.
        MessageRepository.saveMessage(NotificationUtils.createMessageModel());
        promise.resolve(true);
    }

    /**
     * Save language selection information
     * @param language
     * @param promise
     */
    @ReactMethod
    public void updateLanguage(String language, Promise promise){
        // Synchronous: writes the language to AppSharedPreferences and resolves with the same
        // value, so JS gets back exactly what it sent.
        AppLogger.info(TAG,"updateLanguage  called with lang: " + language);
        AppSharedPreferences.getAppSharedPrefrencesInstace().updateLanguage(language);
        promise.resolve(language);
    }

    /**
     * Api to update a task
     * @param task
     * @param promise
     */
    @ReactMethod
    public void updateTask(ReadableMap task, final Promise promise){
        // Binds the map to a TaskDto with the attributes Gson and sends it through updateTask,
        // resolving with the orchestrator's response text; conversion errors reject with
        // PARSE_ERROR.
        AppLogger.info(TAG, "updateTask method called with: " + task.toString());
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.UPDATE_TASK.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("updateTask ");
        try {
            // The attributes Gson is the same configuration searchTask uses for its results, so a
            // task object received from searchTask can be sent back here in that shape.
            Gson gson = new GsonFactory().createAttributesGson();
            TaskDto searchTaskDto = (TaskDto) gson.fromJson(
                    JSONObjectInstrumentation.toString(ReactJsonConverter.toJsonObject(task)), TaskDto.class);
            actionTracker.addStep("Conversion: TaskDto created");
            UnifiedAppOrchestrator.getInstance().updateTask(searchTaskDto, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    AppLogger.info(TAG, "updateTask successful");
                    promise.resolve(response);
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    clevertapTracker.send(Actions.UPDATE_TASK.name(), getReactApplicationContext());
                    actionTracker.finish();
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "updateTask failed " + message);
                    promise.reject(code.name(), message);
                    clevertapTracker.addFailure(code, fileTaskCode, message);
                    clevertapTracker.send(Actions.UPDATE_TASK.name(), getReactApplicationContext());
                    actionTracker.finish();
                }
            });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "updateTask Task update failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "Task Update Failed!!");
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.UPDATE_TASK.name(), getReactApplicationContext());
            actionTracker.finish();
        }
    }

    /**
     * Api to update a list of tasks
     * @param tasks
     * @param promise
     */
    @ReactMethod
    public void updateTaskList(final ReadableArray tasks, final Promise promise){
        // Same flow as updateTask for an array: each element becomes a TaskDto and the whole list
        // is sent in one orchestrator call; analytics record how many tasks were sent.
        AppLogger.info(TAG, "updateTaskList method called with: " + tasks.toString());
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.UPDATE_TASK_LIST.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("updateTaskList ");
        try {
            Gson gson = new GsonFactory().createAttributesGson();
            Type listType = new TypeToken<List<TaskDto>>(){}.getType();
            // The list is final so the callback can read its size; a JS array of 3 tasks records
            // COUNT=3 on success.
            final List<TaskDto> taskDtoList = gson.fromJson(JSONArrayInstrumentation.toString(ReactJsonConverter.toJsonArray(tasks)), listType );
            actionTracker.addStep("Conversion: List of TaskDtos created");
            UnifiedAppOrchestrator.getInstance().updateTaskList(taskDtoList, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    AppLogger.info(TAG, "updateTaskList successful");
                    promise.resolve(response);
                    // COUNT reflects the number of tasks sent, not a count returned by the
                    // orchestrator.
                    clevertapTracker.addProperty(ClevertapEnum.COUNT.name(), taskDtoList.size());
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    clevertapTracker.send(Actions.UPDATE_TASK_LIST.name(), getReactApplicationContext());
                    actionTracker.finish();
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "updateTaskList failed : " + message);
                    promise.reject(code.name(), message);
                    clevertapTracker.addFailure(code, fileTaskCode, message);
                    clevertapTracker.send(Actions.UPDATE_TASK_LIST.name(), getReactApplicationContext());
                    actionTracker.finish();
                }
            });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "updateTaskList Task update failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "Task Update Failed!!");
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.UPDATE_TASK_LIST.name(), getReactApplicationContext());
            actionTracker.finish();
        }
    }

    /**
     * Api to update the attributes of a list of tasks.
     * @param tasks
     * @param promise
     */
    @ReactMethod
    public void updateTaskListAttributes(final ReadableArray tasks, final Promise promise){
        // Same conversion as updateTaskList, but the list goes to updateTaskListAttributes;
        // analytics and error texts use the UPDATE_TASK_LIST_ATTRIBUTES action.
        AppLogger.info(TAG, "updateTaskListAttributes method called with: " + tasks.toString());
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.UPDATE_TASK_LIST_ATTRIBUTES.name());
        final ClevertapTracker clevertapTracker = ClevertapEventRecorder.create("updateTaskListAttributes ");
        try {
            Gson gson = new GsonFactory().createAttributesGson();
            Type listType = new TypeToken<List<TaskDto>>(){}.getType();
            final List<TaskDto> tasksList = gson.fromJson(JSONArrayInstrumentation.toString(ReactJsonConverter.toJsonArray(tasks)), listType );
            actionTracker.addStep("Conversion: List of TaskDtos created");
            UnifiedAppOrchestrator.getInstance().updateTaskListAttributes(tasksList, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String response) {
                    AppLogger.info(TAG, "updateTaskListAttributes successful");
                    promise.resolve(response);
                    clevertapTracker.addProperty(ClevertapEnum.COUNT.name(), tasksList.size());
                    clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), true);
                    clevertapTracker.send(Actions.UPDATE_TASK_LIST_ATTRIBUTES.name(), getReactApplicationContext());
                    actionTracker.finish();
                }

                @Override
                public void onFailure(FailureCode code, int fileTaskCode, String message) {
                    AppLogger.error(TAG, "updateTaskListAttributes failed");
                    promise.reject(code.name(), message);
                    clevertapTracker.addFailure(code, fileTaskCode, message);
                    clevertapTracker.send(Actions.UPDATE_TASK_LIST_ATTRIBUTES.name(), getReactApplicationContext());
                    actionTracker.finish();
                }
            });
        } catch (Exception e) {
            AppLogger.errorWithCause(TAG, "updateTaskListAttributes TaskList Attributes update failed. Error: " + e.getMessage(), e);
            promise.reject(FailureCode.PARSE_ERROR.name(), "TaskList attributes Update Failed!!");
            clevertapTracker.addProperty(ClevertapEnum.IS_SUCCESS.name(), false);
            clevertapTracker.send(Actions.UPDATE_TASK_LIST_ATTRIBUTES.name(), getReactApplicationContext());
            actionTracker.finish();
        }
    }

    public void initialiseStorageModules(){
    }

    /**
     * Returns usage stats for the given UsageStatsManager interval constant from one year ago
     * until now, or null below API 21 (Lollipop), where UsageStatsManager does not exist.
     */
    public List<UsageStats> getUsageStatistics(int intervalType)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            final Calendar beginCal = Calendar.getInstance();
            // Calendar.add moves the start back one calendar year, so a call on 1 March asks for
            // data from 1 March of the previous year.
            beginCal.add(Calendar.YEAR, -1);

            // The system service is taken from the current Activity rather than from the stored
            // context.
            UsageStatsManager mUsageStatsManager = (UsageStatsManager)getCurrentActivity().getSystemService(Context.USAGE_STATS_SERVICE);
            return mUsageStatsManager.queryUsageStats(intervalType, beginCal.getTimeInMillis(), System.currentTimeMillis());
        }
        return null;
    }

    /**
     * Each time the host resumes, the current Activity, possibly null, is handed to the
     * orchestrator, so it always holds the latest foreground Activity.
     */
    @Override
    public void onHostResume() {
        AppLogger.info(TAG, "onHostResume called");
        UnifiedAppOrchestrator.getInstance().registerActivity(getCurrentActivity());
    }

    /**
     * Pause and destroy take no action; only resume updates the orchestrator.
     */
    @Override
    public void onHostPause() {}

    @Override
    public void onHostDestroy() {}
}

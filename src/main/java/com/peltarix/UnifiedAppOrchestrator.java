/*
 * Gives the app's JS-facing layer one entry point that starts and then drives the native
 * subsystems: task engine, device storage, sync, image storage, location sync and the sync event
 * bridge. The eager singleton must get initialize before other calls, because initialize stores
 * the Context and the per-store encryption keys that later methods read. Most public methods wrap
 * one subsystem call in an AsyncAction: compute does the work, a thrown exception lands in
 * onFailure, and onResult turns the returned value into onSuccess or onFailure on the
 * ResponseCallback with a FailureCode, an InternalErrorCode value and a message. Login, logout,
 * force sync and data clearing chain several subsystem calls in a fixed order inside one compute.
 * A few helpers hash or encode identifiers into short pins and hex digests.
 */
package com.peltarix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncException;
import com.alvitor.app.sync.module.model.SyncSummary;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.service.SyncService;
import com.alvitor.appkit.device.ActionTracker;
import com.alvitor.appkit.device.DeviceUtils;
import com.alvitor.appkit.storage.KeyValueStore;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.appkit.tasks.AsyncAction;
import com.alvitor.a.a.a.diagnostics.SyncUtils;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDetailsResponse;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.library.imagestorage.controller.ImageStorageController;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.dto.InverseSaveImageDto;
import com.alvitor.logistics.taskengine.controller.TaskEngineController;
import com.alvitor.logistics.taskengine.support.TaskUtils;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.peltarix.f.events.JsEventEmitter;
import com.peltarix.callback.ResponseCallback;
import com.peltarix.datastore.DeviceController;
import com.peltarix.datastore.SyncEventBridge;
import com.peltarix.datastore.SyncManager;
import com.peltarix.enums.Actions;
import com.peltarix.enums.FailureCode;
import com.peltarix.enums.InternalErrorCode;
import com.peltarix.locationPing.LocationUtils;
import com.peltarix.locationPing.manager.LocationSyncController;
import com.peltarix.models.ATRT;
import com.peltarix.models.JsonWithFlag;
import com.peltarix.models.LocationUpdateParamsDTO;
import com.peltarix.notification.NotificationUtils;
import com.peltarix.ruleHandlers.FetchAndSendLocation;
import com.peltarix.service.UnifiedAppWorkManager;
import com.peltarix.storage.models.Message;
import com.peltarix.utils.EncodingUtils;
import com.peltarix.utils.JsonUtils;
import com.peltarix.utils.ResponseUtils;
import com.peltarix.utils.SmartCheckUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.common.hash.Hashing;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class implements React Native's LifecycleEventListener, but its three host lifecycle hooks
 * have empty bodies, so host resume, pause and destroy change no state here.
 */
@Instrumented
public class UnifiedAppOrchestrator implements LifecycleEventListener {

    /**
     * This is the log tag passed to AppLogger and ActionTracker by nearly every method in the
     * class.
     */
    private static final String TAG = "UnifiedAppOrchestrator";

    /**
     * This field stays null until initialize runs. getOrCreateDeviceKey, startWorkManager,
     * prepareLoginTask, handleLoginSuccess and resetSyncState all read it, so they depend on
     * initialize having been called first. clearAllTasksAndStopLocation takes its own Context
     * parameter and does not use this field.
     */
    private Context context = null;
    /**
     * The flag is set only on the last line of initialize. If any subsystem start throws, it stays
     * false and a later initialize call tries again. Subsystems that had already started are then
     * skipped by their own isInitialised/isStarted checks.
     */
    private boolean initialized = false;

    /**
     * With the private constructor, the static instance below is the only object of this class.
     */
    private UnifiedAppOrchestrator() {
    }

    /**
     * The instance is created when the class loads, so getInstance never returns null. Its context
     * and initialized fields are still empty until initialize runs.
     */
    private static UnifiedAppOrchestrator instance = new UnifiedAppOrchestrator();

    /**
     * Always use {@link UnifiedAppOrchestrator#initialize(Context, String, BroadcastReceiver)}
     * method for initialisation before using anything.
     *
     * @return the singleton instance
     */
    public static UnifiedAppOrchestrator getInstance() {
        // Every caller gets the same object, so a context stored by one initialize call is shared
        // by all later users.
        return instance;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHostResume() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHostPause() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onHostDestroy() {

    }

    /**
     * Returns current initialization state of the application core.
     *
     * @return initialization state
     */
    public boolean isInitialized2() {
        // The flag reflects only whether initialize finished. Starting sync on its own through
        // resetSyncState does not change it.
        return initialized;
    }

    /**
     * Initialise the core and perform all subsystems initialisation
     *
     * @param context presently active Android context
     * @param syncEndpointUrl The backend endpoint to use to SyncManager to sync data with
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initialize(Context context, String syncEndpointUrl, BroadcastReceiver syncBroadcastReceiver) {
        // Once initialized, every later call returns here without doing anything. A different
        // context, endpoint URL or broadcast receiver passed in later is ignored.
        if (initialized) {
            return;
        }
        // The context must be stored before the key lookups below, because getOrCreateDeviceKey
        // reads this field rather than taking a parameter.
        this.context = context;
        // This is the datastore AppLogger, named by its full package name. It is a different class
        // from the appkit AppLogger imported above, which the rest of this class uses for log
        // calls.
        if (!com.peltarix.datastore.AppLogger.getInstance().isInitialized()) {
            com.peltarix.datastore.AppLogger.getInstance().init(context);
        }
        // Each encrypted store gets its own key, stored under the store's file name. For example,
        // on first launch nothing is stored under "task_engine_2.realm", so a fresh 64-character
        // key is generated and saved. Every later launch reads back that same key.
        if (!TaskEngineController.getInstance().isInitialised()) {
            String taskEngineFileName = "task_engine_2.realm";
            String taskEngineEncKey = getOrCreateDeviceKey(taskEngineFileName);
            TaskEngineController.getInstance().initialise(context, taskEngineEncKey);
        }
        // The device store follows the same pattern as the task engine, with its own file name and
        // therefore its own key.
        if (!DeviceController.getInstance().isInitialized()) {
            String deviceStorageFileName = "device_storage_2.realm";
            String deviceStorageEncKey = getOrCreateDeviceKey(deviceStorageFileName);
            DeviceController.getInstance().init(context, deviceStorageEncKey);
        }
        // Sync gets the endpoint URL and broadcast receiver from the caller together with its key.
        // resetSyncState later starts sync with the same key name but a null receiver.
        if (!SyncManager.getInstance().isStarted()) {
            String syncFileName = "sync_module_2.realm";
            String syncEncKey = getOrCreateDeviceKey(syncFileName);
            SyncManager.getInstance().start(context, syncEndpointUrl, syncBroadcastReceiver, syncEncKey);
        }
        // Image storage and the event bridge are started with only the context; no key is read for
        // them.
        if (!ImageStorageController.getInstance().isInitialized()) {
            ImageStorageController.getInstance().initialise(context);
        }
        if (!SyncEventBridge.getInstance().isInitialized()) {
            SyncEventBridge.getInstance().init(context);
        }
        // Background work is scheduled before the flag is set, so if scheduling throws, the whole
        // initialize sequence runs again on the next call.
        startWorkManager();
        initialized = true;
    }

    /**
     * Builds a string of charLength characters. Each character is picked on its own, uniformly,
     * from the fixed alphabet below, using SecureRandom. A length of 0 gives an empty string, and
     * a negative length throws from the StringBuilder constructor before the loop starts.
     */
    private static String generateRandomString(int charLength) {
        StringBuilder s = new StringBuilder(charLength);
        int i = 0;
        // The alphabet array is rebuilt on every call, and its length is the exclusive bound
        // passed to nextInt, so every index it yields is valid.
        char[] ALPHA_NUMERIC_STRING = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz".toCharArray();
        SecureRandom random = new SecureRandom();
        // The post-increment compares the old value of i. For a charLength of 3, i is 0, 1 and 2
        // when the test passes, so exactly three characters are appended.
        while (i++ < charLength) {
            // pick a random index between 0 and the alphabet length - 1
            int ch = random.nextInt(ALPHA_NUMERIC_STRING.length);

            // add Character one by one in the end of s
            s.append(ALPHA_NUMERIC_STRING[ch]);
        }

        return s.toString();
    }

    /**
     * Returns the stored key for the given name, generating and storing a random one if none exists
     *
     * @param key A key for the storage
     * @return key
     */
    public String getOrCreateDeviceKey(String key) {
        // Reads the value stored under the given name through the context field, so this needs
        // initialize to have set the context. A null or empty stored value counts as missing: a
        // new 64-character random string is then generated, saved and returned. Otherwise the
        // stored value is returned unchanged.
        String deviceKey = KeyValueStore.getValue(context, key);
        if (TextUtils.isEmpty(deviceKey)) {
            deviceKey = generateRandomString(64);
            KeyValueStore.setValue(context, key, deviceKey);
        }
        return deviceKey;
    }

    /**
     * Runs task sync for desired task
     *
     * @param tasks list of tasks are to be updated
     * @param callback  To notify update tasks result over JS
     */
    public void updateTaskListAttributes(List<TaskDto> tasks, ResponseCallback<String> callback) {
        // The task engine updates the attributes first. SyncManager.stopSync is called afterwards
        // whatever the update returned, and that update result is what reaches onResult. A thrown
        // exception and a false result produce the same UPDATE_ERROR failure and message.
        new AsyncAction<Boolean>("UpdateTaskListAttributes") {
            @Override
            public Boolean compute() throws Exception {
                boolean updateStatus = TaskEngineController.getInstance().updateTaskListAttributes2(tasks);
                SyncManager.getInstance().stopSync();
                return updateStatus;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.UPDATE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Update failed. Please check the internet connectivity and try again!!");
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess("Update Successful");
                } else {
                    callback.onFailure(FailureCode.UPDATE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Update failed. Please check the internet connectivity and try again!!");
                }
            }
        };
    }

    /**
     * Returns device info
     *
     * @return the device details
     */
    public BatteryInfo getAppData() {
        // Called directly rather than through an AsyncAction, so the controller's value is
        // returned to the caller with no callback. The same holds for the next four getters.
        return DeviceController.getInstance().getDeviceDetails();
    }

    /**
     * Returns device info
     *
     * @return A String representation of device info
     */
    public String getSessionInfo() {
        return DeviceController.getInstance().getDeviceInfo();
    }

    /**
     * Returns device info as key-value pairs (Map)
     *
     * @return A map of device info
     */
    public Map<String, Object> getAppDataMap() {
        return DeviceController.getInstance().getDeviceMap();
    }

    /**
     * Returns the configuration json
     *
     * @return The configuration JSON
     */
    public JSONObject getConfigJson() {
        return DeviceController.getInstance().getAppConfig();
    }

    /**
     * Returns the authentication token.
     *
     * @return Auth token
     */
    public String getAuthToken() {
        return DeviceController.getInstance().getSmartChecksMetadata();
    }

    /**
     * Fetches image file for its storage location
     * This is useful if you want to do task completion using a third party library
     * like imagepicker. To use this library, you need to provide them with an image
     * file, not a stream.
     *
     * This method will try to find out the file location. If found, it will callback
     * with the result, else error callback with appropriate message will be called
     *
     * @param imageUri Location gives to fetch image
     * @param callback success or error callback depending on whether we could find path or not
     */
    public void fetchImageFileLocation(String imageUri, ResponseCallback callback) {
        // The URI is logged before the lookup, so the log shows the request even when resolution
        // fails.
        AppLogger.info(TAG, "getFileLocationForImageUri triggered for url: " + imageUri);

        new AsyncAction<String>("FetchImageUrl") {
            @Override
            public String compute() throws Exception {
                return DeviceController.getInstance().resolveImageUrl(imageUri);
            }

            @Override
            public void onFailure(Throwable e) {
                AppLogger.error(TAG, "Exception while trying to get file location. Error: " +
                        e.getMessage(), e);
                callback.onFailure(FailureCode.MISSING_CONTENT, InternalErrorCode.NOT_FOUND_ERROR.value, "Unable to find file location. Try again later!!");
            }

            @Override
            public void onResult(String result) {
                // Both null and empty strings count as not found. An exception and an empty result
                // both report MISSING_CONTENT with NOT_FOUND_ERROR, but with different message
                // texts.
                if (!StringUtils.isEmpty(result)) {
                    callback.onSuccess(result);
                } else {
                    AppLogger.error(TAG, "Exception while trying to get file location. Not found");
                    callback.onFailure(FailureCode.MISSING_CONTENT, InternalErrorCode.NOT_FOUND_ERROR.value, "Unable to fetch image. Try again later!!");
                }
            }
        };
    }



    /**
     * Fetches all app configuration
     * @param callback
     *  on success - returns {@link JSONObject}
     *  NETWORK_ERROR in case of failure
     */
    public void fetchAppConfig(ResponseCallback<JSONObject> callback) {
        // Only reads DeviceController.getAppConfig. Unlike forceSync, it does not call
        // DeviceController.fetchAppConfig first, and whatever is returned, null included, is
        // passed straight to onSuccess.
        new AsyncAction<JSONObject>("AppConfig") {
            @Override
            public JSONObject compute() throws Exception {
                return DeviceController.getInstance().getAppConfig();
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Please check the internet connectivity and try again!!");
            }

            @Override
            public void onResult(JSONObject result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * In certain scenarios (like sync of image queue) it is needed to send headers
     * without making a request.
     *
     * @param callback
     *  on success - return {@link Map}
     *  STORAGE_ERROR in case the headers can't be fetched
     */
    public void fetchHeaders(ResponseCallback<Map<String, String>> callback) {
        // The headers are signed with a null argument, which gives the common headers without a
        // request body. A null or empty map is treated the same as an exception: STORAGE_ERROR.
        new AsyncAction<Map<String, String>>("ClearAllTasksAndStopLocation") {
            @Override
            public Map<String, String> compute() throws Exception {
                return SyncManager.getInstance().signHeaders(null);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to get the headers!");
            }

            @Override
            public void onResult(Map<String, String> result) {
                if (result == null || result.size() <= 0) {
                    callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to get the headers!");
                    return;
                }
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Schedules the background work
     */
    private void startWorkManager() {
        // Uses the context field, which is why initialize stores the context before this is
        // called.
        UnifiedAppWorkManager.schedule(context);
    }

    /**
     * Forces a sync of configuration, smart checks, tasks and location data
     *
     * @param callback
     *  on success - returns the configuration with a flag telling whether tasks changed
     *  SYNC_REQUEST_REJECTED if the sync fails
     */
    public void forceSync(final ResponseCallback<JsonWithFlag> callback) {
        // Runs the full refresh in a fixed order inside one compute: app config first, then smart
        // checks, queued sync tasks, sync rules, the task engine and location. If the freshly read
        // config is null, every step after it is skipped. compute still returns a JsonWithFlag
        // holding the null config and false.
        new AsyncAction<JsonWithFlag>("ForceSync") {
            @Override
            public JsonWithFlag compute() throws Exception {
                DeviceController.getInstance().fetchAppConfig();
                boolean downloadResults = false;
                boolean shouldStartDownload = false;
                JSONObject config = DeviceController.getInstance().getAppConfig();
                if (config != null) {
                    // downloadSmartChecks reads policy_info from this config. It returns true only
                    // when a newer smart-check set has actually started downloading.
                    downloadResults = downloadSmartChecks(config);
                    // Queued sync tasks are flushed before the rules are reloaded and before the
                    // task engine syncs. The task engine's boolean becomes the JsonWithFlag flag,
                    // which tells the caller whether tasks changed.
                    SyncManager.getInstance().flushSyncTasks();
                    SyncManager.getInstance().reloadSyncRules();
                    shouldStartDownload = TaskEngineController.getInstance().forceSync2();
                    LocationSyncController.getInstance().forceSync();
                } else {
                    AppLogger.error(TAG, "Config is null. This should not happen");
                }
                // The image cache service starts when either smart checks or tasks changed. For
                // example, with no smart-check update but changed tasks, downloadResults is false
                // and shouldStartDownload is true, so getImageUrls(false) is passed and the
                // returned flag is true.
                if (downloadResults || shouldStartDownload) {
                    DeviceController.getInstance().startImageCacheService(SmartCheckUtils.getImageUrls(downloadResults));
                }

                return new JsonWithFlag(config, shouldStartDownload);
            }

            @Override
            public void onFailure(Throwable e) {
                // The exception's own message becomes the failure text, so it may be null when the
                // exception has none.
                callback.onFailure(FailureCode.SYNC_REQUEST_REJECTED, InternalErrorCode.UNKNOWN_ERROR.value, e.getMessage());
            }

            @Override
            public void onResult(JsonWithFlag result) {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(FailureCode.SYNC_NOT_COMPLETE, InternalErrorCode.UNKNOWN_ERROR.value, "Force sync not complete yet. This might take some more time!!");
                }
            }
        };
    }

    /**
     * Fetches the task engine configuration from the server
     *
     * @param callback to notify the status of the fetch
     */
    public void fetchConfiguration(ResponseCallback<Boolean> callback) {
        // A false result from the task engine and a thrown exception give the same NETWORK_ERROR
        // with NO_RESPONSE and the same message.
        new AsyncAction<Boolean>("FetchConfiguration") {
            @Override
            public Boolean compute() throws Exception {
                return TaskEngineController.getInstance().fetchConfiguration();
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Failed to get data from server. Check your internet connection and try again.");
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Failed to get data from server. Check your internet connection and try again.");
                }
            }
        };
    }

    /**
     * Sends location updates for tasks to the server
     *
     * @param locationUpdates the location updates to send
     * @param callback to notify the status of the update
     */
    public void sendLocationUpdates(List<LocationUpdateParamsDTO> locationUpdates, ResponseCallback<Boolean> callback) {
        // A new FetchAndSendLocation is built for each call. Its boolean decides success, and
        // false is reported the same way as an exception.
        new AsyncAction<Boolean>("FetchConfiguration") {
            @Override
            public Boolean compute() throws Exception {
                return new FetchAndSendLocation().sendLocationTaskUpdate(locationUpdates);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Failed to get data from server. Check your internet connection and try again.");
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Failed to get data from server. Check your internet connection and try again.");
                }
            }
        };
    }

    /**
     * Clears all the data stored in realm
     *
     * @param callback to notify he status of the clear
     */
    public void clearAllAppData(ResponseCallback<Boolean> callback) {
        // Passes true to forceClearAppData, so no forceClearAppData JS event is emitted; the UI
        // that asked hears back through this callback. forceClearAppData returns true whenever it
        // finishes, so failure here comes from an exception.
        new AsyncAction<Boolean>("ClearAllTasks") {
            @Override
            public Boolean compute() throws Exception {
                return forceClearAppData(true);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to clear data. Try again!!");
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to clear data. Try again!!");
                }
            }
        };
    }

    /**
     *
     * @param lob only task with same lob will be return in success api
     * @param callback to notify the result
     */
    public void verifyNoTasksExist(List<TaskStatus> taskStatuses, List<String> lob, ResponseCallback<Boolean> callback) {
        // Runs one task search per status, each restricted to the given types, and stops at the
        // first status that finds any tasks. For example, with two statuses where the first finds
        // 0 tasks and the second finds 2, the count is logged and false is returned. An empty
        // status list gives true.
        new AsyncAction<Boolean>("SearchTask") {
            @Override
            public Boolean compute() throws Exception {
                Boolean validateTaskGraph = true;
                for (TaskStatus status : taskStatuses) {
                    SearchTaskDto searchDto = new SearchTaskDto();
                    searchDto.setStatus(status);
                    searchDto.setTypes(lob);
                    List<TaskDto> tasks = TaskEngineController.getInstance().searchTasks(searchDto);
                    // CollectionUtils.isEmpty treats a null search result the same as an empty
                    // list, so only a non-empty result counts as an existing task.
                    if (!CollectionUtils.isEmpty(tasks)) {
                        AppLogger.info(TAG, "Task status :" + status.name() + " tasks with size:" + tasks.size() + " exists");
                        validateTaskGraph = false;
                        break;
                    }
                }
                return validateTaskGraph;
            }

            @Override
            public void onFailure(Throwable e) {
                // Any exception, including one from iterating a null status list, reports
                // SEARCH_ERROR with the exception's own message.
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, e.getMessage());
            }

            @Override
            public void onResult(Boolean result) {
                callback.onSuccess(result);
            }
        };

    }
    /**
     * Clears all the data stored in realm. The UI is told by an event unless it asked for the clear.
     *
     */
    public boolean forceClearAppData(boolean requestedByUi) {
        // Runs on the caller's thread and ignores the return values of the three calls. It always
        // returns true unless one of them throws. The steps run in this order: refresh task
        // storage, call SyncManager.resumeSync, then clear the image cache.
        AppLogger.info(TAG, "forceClearAppData: Clearing app data!!!");
        TaskEngineController.getInstance().refreshTaskStorage();
        SyncManager.getInstance().resumeSync();
        DeviceController.getInstance().clearImageCache();
        AppLogger.info(TAG, "forceClearAppData: done clearing app data. Notifying UI!!");
        // The JS side is told through the forceClearAppData event, with a null payload, only for
        // clears it did not start itself. A UI-requested clear is reported through the callback in
        // clearAllAppData instead.
        if (!requestedByUi) {
            JsEventEmitter.emitEvent("forceClearAppData", null);
        }
        return true;
    }

    /**
     * Clears all the data stored in realm
     *
     * @param callback to notify the status of clear
     */
    public void clearAllTasksAndStopLocation(ResponseCallback<Boolean> callback, Context context) {
        // Uses the Context passed in here, not the stored field. clearLocalData catches its own
        // exceptions and returns false, so most failures arrive through onResult rather than
        // onFailure.
        new AsyncAction<Boolean>("ClearAllTasksAndStopLocation") {
            @Override
            public Boolean compute() throws Exception {
                return clearLocalData(context);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to clear data. Try again!!");
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to clear data. Try again!!");
                }
            }
        };
    }


    /**
     * Clears all the tasks stored in realm
     *
     * @param callback to notify the result of this operation
     */
    public void clearAllTasks(ResponseCallback<Boolean> callback) {
        // Success mirrors the boolean from TaskEngineController.syncTaskGraph. logout and
        // clearSyncData depend on the same call.
        new AsyncAction<Boolean>("ClearAllTasks") {
            @Override
            public Boolean compute() throws Exception {
                return TaskEngineController.getInstance().syncTaskGraph();
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to clear data. Try again!!");
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to clear data. Try again!!");
                }
            }
        };
    }

    /**
     * Saves the image using the image storage controller.
     *
     * @param inverseSaveImageDto Instance of a inverse image save dto to be saved
     * @param callback Notifies the callback for the result of this operation
     */
    public void saveImage2(InverseSaveImageDto inverseSaveImageDto, ResponseCallback<ImageStorageDto> callback) {
        // The controller returns a pair: the second value is the success flag and the first is the
        // stored image record handed to onSuccess.
        new AsyncAction<Pair<ImageStorageDto, Boolean>>("saveImage") {
            @Override
            public Pair<ImageStorageDto, Boolean> compute() throws Exception {
                return ImageStorageController.getInstance().saveImage(inverseSaveImageDto);
            }

            @Override
            public void onFailure(Throwable e) {
                // On an exception, the failure text is the fixed message with the exception's
                // message appended.
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Failed to save image. Try after sometime" + e.getMessage());
            }

            @Override
            public void onResult(Pair<ImageStorageDto, Boolean> result) {
                if (result.second) {
                    callback.onSuccess(result.first);
                } else {
                    callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Failed to save image. Try after sometime");
                }
            }
        };
    }

    /**
     * Retrieves the images using the image storage controller.
     *
     * @param imageStorageDto Instance of dto of image to be retrieved
     * @param callback Notifies the callback for the result of this operation
     */
    public void retrieveImages2(ImageStorageDto imageStorageDto, ResponseCallback<List<InverseSaveImageDto>> callback) {
        // The retrieved list is forwarded as it is, so an empty list is still reported as a
        // success.
        new AsyncAction<List<InverseSaveImageDto>>("retrieveImages") {
            @Override
            public List<InverseSaveImageDto> compute() throws Exception {
                return ImageStorageController.getInstance().retrieveImages(imageStorageDto);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Failed to fetch images Try after sometime" + e.getMessage());
            }

            @Override
            public void onResult(List<InverseSaveImageDto> result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Save some text which can be recalled at any later time.
     * Useful in scenario where you need to store short pieces of information for
     * future usage
     *
     * @param key A key to use to store this information
     * @param jsonInfo the object to be saved
     * @param callback The returned response callback
     */
    public void storeInformation(String key, String jsonInfo, ResponseCallback<Boolean> callback) {
        // This AsyncAction gets no label, unlike the labelled ones elsewhere. compute returns true
        // whenever saveToCache returns without throwing, so onResult always reports success.
        new AsyncAction<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                DeviceController.getInstance().saveToCache(key, jsonInfo);
                return true;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Unable to save information.");
            }

            @Override
            public void onResult(Boolean result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Retrieve a stored piece of information
     *
     * @param key A key to use to get this key's value
     * @param callback
     *  SEARCH_ERROR if there was any issue
     */
    public void fetchInformation(String key, ResponseCallback<String> callback) {
        new AsyncAction<String>() {
            @Override
            public String compute() throws Exception {
                return DeviceController.getInstance().getCachedString(key);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Unable to save information.");
            }

            @Override
            public void onResult(String result) {
                // Only null counts as not found, so a stored empty string comes back as a success.
                if (result == null) {
                    callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.NOT_FOUND_ERROR.value, "Unable to fetch information.");
                } else {
                    callback.onSuccess(result);
                }
            }
        };
    }

    /**
     * Retrieve multiple stored pieces of information
     * @param keys list of keys
     * @param callback callback
     */
    public void fetchInformationMap(List<String> keys, ResponseCallback<Map<String, String>> callback) {
        new AsyncAction<Map<String, String>>() {
            @Override
            public Map<String, String> compute() throws Exception {
                return DeviceController.getInstance().getCachedStrings(keys);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Unable to save information.");
            }

            @Override
            public void onResult(Map<String, String> result) {
                // MapUtils.isEmpty treats null and an empty map alike as not found. A map with at
                // least one entry is a success, even if some of the requested keys are missing
                // from it.
                if (MapUtils.isEmpty(result)) {
                    callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.NOT_FOUND_ERROR.value, "Unable to fetch information.");
                } else {
                    callback.onSuccess(result);
                }
            }
        };
    }


    /**
     * Store some data in shared preferences.
     *
     * @param key A key to use to get this key value pair
     * @param value The value corresponding to key
     * @param callback The returned response object
     */
    public void saveToSharedPreference(String key, String value, ResponseCallback<Boolean> callback) {
        new AsyncAction<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                // Success means saveToPreferences did not throw; no return value is checked.
                DeviceController.getInstance().saveToPreferences(key, value);
                return true;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Unable to save information to shared preference.");
            }

            @Override
            public void onResult(Boolean result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Retrieve a stored piece of information from SharedPreference
     *
     * @param key A key to use to get this key's value
     * @param callback
     *  SEARCH_ERROR if there was any issue
     */
    public void fetchSharedPreference(String key, ResponseCallback<String> callback) {
        new AsyncAction<String>() {
            @Override
            public String compute() throws Exception {
                return DeviceController.getInstance().getPreference(key);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Unable to save information.");
            }

            @Override
            public void onResult(String result) {
                // As with fetchInformation, only a null value is reported as not found.
                if (result == null) {
                    callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.NOT_FOUND_ERROR.value, "Unable to fetch information from shared preference.");
                } else {
                    callback.onSuccess(result);
                }
            }
        };
    }

    /**
     * Triggers a sync of the given task with the backend
     *
     * @param task the task to sync
     * @param shouldPreferSynchronous option passed on to the sync manager
     * @return The returned response objects
     */
    public List<ServerResponseModel> syncTask(SyncTask task, boolean shouldPreferSynchronous) throws SyncException {
        // Runs synchronously on the caller's thread and lets SyncException propagate. login calls
        // it from inside its compute with true.
        return SyncManager.getInstance().executeSyncTaskWithOptions(task, shouldPreferSynchronous);
    }

    /**
     * Registers the activity to App Orchestrator instance
     *
     * @param activity
     */
    public void registerActivity(Activity activity) {
        // Hands the activity to DeviceController; nothing is kept in this class.
        DeviceController.getInstance().onActivityReady(activity);
    }

    /**
     * Trigger permissions in native world.
     *
     * @param requiredPermissions To be used to figure out what to show
     * @param activity To be used to show the permissions dialog
     */
    public void launchNativeScreen(Activity activity, String requiredPermissions) {
        // The permission string is passed through unchanged, and the controller decides what to
        // show for it.
        DeviceController.getInstance().checkPermissionsForUser(activity, requiredPermissions);
    }

    /**
     * Triggers quicksync with backend for signed api
     *
     * @param signedAPI the sign api to hit
     * @param callback to notify the status of quick sync
     */
    public void quickSync(SyncTask signedAPI, ResponseCallback<List<ServerResponseModel>> callback) {
        // The response list is forwarded unchecked, so the caller must inspect each
        // ServerResponseModel for success. Only an exception becomes NETWORK_ERROR.
        new AsyncAction<List<ServerResponseModel>>("QuickSync") {
            @Override
            public List<ServerResponseModel> compute() throws Exception {
                return SyncManager.getInstance().executeSyncTask(signedAPI);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Please check the internet connectivity and try again!!");
            }

            @Override
            public void onResult(List<ServerResponseModel> result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Invoke to make user login using the custom login API
     * @param syncData Map of the login API components
     * @param callback to notify the result of the login
     */
    public void login(String syncData, ResponseCallback<String> callback) {
        // The tracker is created when login is called, before the background action begins.
        final ActionTracker actionTracker = new ActionTracker(TAG, "LoginAction");

        new AsyncAction<List<ServerResponseModel>>("LoginAction") {
            @Override
            public List<ServerResponseModel> compute() throws Exception {
                SyncTask task;
                // syncData is a JSON string of a SyncTask. A malformed string throws here and ends
                // in the generic login failure in onFailure.
                task = (SyncTask) JsonUtils.getInstance().deserializeJson(syncData, SyncTask.class);
                // The order matters: SyncService state is reset and location sync is set up for
                // login before the task is prepared and sent, preferring synchronous execution.
                SyncService.getInstance().reset();
                LocationSyncController.getInstance().setupForLogin();
                prepareLoginTask(task);
                return syncTask(task, true);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SYNC_REQUEST_REJECTED, InternalErrorCode.UNKNOWN_ERROR.value, "Error while logging in. Please try again.");
                actionTracker.end();
            }

            @Override
            public void onResult(List<ServerResponseModel> result) {
                // The last response in the list is treated as the login response. A null one goes
                // to handleLoginError, which reports it as NO_INTERNET.
                ServerResponseModel loginResponse = ResponseUtils.getLastServerResponseModel(result);
                if (ResponseUtils.isSuccessful(loginResponse))
                    handleLoginSuccess(loginResponse, callback);
                else {
                    handleLoginError(loginResponse, callback);
                }
            }
        };
    }

    /**
     * Generates digital payment pin for given shipment id
     * @param shipmentId shipment_id
     * @return the digital payment pin
     * @throws UnsupportedEncodingException throws when algorithm for digest is not supported
     * @throws NoSuchAlgorithmException
     */
    public String generateDigitalPaymentPin(String shipmentId) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The input to the hash is the shipment id followed by the current date in year-month-day
        // form, formatted in the device's default time zone. The same shipment therefore gets the
        // same pin all day, and a new one once the date changes.
        String digitalPaymentHashSalt = shipmentId + new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AppLogger.info(TAG, "Generating digital payment hash pin");
        String pin = bytesToHex(EncodingUtils.getSha256DigestBytes(digitalPaymentHashSalt));
        // A SHA-256 digest is 32 bytes, so the hex string has 64 characters and this branch always
        // runs. The pin is the last four lowercase hex characters, for example "9f3a", so it can
        // contain the letters a to f.
        if (pin.length() > 4) {
            pin = pin.substring(pin.length()-4);
        }
        AppLogger.info(TAG, "Generated digital payment pin");
        return pin;
    }

    /**
     * Prepare headers for making login request
     *
     * @param task the task to be executed
     */
    private void prepareLoginTask(SyncTask task) {
        // Forces blocking priority and the LOGIN type whatever the task arrived with.
        task.setPriority(SyncPriority.BLOCKING);
        task.setType("LOGIN");

        Map<String, String> headers = new HashMap<>();

        // An existing header map on the task is reused and changed in place. Headers the caller
        // sent are kept, and the two app headers below replace any entries with the same names.
        if (task.getHeaders() != null) {
            headers = task.getHeaders();
        }

        headers.put("X-APP-ID", "com.alvitor.logistics.app");
        // The app version is read through the context field, so this needs initialize to have run
        // first.
        headers.put("X-APP-VERSION", DeviceUtils.getAppVersion(context));
        task.setHeaders(headers);
    }

    private void handleLoginError(ServerResponseModel loginResponse, ResponseCallback<String> callback) {
        // Codes are mapped in this order: a null response or code 2001 means no internet (the code
        // is NO_RESPONSE's value when the response is null), 2000 means a timeout, and any other
        // code uses the server's "message" text. For example, code 401 with content
        // {"message":"Invalid password"} reports SYNC_REQUEST_REJECTED, 401 and that text.
        if (loginResponse == null || loginResponse.getCode() == 2001) {
            int code = loginResponse == null ? InternalErrorCode.NO_RESPONSE.value : loginResponse.getCode();
            callback.onFailure(FailureCode.NO_INTERNET, code, "Please check your internet connection and try again.");
        } else if (loginResponse.getCode() == 2000) {
            callback.onFailure(FailureCode.SYNC_REQUEST_REJECTED, loginResponse.getCode(), "Request timed out. Please retry in sometime.");
        } else {
            try {
                String message = new JSONObject(loginResponse.getContent()).getString("message");
                callback.onFailure(FailureCode.SYNC_REQUEST_REJECTED, loginResponse.getCode(), message);
            } catch (JSONException e) {
                AppLogger.error(TAG, "Unable to convert login error response. Response: " + e.getMessage());
                callback.onFailure(FailureCode.PARSE_ERROR, InternalErrorCode.PARSE_ERROR.value, "Login failed. Please check the credentials.");
            }
        }
    }

    private void handleLoginSuccess(ServerResponseModel loginResponse, ResponseCallback<String> callback) {

        // Headers are saved only when the response carries any. Each one is looked up first by its
        // exact name and then by the all-lowercase name. For example, a response header
        // "x-access-id" fails the first lookup and is found by the second. If neither form is
        // present, the SyncHeader gets a null value.
        if (MapUtils.isNotEmpty(loginResponse.getHeaders())) {
            final String x_access_id_key = "X-ACCESS-ID";
            final String x_refresh_id_key = "X-REFRESH-ID";
            final String content_type_key = "Content-Type";

            // Save headers
            SyncHeader access =
                    new SyncHeader(
                            x_access_id_key,
                            loginResponse.getHeaders().containsKey(x_access_id_key)
                                    ? loginResponse.getHeaders().get(x_access_id_key)
                                    : loginResponse.getHeaders().get(x_access_id_key.toLowerCase()));
            SyncHeader refresh =
                    new SyncHeader(
                            x_refresh_id_key,
                            loginResponse.getHeaders().containsKey(x_refresh_id_key)
                                    ? loginResponse.getHeaders().get(x_refresh_id_key)
                                    : loginResponse.getHeaders().get(x_refresh_id_key.toLowerCase()));
            SyncHeader contenttype =
                    new SyncHeader(
                            content_type_key,
                            loginResponse.getHeaders().containsKey(content_type_key)
                                    ? loginResponse.getHeaders().get(content_type_key)
                                    : loginResponse.getHeaders().get(content_type_key.toLowerCase()));
            // The terminal id is the device's Android ID, and the device type is a fixed value.
            // Both are stored next to the tokens the server returned.
            SyncHeader newTerminalHeader = new SyncHeader("X-TERMINAL-ID", DeviceUtils.getAndroidId(context));
            SyncHeader deviceTypeHeader = new SyncHeader("X-DEVICE-TYPE", "APP");
            // All five headers are saved in one call.
            SyncService.getInstance().saveHeaders(Arrays.asList(access, refresh, contenttype, newTerminalHeader, deviceTypeHeader));
        }

        try {
            // The full login data is saved before the auth_model fields are read. If auth_model,
            // usecases or lines_of_business is missing, the headers and login data stay stored,
            // but the callback gets PARSE_ERROR and returns early.
            JSONObject loginData = ResponseUtils.getResponseAsJSONObject(loginResponse);
            DeviceController.getInstance().saveLoginData(loginData.toString());
            JSONArray usecaseJson = loginData.getJSONObject("auth_model").getJSONArray("usecases");
            String userUsecases = usecaseJson.toString();
            // The usecases and lines-of-business arrays are cached as JSON strings under fixed
            // keys, so they can be read later through fetchInformation.
            DeviceController.getInstance().saveToCache("userUsecases",userUsecases);
            JSONArray lobJson = loginData.getJSONObject("auth_model").getJSONArray("lines_of_business");
            String userLobs = lobJson.toString();
            DeviceController.getInstance().saveToCache("linesOfBusiness",userLobs);
        } catch (Exception e) {
            AppLogger.error(TAG, "Unable to convert login response. Response: " + e.getMessage());
            callback.onFailure(FailureCode.PARSE_ERROR, InternalErrorCode.PARSE_ERROR.value, "Unable to fetch user information.");
            return;
        }

        // shouldSyncNotificationToken always returns true, so the notification token is synced
        // after every login response that parses.
        if (shouldSyncNotificationToken(null)) {
            NotificationUtils.syncToken();
        }

        // The caller receives the login data as DeviceController now stores it, not the raw
        // response object.
        callback.onSuccess(DeviceController.getInstance().getLoginData());
    }

    /**
     * Invoke to make user logout using the custom logout API
     *
     * @param callback to notify the result of the logout
     */
    public void logout(ResponseCallback<String> callback) {
        // Each step either passes or throws an Exception. Its message becomes the failure text in
        // onFailure, and the remaining steps are skipped. The first step goes on only when
        // hasPendingSyncUpdates returns true.
        new AsyncAction<Boolean>("Logout") {
            @Override
            public Boolean compute() throws Exception {
                AppLogger.debug(TAG, "logout called");
                if (!hasPendingSyncUpdates()) {
                    AppLogger.info(TAG, "logout Few of the updates are pending for sync. Logout unsuccessful");
                    throw new Exception("Logout failed. Few of the updates are pending for sync. Try after sometime");
                }
                //sync any pending location data
                LocationSyncController.getInstance().syncQueue();
                // The location queue is synced before the backend logout, and local location data
                // is cleared only after the backend confirms the logout.
                boolean isLoggedOut = SyncManager.getInstance().logout();
                if (!isLoggedOut) {
                    AppLogger.info(TAG, "logout Logout failed from backend. Logout unsuccessful");
                    throw new Exception("Logout failed due to network error. Do check your internet connection and try again.");
                }
                //clear location data on local system
                LocationSyncController.getInstance().clearAllTasks();

                // The task graph and then the image cache are cleared after the backend logout. A
                // false from either makes the logout fail, even though the backend session has
                // already ended.
                boolean isDone = TaskEngineController.getInstance().syncTaskGraph();
                if (!isDone) {
                    AppLogger.info(TAG, "logout Clear task failed. Logout unsuccessful");
                    throw new Exception("Logout failed. Do try again in sometime");
                }
                isDone = DeviceController.getInstance().clearImageCache();
                if (!isDone) {
                    AppLogger.info(TAG, "logout Failed to clear device storage data . Logout unsuccessful");
                    throw new Exception("Logout failed. Do try again in sometime");
                }
                AppLogger.info(TAG, "logout successful");
                return true;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, e.getMessage());
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess("Successfully logged out");
                } else {
                    callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Logout failed. Do try after sometime");
                }
            }
        };
    }

    /**
     * Builds a blocking GET task for the transaction id and runs it through SyncManager. On
     * success, the response body is parsed into a JSONObject and passed on. Problems before the
     * request would be sent raise no checked exception here; failures surface through the
     * callback.
     */
    public void getPaymentStatus(String transactionId, ResponseCallback callback) throws Exception{
        String checkPaymentStatusSignedUrl = "/v1/payment/verify-transaction/" + transactionId;

        final SyncTask paymentStatusTask = new SyncTask(null,
                "GET_PAYMENT_STATUS",
                checkPaymentStatusSignedUrl,
                SyncMethod.GET, null,
                null,
                SyncPriority.BLOCKING);
        new AsyncAction<List<ServerResponseModel>>("QuickSync") {
            @Override
            public List<ServerResponseModel> compute() throws Exception {
                return SyncManager.getInstance().executeSyncTask(paymentStatusTask);
            }

            @Override
            public void onFailure(Throwable e) {
                AppLogger.error(TAG, "getMswipePaymentStatus  failed callback");
                callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "getMswipePaymentStatus failed!!");
            }

            @Override
            public void onResult(List<ServerResponseModel> result) {
                // The last response in the list is taken as the payment-status reply, so the list
                // must not be empty. A successful reply whose body is not JSON reports
                // PARSE_ERROR. An unsuccessful reply reports NETWORK_ERROR.
                JSONObject responseObject = new JSONObject();
                // Checking result of PAYMENT_STATUS task
                ServerResponseModel paymentStatusResponse = result.get(result.size()-1);
                if( paymentStatusResponse.isSuccessful()) {
                    AppLogger.info(TAG, "getMswipePaymentStatus  Success");
                    try {
                        responseObject = new JSONObject(paymentStatusResponse.getContent());
                        AppLogger.info(TAG, "getMswipePaymentStatus  response: " + responseObject.toString());
                    }catch (JSONException e){
                        AppLogger.error(TAG, "getMswipePaymentStatus  response returned as unsuccessful");
                        callback.onFailure(FailureCode.PARSE_ERROR, InternalErrorCode.NO_RESPONSE.value, "JSON parsing exception!!");
                        return;
                    }
                }else{
                    AppLogger.error(TAG, "getMswipePaymentStatus  response returned as unsuccessful");
                    callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Unsuccessful response to the callback!!");
                    return;
                }
                callback.onSuccess(responseObject);
            }
        };
    }

    public void getPaymentVendorDevices(ResponseCallback callback) throws Exception {
        // The result object is created once per call, filled inside onResult, cached and then
        // returned. It maps each vendor's external id to a device's external id.
        final JSONObject mPaymentVendorDevices = new JSONObject();
        String checkPaymentVendorDevicesSignedUrl = "/agent/devices";

        final SyncTask paymentVendorDevicesTask = new SyncTask(null,
                "GET_POS_DEVICES",
                checkPaymentVendorDevicesSignedUrl,
                SyncMethod.GET, null,
                null,
                SyncPriority.BLOCKING);
        new AsyncAction<List<ServerResponseModel>>("QuickSync") {
            @Override
            public List<ServerResponseModel> compute() throws Exception {
                return SyncManager.getInstance().executeSyncTask(paymentVendorDevicesTask);
            }

            @Override
            public void onFailure(Throwable e) {
                AppLogger.error(TAG, "getPaymentVendorDevices  failed callback");
                callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Please check the internet connectivity and try again!!");
            }

            @Override
            public void onResult(List<ServerResponseModel> result) {
                JSONObject responseObject;
                // The vendor-to-device map is also cached under this key, so other code can read
                // it through the information cache.
                String paymentVendorDeviceKey = "paymentVendorDeviceList";
                // Checking result of GET_POS_DEVICES task
                ServerResponseModel paymentVendorDeviceResponse = result.get(result.size()-1);
                if( paymentVendorDeviceResponse.isSuccessful()) {
                    AppLogger.info(TAG, "getPaymentVendorDevices  Success");
                    try {
                        responseObject = new JSONObject(paymentVendorDeviceResponse.getContent());
                        // A missing total_records throws JSONException and reports PARSE_ERROR.
                        // With zero records the loop is skipped, and an empty object is both
                        // cached and returned.
                        Integer totalRecords = responseObject.getInt("total_records");
                        if(totalRecords > 0 ) {
                            JSONArray mPaymentVendorDeviceArray = responseObject.getJSONArray("devices");
                            for(int i=0; i< mPaymentVendorDeviceArray.length(); i++ ) {
                                JSONObject mPOSdevice = mPaymentVendorDeviceArray.optJSONObject(i);
                                // A repeated vendor id overwrites the earlier entry. For example,
                                // two devices D1 and D2 under vendor V1 leave {"V1":"D2"}.
                                // optString gives an empty string for a missing external_id.
                                String vendorName = mPOSdevice.optJSONObject("vendor").optString("external_id");
                                String deviceId = mPOSdevice.optString("external_id");
                                mPaymentVendorDevices.put(vendorName, deviceId);
                            }
                        }
                        AppLogger.info(TAG, "getPaymentVendorDevices  response: " + responseObject.toString());
                        // The map is cached before onSuccess, so a cache failure that throws
                        // JSONException is reported as PARSE_ERROR instead.
                        DeviceController.getInstance().saveToCache(paymentVendorDeviceKey, mPaymentVendorDevices.toString());
                    }catch (JSONException e){
                        AppLogger.error(TAG, "getPaymentVendorDevices  response returned as unsuccessful");
                        callback.onFailure(FailureCode.PARSE_ERROR, InternalErrorCode.NO_RESPONSE.value, "JSON parsing exception!!");
                        return;
                    }
                }else{
                    AppLogger.error(TAG, "getPaymentVendorDevices  response returned as unsuccessful");
                    callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Unsuccessful response to the callback!!");
                    return;
                }
                callback.onSuccess(mPaymentVendorDevices);
            }
        };
    }


    /**
     * Returns the current sync state
     * @return The returned response object
     */
    public String getSyncState() {
        return SyncManager.getInstance().clearSyncData();
    }

    /**
     * Returns the summary of the sync module
     * @return sync summary
     */
    public SyncSummary getSyncSummary() {
        // This is a plain synchronous delegation with no callback.
        return SyncManager.getInstance().getSyncSummary();
    }

    /**
     * Clears the sync data and, if that succeeds, all stored tasks
     * @return true if everything was cleared
     */
    public boolean clearSyncData() {
        // The second step runs only when the first returns true, so the result is false if either
        // step fails and the task graph is left alone when the first step fails.
        boolean isDone = SyncManager.getInstance().syncIfReady();
        if (isDone) {
            isDone = TaskEngineController.getInstance().syncTaskGraph();
        }
        return isDone;
    }

    /**
     * The string is passed unchanged to SyncManager.updateUserId.
     */
    public void updateSyncInfo(String info) {
        SyncManager.getInstance().updateUserId(info);
    }

    public void syncNow() {
        SyncManager.getInstance().stopSync();
    }

    /** The app version (getAppVersion of the JS side). */
    public String getAppVersion() {
        return DeviceController.getInstance().getAppVersion();
    }

    /** Fills the sync queue with test tasks (populateSyncTask of the JS side). */
    public void pauseSync() {
        SyncManager.getInstance().enqueueTestTasks();
    }

    /**
     * Reports only whether SyncManager has started, whatever the initialized flag says.
     */
    public boolean isSyncInitialized() {
        return SyncManager.getInstance().isStarted();
    }

    /** Starts the sync module against baseUrl, as initialize does. */
    public void resetSyncState(String baseUrl) {
        // Uses the same key name as initialize, so the same sync store key is read back. The
        // broadcast receiver is null here. Neither isStarted nor the initialized flag is checked
        // or changed.
        SyncManager.getInstance().start(context, baseUrl, null, getOrCreateDeviceKey("sync_module_2.realm"));
    }

    /**
     * Pushes the app logs to the backend as an automated issue report
     * @param description description sent with the report
     */
    public void pullLogsFromApp(String description) {
        // Builds a small JSON report from a fixed category and the description and sends it
        // through reportIssue. The tracker is ended in both callbacks. If description is null,
        // org.json's put removes that key, so the report then carries only the category.
        AppLogger.info(TAG, "pullLogsFromApp : pushing the logs!!!");
        final ActionTracker actionTracker = new ActionTracker(TAG, Actions.PULL_LOGS.name());
        try {
            JSONObject errorInfo = new JSONObject();
            errorInfo.put("category", "Automated pull logs");
            errorInfo.put("description", description);
            // getInstance returns this same singleton, so this is the ordinary reportIssue of this
            // object.
            getInstance().reportIssue(errorInfo.toString(), new ResponseCallback<String>() {
                @Override
                public void onFailure(FailureCode errorCode, int code, String message) {
                    AppLogger.info(TAG, "pullLogsFromApp : failed");
                    actionTracker.end();
                }

                @Override
                public void onSuccess(String message) {
                    AppLogger.info(TAG, "pullLogsFromApp Issue report successful. Message: " + message);
                    actionTracker.end();
                }
            });
        } catch (JSONException e) {
            AppLogger.info(TAG, "pullLogsFromApp : JSON Exception while construction errorInfoStr" + e);
        }
    }

    /**
     * The call's return value is used only in the log line; nothing is reported back to the
     * caller.
     */
    public void removeSyncEntities(String[] entityIds) {
        AppLogger.info(TAG, "removeSyncEntities called");
        AppLogger.info(TAG, "removeSyncEntities-" + SyncManager.getInstance().removeTasksByStatus(entityIds));
    }


    /**
     * Enqueues a task to be synced with the backend
     *
     * @param signedAPI The API to be signed
     */
    public void enqueueSyncTask(SyncTask signedAPI) {
        // Queues the task and returns at once, with no callback and no result.
        SyncManager.getInstance().enqueueSyncTask(signedAPI);
    }

    /**
     * Retrives all the tasks which are in progress or pending
     *
     * @param callback to notify the success or failure of current operation
     */
    public void fetchActiveTasks(ResponseCallback<List<TaskDto>> callback) {
        new AsyncAction<List<TaskDto>>("FetchActiveTasks") {
            @Override
            public List<TaskDto> compute() throws Exception {
                // The in-progress list is forwarded unchecked, so an empty list is a success.
                return TaskEngineController.getInstance().getInProgressTasks();
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Search failed. Try after sometime!!");
            }

            @Override
            public void onResult(List<TaskDto> result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Retrieves all the available tasks present in storage
     *
     * @param searchDto The search parameters
     * @param callback to notify the success or failure of current operation
     */
    public void searchTask(SearchTaskDto searchDto, ResponseCallback<List<TaskDto>> callback) {
        new AsyncAction<List<TaskDto>>("SearchTask") {
            @Override
            public List<TaskDto> compute() throws Exception {
                // updateDigitalPayment also goes through this method, so a failure there is
                // reported to its logging callback.
                return TaskEngineController.getInstance().searchTasks(searchDto);
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Search failed. Try after sometime!!");
            }

            @Override
            public void onResult(List<TaskDto> result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Update the task
     *
     * @param task        The task dto to be updated
     * @param callback to notify the success or failure of current operation
     */
    public void updateTask(TaskDto task, ResponseCallback<String> callback) {
        // This is the only update method that accepts a null callback; both handlers return early
        // when it is null. SyncManager.stopSync runs in compute after the update and again in
        // onResult on success.
        new AsyncAction<Boolean>("UpdateTask") {
            @Override
            public Boolean compute() throws Exception {
                boolean updateStatus = TaskEngineController.getInstance().updateTask2(task);
                SyncManager.getInstance().stopSync();
                return updateStatus;
            }

            @Override
            public void onFailure(Throwable e) {
                if (callback == null) {
                    return;
                }
                // The failure text is the exception message followed directly by the bracketed
                // stack trace from formatStackTrace.
                callback.onFailure(FailureCode.UPDATE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, e.getMessage() + formatStackTrace(e.getStackTrace()));
            }

            @Override
            public void onResult(Boolean updateResult) {
                if (callback == null) {
                    return;
                }
                if (updateResult) {
                    SyncManager.getInstance().stopSync();
                    callback.onSuccess("Update successful");
                } else {
                    callback.onFailure(FailureCode.UPDATE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Update failed. Please check the internet connectivity and try again!!");
                }
            }
        };
    }

    /**
     * Runs task sync for desired task
     *
     * @param tasks     list of tasks are to be updated
     * @param callback to notify update task status
     */
    public void updateTaskList(List<TaskDto> tasks, ResponseCallback<String> callback) {
        // Same flow as updateTask for a list of tasks, except that a null callback is not checked.
        new AsyncAction<Boolean>("UpdateTaskList") {
            @Override
            public Boolean compute() throws Exception {
                boolean updateStatus = TaskEngineController.getInstance().updateTasks(tasks);
                SyncManager.getInstance().stopSync();
                return updateStatus;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.UPDATE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, e.getMessage() + formatStackTrace(e.getStackTrace()));
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    SyncManager.getInstance().stopSync();
                    callback.onSuccess("Update successful");
                } else {
                    callback.onFailure(FailureCode.UPDATE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Update failed. Please check the internet connectivity and try again!!");
                }
            }
        };
    }

    /**
     * Runs the health check and reports success
     */
    public void runHealthCheck(ResponseCallback<String> callback) {
        // Runs synchronously. If checkHealth returns, success is reported with a fixed text. If it
        // throws, the exception reaches the caller and the callback is never called.
        SyncUtils.checkHealth();
        AppLogger.info("TAG", "Health check success");
        callback.onSuccess("Pass!!");
    }

    // Helper functions
    private String formatStackTrace(StackTraceElement[] stackTraceElements) {
        // A null or empty trace gives an empty string, so nothing extra is appended to a message.
        // Otherwise Arrays.toString gives a form such as "[A.run(A.java:10), B.main(B.java:3)]".
        if (stackTraceElements == null || stackTraceElements.length == 0) {
            return  "";
        }
        return Arrays.toString(stackTraceElements);
    }

    private static String bytesToHex(byte[] bytes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF turns a signed byte into 0 to 255 before hex conversion. For
            // example, -1 becomes "ff". Single digits are zero-padded, so 10 becomes "0a", and
            // each byte always gives exactly two characters.
            String tmp = Integer.toHexString(bytes[i] & 0xFF);
            if (tmp.length() == 1) {
                result.append('0');
            }
            result.append(tmp);
        }
        return result.toString();
    }

    /**
     * Returns the hex encoded SHA-256 digest of the two values concatenated
     */
    public static String sha256Hash(String first, String second) throws NoSuchAlgorithmException {
        // Only the concatenation is hashed, so ("ab","c") and ("a","bc") give the same digest.
        // getBytes uses the platform default charset. The result is 64 lowercase hex characters.
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update((first + second).getBytes());
        return bytesToHex(digest.digest());
    }

    /**
     * Location updates are marked as stopped before sync is paused and tasks and images are
     * cleared. Any exception is logged and turned into false rather than rethrown, so
     * clearAllTasksAndStopLocation reports it through onResult.
     */
    private boolean clearLocalData(Context context) {
        try {
            LocationUtils.setLocUpdatesStoppedForNow(context, true);

            SyncManager.getInstance().pauseSync();
            TaskEngineController.getInstance().refreshTaskStorage();
            DeviceController.getInstance().clearImageCache();
        } catch (Exception e) {
            AppLogger.error(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * The argument is ignored and true is always returned.
     */
    private boolean shouldSyncNotificationToken(JSONObject loginResponse) {
        return true;
    }

    /**
     * Downloads smart checks into smart checks master on disk if an update is available
     * @param smartCheckMetaData smart check meatadata json
     * @return true if download started in background. else returns false
     */
    private boolean downloadSmartChecks(JSONObject smartCheckMetaData) {
        // policy_info must be a JSON object. A different type throws ClassCastException, which
        // this catch does not handle, so it reaches forceSync's onFailure.
        // smart_check_enabled_lobs is a string that itself holds a JSON list and is turned into a
        // list of lines of business.
        try {
            JSONObject policyObject = (JSONObject) smartCheckMetaData.get("policy_info");
            String currentVersion = policyObject.getString("smart_checks_version");
            String enabledLobs = policyObject.getString("smart_check_enabled_lobs");
            List<String> enabledLOBList = JsonUtils.getInstance().deserializeJsonToStringList(enabledLobs);
            // SmartCheckUtils compares the enabled lines of business and the server version to
            // decide whether a download is needed.
            boolean doDowload = SmartCheckUtils.shouldDownloadSmartChecks(enabledLOBList, currentVersion);
            if (doDowload) {
                // The version is cached only after the download has started. If the start fails,
                // the next forceSync still sees an outdated version and tries again.
                boolean isDowloadSatarted = DeviceController.getInstance().fetchSmartChecks();
                if (isDowloadSatarted) {
                    DeviceController.getInstance().saveToCache("smartChecksMetadataVersion", currentVersion);
                    return true;
                }
            }
        } catch (JSONException e) {
            AppLogger.error(TAG, "Exception while downloading smart checks metadata. Error: " + e.getMessage(), e);
        }
        return false;
    }

    private boolean hasPendingSyncUpdates() {
        // The result is taken from TaskUtils.syncPendingTasks unchanged; logout decides from it
        // whether to go on.
        return TaskUtils.syncPendingTasks();
    }


    /**
     *
     * @param id1
     * @param id2
     * @return
     * @throws UnsupportedEncodingException
     * @throws NoSuchAlgorithmException
     */
    public String generateShortHash(String id1, String id2) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        // The two ids are joined, MD5-hashed, and the last four hex characters are read as a
        // number between 0 and 65535. The last four decimal digits of that number are returned,
        // with no zero padding. For example, "ffff" gives 65535 and then "5535", while "00ab"
        // gives 171 and stays "171".
        String hashableValue = id1 + id2;
        String md5Id = EncodingUtils.generateMD5Digest(hashableValue);
        // decimal value of the last 4 hex characters
        String hexString = String.valueOf(Integer.parseInt(md5Id.substring(md5Id.length()-4), 16));

        // return the last 4 digits of that value
        return hexString.substring(Math.max(0, hexString.length()-4));
    }

    /**
     * Retrieve last successful sync timestamp
     * @return timestamp
     */
    public long getLastSyncTime() {
        // This is a plain synchronous read from SyncManager.
        return SyncManager.getInstance().getLastSyncTime();
    }

    /**
     * Retrieve Task graph details
     *@param callback to notify the list of TaskGraphDetails on success and error message on failure
     */
    public void fetchTaskGraphDetails(ResponseCallback<List<ExecutionGraphDetailsResponse>> callback) {
        new AsyncAction<List<ExecutionGraphDetailsResponse>>("GetTaskGraphDetails") {
            @Override
            public List<ExecutionGraphDetailsResponse> compute() throws Exception {
                // The graph details list is forwarded as it is, and any exception becomes
                // SEARCH_ERROR with a fixed message.
                return TaskEngineController.getInstance().getExecutionGraphDetails();
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.UNKNOWN_ERROR.value,
                        "Fetching graphs failed. Try after sometime!!");
            }

            @Override
            public void onResult(List<ExecutionGraphDetailsResponse> result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Report an issue with the app
     *
     * @param errorInfo The issue report json
     * @param callback to notify the result of the report
     */
    public void reportIssue(String errorInfo, ResponseCallback<String> callback) {
        // The report is sent synchronously inside compute. The server's response body is returned
        // as the success message without checking its status.
        AppLogger.info(TAG, "ReportIssue triggered");
        new AsyncAction<ServerResponseModel>("IssueReport") {
            @Override
            public ServerResponseModel compute() throws Exception {
                return DeviceController.getInstance().reportIssue2(errorInfo);
            }

            @Override
            public void onFailure(Throwable e) {
                FailureCode code;
                int error_value;
                String issueToReport;
                // The exception type picks the failure code, and the message becomes that prefix,
                // the exception text and the stack trace. For example, a SyncException "timeout"
                // reports NETWORK_ERROR, NO_RESPONSE's value and "Sync Exception: timeout[...]".
                if (e instanceof IOException || e instanceof JSONException) {
                    code = FailureCode.PAYLOAD_CREATION_FAILED;
                    error_value = InternalErrorCode.PAYLOAD_CREATION_FAILED.value;
                    issueToReport = "JSON/IO Exception: ";
                } else if (e instanceof SyncException) {
                    code = FailureCode.NETWORK_ERROR;
                    error_value = InternalErrorCode.NO_RESPONSE.value;
                    issueToReport = "Sync Exception: ";
                } else {
                    code = FailureCode.UNKNOWN_ERROR;
                    error_value = InternalErrorCode.UNKNOWN_ERROR.value;
                    issueToReport = "Unknown Exception: ";
                }
                AppLogger.error(TAG, "Exception while trying to sync issue report. Error: " + issueToReport + e.getMessage(), e);
                issueToReport = issueToReport + e.getMessage() + formatStackTrace(e.getStackTrace());

                callback.onFailure(code, error_value, issueToReport);
            }

            @Override
            public void onResult(ServerResponseModel result) {
                callback.onSuccess(result.getContent());
            }
        };
    }

    /**
     * Used for issue reports sent with caller-supplied headers instead of the stored signed ones.
     * The headers arrive as a JSON object string and are turned into a string map before sending.
     */
    public void reportIssueWithHeaders(String issue, String headers, ResponseCallback<String> callback) {
        AppLogger.info(TAG, "ReportIssue triggered");
        new AsyncAction<ServerResponseModel>("IssueReport") {
            @Override
            public ServerResponseModel compute() throws Exception {
                Map<String, String> headerMap =
                        (Map<String, String>)JsonUtils.getInstance().deserializeJson(headers,
                                new TypeToken<Map<String, String>>(){}.getType());
                // The app id header is always set, replacing any value the caller gave for it.
                headerMap.put("X-APP-ID", "com.alvitor.logistics.app");

                return DeviceController.getInstance().reportPreloginIssue(issue, headerMap);
            }

            @Override
            public void onFailure(Throwable e) {
                // Only IOException and JSONException count as payload problems. Every other
                // exception, including one from reading the headers string, is reported as
                // NETWORK_ERROR.
                if (e instanceof IOException || e instanceof JSONException) {
                    AppLogger.error(TAG, "Exception while trying to create zip file or preparing json payload for" +
                            " issue report. Error: " + e.getMessage(), e);
                    callback.onFailure(FailureCode.PAYLOAD_CREATION_FAILED, InternalErrorCode.PAYLOAD_CREATION_FAILED.value,
                            "Unable to report issue. Try again later!!");
                } else {
                    AppLogger.error(TAG, "Exception while trying to sync issue report. Error: " + e.getMessage(), e);
                    callback.onFailure(FailureCode.NETWORK_ERROR, InternalErrorCode.NO_RESPONSE.value, "Please check the internet connectivity and try again!!");
                }
            }

            @Override
            public void onResult(ServerResponseModel result) {
                callback.onSuccess(result.getContent());
            }
        };
    }

    /**
     * To download the image from image url
     * @param imageUrl
     * @param callback
     */
    public void downloadImageUrl(String imageUrl, ResponseCallback<String> callback) {
        AppLogger.info(TAG, "downloadImageUrl triggered for url: " + imageUrl);

        new AsyncAction<String>("DownloadImageUrl") {
            @Override
            public String compute() throws Exception {
                // cacheImage returns either a usable result, an empty value, or the exact text
                // "NO_INTERNET", and onResult sorts these three cases.
                return DeviceController.getInstance().cacheImage(imageUrl);
            }

            @Override
            public void onFailure(Throwable e) {
                AppLogger.error(TAG, "Exception while trying to get file location. Error: " +
                        e.getMessage(), e);
                callback.onFailure(FailureCode.MISSING_CONTENT, InternalErrorCode.NOT_FOUND_ERROR.value, "Unable to find file location. Try again later!!");
            }

            @Override
            public void onResult(String result) {
                // The empty check comes first, then the NO_INTERNET text, so every other non-empty
                // string is passed on as the successful result.
                if (StringUtils.isEmpty(result)) {
                    AppLogger.error(TAG, "Exception while trying to get file location. Not found");
                    callback.onFailure(FailureCode.MISSING_CONTENT, InternalErrorCode.NOT_FOUND_ERROR.value, "Unable to fetch image. Try again later!!");
                } else if ("NO_INTERNET".equals(result)) {
                    AppLogger.error(TAG, "No internet connection to download image.");
                    callback.onFailure(FailureCode.NO_INTERNET, InternalErrorCode.NOT_FOUND_ERROR.value, "Please turn on internet to download the image");
                } else {
                    callback.onSuccess(result);
                }
            }
        };
    }

    /**
     * Changes only the two token headers. Each stored value is replaced only when the new token is
     * non-empty. For example, an access token "abc" with an empty refresh token updates the access
     * header and keeps the old refresh value, and both headers are then saved together.
     */
    public void storeTokens(ATRT ATrt, ResponseCallback<Boolean> callback) {
        new AsyncAction<Boolean>("StoreATRT") {
            @Override
            public Boolean compute() throws Exception {
                SyncHeader accessToken = SyncService.getInstance().getAccessTokenHeader();

                SyncHeader refreshToken = SyncService.getInstance().getRefreshTokenHeader();

                if (!TextUtils.isEmpty(ATrt.getAccessToken())) {
                    accessToken.setValue(ATrt.getAccessToken());
                }

                if (!TextUtils.isEmpty(ATrt.getRefreshToken())) {
                    refreshToken.setValue(ATrt.getRefreshToken());
                }

                SyncService.getInstance().saveHeaders(Arrays.asList(accessToken, refreshToken));

                // compute returns true on every path that does not throw, so onResult reports
                // success.
                return true;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, e.getMessage());
            }

            @Override
            public void onResult(Boolean result) {
                if (result) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.UNKNOWN_ERROR.value, "Failed to store AT RT. Try again!!");
                }
            }
        };
    }

    /**
     * Updates digital payment
     * @param shipmentId shipment id to be updated
     */
    public void updateDigitalPayment(String shipmentId) {
        // Searches for CASH_COLLECT tasks whose subject external id is this shipment, then marks
        // each one found as digitally paid. Nothing is returned, and a search failure is only
        // logged.
        String taskType = TaskType.CASH_COLLECT.toString();
        ArrayList<String> subjectExternalIdList = new ArrayList<>();
        subjectExternalIdList.add(shipmentId);
        ArrayList<String> taskTypeList = new ArrayList<>();
        taskTypeList.add(taskType);
        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setSubjectExternalIds(subjectExternalIdList);
        searchTaskDto.setTypes(taskTypeList);
        AppLogger.info(TAG, "Updating digital payment for shipment : " + shipmentId);
        searchTask(searchTaskDto, new ResponseCallback<List<TaskDto>>() {
            @Override
            public void onFailure(FailureCode errorCode, int code, String message) {
                AppLogger.error(TAG, "Updating digital payment for shipment failed");
            }

            @Override
            public void onSuccess(List<TaskDto> taskList) {
                if (!taskList.isEmpty()) {
                    // update digital payment attributes
                    for (TaskDto taskDto : taskList) {
                        updateDigitalPaymentAttributes(taskDto);
                    }
                }
            }
        });
    }

    /**
     * Adds digital payment task attributes to given task
     * @param taskDto task to be updated
     */
    private void updateDigitalPaymentAttributes(TaskDto taskDto) {
        // Each task is checked before any change. It is left alone if payment_mode is already "DP"
        // or if cod_collected has any non-null value; the loop stops at the first such attribute.
        // The COD amount is then taken from the first subject attribute named amount that has a
        // non-null value.
        boolean updateTask = true;
        List<AttributesDto> digitalPaymentAttributes = new ArrayList<>();
        for (AttributesDto taskAttr : taskDto.getTaskAttributes()) {
            if (taskAttr.getName().equals("payment_mode") && "DP".equals(taskAttr.getValue())) {
                // no need to update as already marked as digital payment
                AppLogger.info(TAG, "Ignoring digital payment update ");
                updateTask = false;
                break;
            } else if (taskAttr.getName().equals("cod_collected") && taskAttr.getValue() != null) {
                // no need to update already COD collected
                AppLogger.info(TAG, "Ignoring digital payment update ");
                updateTask = false;
                break;
            }
        }
        Object codAmount = null;
        for (AttributesDto taskAttr : taskDto.getSubjectAttributes()) {
            if (taskAttr.getName().equals("amount") && taskAttr.getValue() != null) {
                // Fetch the COD amount from subject
                codAmount = taskAttr.getValue();
                break;
            }
        }
        // The task's attribute list is replaced with a new list holding cod_collected, when an
        // amount was found, and payment_mode "DP". For example, a subject amount of 250 gives
        // [cod_collected=250, payment_mode=DP]. Without an amount, only payment_mode is set.
        if (updateTask) {
            // need to update to accommodate the digital payment
            if (codAmount != null) {
                // add cod_collected amount
                digitalPaymentAttributes.add(new AttributesDto("cod_collected", codAmount, false));
            }
            digitalPaymentAttributes.add(new AttributesDto("payment_mode", "DP", false));
            taskDto.setTaskAttributes(digitalPaymentAttributes);
            // The JS event is emitted only when the task engine reports the update succeeded.
            boolean isUpdated = TaskEngineController.getInstance().updateTaskAttributes(taskDto);
            AppLogger.info(TAG, "Digital payment attributes update successull : " + isUpdated);
            AppLogger.debug(TAG, " updated values " + taskDto.getTaskAttributes().toString());
            if (isUpdated) {
                // The DigitallyPaid event names both CASH_COLLECT and DELIVERY task types, the
                // shipment's external id and the task graph id, so the JS side can reload the
                // matching tasks.
                WritableMap eventDetails = Arguments.createMap();
                WritableArray taskTypes = Arguments.createArray();
                taskTypes.pushString(TaskType.CASH_COLLECT.toString());
                taskTypes.pushString(TaskType.DELIVERY.toString());
                eventDetails.putArray("types", taskTypes);
                WritableArray shipmentId = Arguments.createArray();
                shipmentId.pushString(taskDto.getSubject().getExternalId().toString());
                eventDetails.putArray("subject_external_ids", shipmentId);
                eventDetails.putString("task_graph_id", taskDto.getTaskGraphId().toString());
                JsEventEmitter.emitEvent("DigitallyPaid", eventDetails);
            }
        }
    }

    /**
     * Triggers SOS alarm.
     *
     * @param triggerOnOff To determine if SOS should be triggered/stopped. Note this is true/false
     *      and not "true"/"false"
     * @param callback to notify status of this operation
     */
    public void triggerSos(boolean triggerOnOff, ResponseCallback<? super Boolean> callback) {
        // The flag is set synchronously inside compute. Only an exception from setSosTriggered is
        // reported, as PENDING_ACTION.
        new AsyncAction<Boolean>("triggerSos") {
            @Override
            public Boolean compute() throws Exception {
                DeviceController.getInstance().setSosTriggered(triggerOnOff);
                return true;
            }

            @Override
            public void onFailure(Throwable e) {
                AppLogger.error(TAG, "Failed SOS trigger. Error: " + e.getMessage());
                callback.onFailure(FailureCode.PENDING_ACTION, InternalErrorCode.PENDING_ACTION.value,
                        "Failed SOS trigger. Error: " + e.getMessage());
            }

            // Success is always reported as true, whatever compute returned.
            @Override
            public void onResult(Boolean result) {
                // NOTE: Not checking the result here.
                callback.onSuccess(true);
            }
        };
    }

    /**
     * Success means saveMessage did not throw; the saved message itself is not returned.
     */
    public void saveMessage(Message message, ResponseCallback<Boolean> callback) {
        new AsyncAction<Boolean>() {
            @Override
            public Boolean compute() throws Exception {
                DeviceController.getInstance().saveMessage(message);
                return true;
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.STORAGE_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Unable to save message.");
            }

            @Override
            public void onResult(Boolean result) {
                callback.onSuccess(result);
            }
        };
    }

    public void fetchMessages(ResponseCallback<List<Message>> callback) {
        new AsyncAction<List<Message>>() {
            @Override
            public List<Message> compute() throws Exception {
                // The list of stored messages is forwarded as it is, even when it is empty.
                return DeviceController.getInstance().getMessages();
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onFailure(FailureCode.SEARCH_ERROR, InternalErrorCode.STORAGE_ERROR.value, "Unable to get messages.");
            }

            @Override
            public void onResult(List<Message> result) {
                callback.onSuccess(result);
            }
        };
    }

    /**
     * Hashes the token followed by the secret, the reverse of the parameter order, as UTF-8 with
     * Guava's SHA-256. The result is 64 lowercase hex characters.
     */
    public String hashString(String secret, String token) {
        return Hashing.sha256()
                .hashString(token + secret, StandardCharsets.UTF_8).toString();
    }
}

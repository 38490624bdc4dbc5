/*
 * Public entry point of the sync module, used as one shared instance. initialize stores the
 * context, config and storage key, registers the optional broadcast receiver, opens storage and
 * restores the base URL; the methods that check the initialized flag do nothing or return null
 * until then. A task is sent directly through sendTask, or, if it has a group id, through
 * syncGroup, which sends the group's incomplete tasks in order and stops at the first failure.
 * Headers kept in storage are merged with per-task headers and defaults before each send. The URL
 * setters and getters keep memory, storage and ServiceProvider in step.
 */
package com.alvitor.app.sync.module.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncEventModel;
import com.alvitor.app.sync.module.model.SyncException;
import com.alvitor.app.sync.module.model.SyncSummary;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.storage.SyncStorageManager;
import com.alvitor.appkit.device.DeviceUtils;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.sync.callbacks.ServerResponseCallback;
import com.alvitor.sync.callbacks.StringCallback;
import com.alvitor.sync.tasks.SyncStorageQueries;
import com.alvitor.sync.tasks.SyncTaskQueries;
import com.alvitor.sync.network.ServiceProvider;
import com.alvitor.a.a.a.diagnostics.SyncResponseDispatcher;
import com.alvitor.a.a.a.diagnostics.SyncUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import lombok.NonNull;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SyncManager {
    private static SyncManager instance = new SyncManager();
    /**
     * Static and passed by initStorage to SyncStorageManager; initialize replaces it on every
     * call.
     */
    private static String storageKey = null;
    private Context context = null;
    /**
     * Set only at the end of initialize and never cleared, so a later initialize cannot replace
     * the context, receiver or config.
     */
    private boolean initialized = false;
    private BroadcastReceiver syncReceiver;
    private SyncConfig config;
    private String baseUrl;
    private String continuousLocationPingUrl;

    private void initStorage() {
        SyncStorageManager.init(this.context, storageKey);
    }

    private void startForceSync() {
        if (!SyncService.isRunning()) {
            AppLogger.info("SYNC_SERVICE", "Starting Force Sync");
            Intent forceSyncIntent = new Intent(this.context, SyncService.class);
            // Nothing is enqueued while SyncService reports running; SyncExecutor.run clears that
            // flag when its loop ends.
            SyncService.enqueueWork(this.context, forceSyncIntent);
        } else {
            AppLogger.info("SYNC_SERVICE", "Sync Service already running, hence not starting force sync");
        }
    }

    // True only if the list is not empty and none of its tasks is currently syncing.
    private boolean areNoTasksSyncing(List<SyncTask> tasks) {
        // A null or empty group returns false, which makes syncGroup throw the same exception it
        // throws when a task is syncing.
        if (CollectionUtils.isEmpty(tasks)) {
            return false;
        }

        for (SyncTask task : tasks) {
            if (SyncStatus.SYNCING == task.getStatus()) {
                return false;
            }
        }

        return true;
    }

    private List<SyncTask> filterIncompleteTasks(List<SyncTask> tasks) {
        List<SyncTask> activeTasks = new ArrayList<>();
        for (SyncTask task : tasks) {
            // Every status except COMPLETE is kept, DISABLED and ERROR included.
            if (SyncStatus.COMPLETE != task.getStatus()) {
                activeTasks.add(task);
            }
        }
        return activeTasks;
    }

    private void addDefaultHeaders(@NonNull SyncTask syncTask) {
        // Stamping the update time here also restarts the window that SyncExecutor.isTaskDue
        // measures from.
        syncTask.setUpdateTime(new Date());
        // Stored headers, without the access and refresh pair, form the base map; task headers
        // then override entries with the same name.
        Map<String, String> headerMap = getHeaders(false);

        // Adding any headers that are send in SyncTask as well
        if (syncTask.getHeaders() != null) {
            Map<String, String> taskHeaders = syncTask.getHeaders();
            for (String key : taskHeaders.keySet()) {
                headerMap.put(key, taskHeaders.get(key));
            }
        }

        // Add base headers
        if (headerMap.get("X-TERMINAL-ID") == null || headerMap.get("X-TERMINAL-ID").isEmpty()) {
            headerMap.put("X-TERMINAL-ID", DeviceUtils.getAndroidId(this.context));
        }
        if (headerMap.get("X-REQUEST-ID") == null || headerMap.get("X-REQUEST-ID").isEmpty()) {
            // The request id is the Android id joined to the task id, so repeated sends of one
            // task reuse the same id unless one was supplied.
            headerMap.put("X-REQUEST-ID", DeviceUtils.getAndroidId(this.context) + "-" + syncTask.getId());
        }
        if (headerMap.get("Content-Type") == null || headerMap.get("Content-Type").isEmpty()) {
            headerMap.put("Content-Type", "application/json");
        }
        if (headerMap.get("X-APP-VERSION") == null || headerMap.get("X-APP-VERSION").isEmpty()) {
            headerMap.put("X-APP-VERSION", DeviceUtils.getAppVersion(this.context));
        }
        if (headerMap.get("X-User-Agent") == null || headerMap.get("X-User-Agent").isEmpty()) {
            headerMap.put("X-User-Agent", buildUserAgent());
        }
        // The merged map replaces the task's headers, so a later call reads these defaults back as
        // task headers.
        syncTask.setHeaders(headerMap);
    }

    private void addDefaultHeadersToAll(@NonNull List<SyncTask> syncTaskList) {
        for (SyncTask syncTask : syncTaskList) {
            addDefaultHeaders(syncTask);
        }
    }

    /*
    Add headers, send the request and publish the result.
    Unless persist is set, the task is also updated from the response and stored locally.
     */
    private ServerResponseModel sendTask(@NonNull SyncTask syncTask, boolean persist) {
        addDefaultHeaders(syncTask);
        ServerResponseModel responseModel = SyncUtils.sendRequest(syncTask);

        if (!persist) {
            // Only this branch applies the response to the task, refreshes its update time and
            // writes it to storage; the dispatch and publish below run either way.
            SyncUtils.updateTaskFromResponse(syncTask, responseModel);
            syncTask.setUpdateTime(new Date());
            SyncTaskQueries.updateTask(syncTask);
        }

        SyncResponseDispatcher.getInstance().sendBackEvents(responseModel);
        SyncEventPublisher.getInstance().publish(syncTask);
        return responseModel;
    }

    public static SyncManager getInstance() {
        return instance;
    }

    private Map<String, String> getHeaders(boolean includeAuth) {
        Map<String, String> headerMap = new HashMap<>();
        List<SyncHeader> headers = SyncStorageQueries.getAllHeaders();
        for (SyncHeader header : headers) {
            // The access and refresh headers are left out unless includeAuth is set, and headers
            // with a null value are skipped; a later header with the same name replaces an earlier
            // one.
            if ((header.getName().equals("X-ACCESS-ID") || header.getName().equals("X-REFRESH-ID"))
                    && !includeAuth) {
                continue;
            }
            if (header.getValue() != null) {
                headerMap.put(header.getName(), header.getValue());
            }
        }
        return headerMap;
    }

    private String buildUserAgent() {
        JSONObject userAgent = new JSONObject();
        try {
            userAgent.put("osName", "Android");
            userAgent.put("osVersion", Build.VERSION.RELEASE);
            userAgent.put("brand", Build.BRAND);
            userAgent.put("model", Build.MODEL);
            userAgent.put("manufacturer", Build.MANUFACTURER);
        } catch (JSONException e) {
            AppLogger.exception("SyncManager", "Error adding data to user agent. Error: " + e.getMessage(), e);
        }
        // If a JSONException occurs, the remaining fields are left out, but the object built so
        // far is still serialised and returned.
        return JSONObjectInstrumentation.toString(userAgent);
    }

    /**
     * Sets the retry count of queued, syncing and errored tasks to the difference of the two configured retry values.
     */
    public void resetRetryCounts() {
        String[] status = new String[]{
                SyncStatus.QUEUED.name(),
                SyncStatus.SYNCING.name(),
                SyncStatus.ERROR.name()
        };
        // Example: maxRetries 5 and defaultRetries 3 set each matching task's retry count to 2.
        int maxRetries = config.getOptions().getMaxRetries();
        int defaultRetryCount = config.getOptions().getDefaultRetries();

        List<SyncTask> tasks = SyncTaskQueries.getTasksByStatusAndRetry(status, maxRetries);
        for (SyncTask task : tasks) {
            task.setRetryCount(maxRetries - defaultRetryCount);
        }
        SyncTaskQueries.updateTasks(tasks);
    }

    /**
     * The main purpose of this function is to direct the given syncTask to sendTask or syncGroup
     * Depending upon whether group_id exists or not
     */
    public List<ServerResponseModel> sync(@NonNull SyncTask syncTask) throws SyncException {
        return syncTask(syncTask, false);
    }

    public List<ServerResponseModel> syncTask(@NonNull SyncTask syncTask, boolean persist) throws SyncException {
        if (!initialized) {
            return null;
        }

        // A task with a group id sends its whole stored group instead, and persist is not passed
        // on: syncGroup always sends with persist false.
        if (StringUtils.isEmpty(syncTask.getGroupId())) {
            // Returns null before initialize; otherwise a list with one response.
            return Collections.singletonList(sendTask(syncTask, persist));
        } else {
            return syncGroup(syncTask.getGroupId());
        }
    }

    /**
     * For each of the task in the group , send the task to the server + add default headers + update the status
     * @see #sendTask(SyncTask, boolean)
     * @throws SyncException
     */
    public List<ServerResponseModel> syncGroup(@NonNull String groupId) throws SyncException {
        List<ServerResponseModel> responseModelList = new ArrayList<>();
        // The group is read again from storage, so a task not yet stored with this group id is not
        // sent.
        List<SyncTask> syncTaskList = SyncTaskQueries.getTasksByGroupId(groupId);
        if (!areNoTasksSyncing(syncTaskList)) {
            throw new SyncException(SyncException.ERROR_CODE.ONGOING_SYNC_TASK_OF_SAME_GROUP,
                    null,
                    "Sync not eligible as few of the dependent tasks are currently in sync. Please try again later.");
        }
        // The syncing check runs on the full group before COMPLETE tasks are dropped.
        syncTaskList = filterIncompleteTasks(syncTaskList);
        for (SyncTask reqSyncTask : syncTaskList) {
            ServerResponseModel responseModel = sendTask(reqSyncTask, false);
            responseModelList.add(responseModel);
            // The exception carries every response collected so far, the failed one last; tasks
            // after it are not sent.
            if (!responseModel.isSuccessful()) {
                throw new SyncException(SyncException.ERROR_CODE.DEPENDENT_SYNC_TASK_UPDATE_FAILURE,
                        responseModelList,
                        "Sync of dependent update failed. Please try again later.");
            }
            // Stop once the session has expired
            if (SyncUtils.isUnauthorized(responseModel)) {
                // This is checked after the success check; when it holds, the remaining tasks are
                // skipped and the responses so far are returned instead of an exception.
                break;
            }
        }
        return responseModelList;
    }

    public void registerListener(SyncEventModel eventModel, ServerResponseCallback serverResponseCallback) {
        SyncResponseDispatcher.getInstance().initialize(eventModel, serverResponseCallback);
    }

    public boolean removeTasksByStatus(String[] statuses) {
        return SyncTaskQueries.removeTasksByStatus(statuses);
    }

    public void setBaseUrl(String baseUrl) {
        if (StringUtils.isEmpty(baseUrl)) {
            // An empty argument falls back to the stored value and leaves it unchanged; a
            // non-empty one is saved for later sessions.
            this.baseUrl = SyncStorageQueries.getAttributeValue("baseUrl");
        } else {
            this.baseUrl = baseUrl;
            SyncStorageQueries.setAttribute("baseUrl", this.baseUrl);
        }

        if (StringUtils.isNotEmpty(this.baseUrl)) {
            // When both the argument and the stored value are empty, ServiceProvider keeps its
            // previous base URL.
            ServiceProvider.getInstance().setBaseUrl(this.baseUrl);
        }
    }

    public void setContinuousLocationPingUrl(String clpUrl) {
        if (StringUtils.isEmpty(clpUrl)) {
            // Follows the same fallback-and-store rule as setBaseUrl, under its own attribute key,
            // and feeds the secondary base URL.
            this.continuousLocationPingUrl = SyncStorageQueries.getAttributeValue("continousLocationPingUrl");
        } else {
            this.continuousLocationPingUrl = clpUrl;
            SyncStorageQueries.setAttribute("continousLocationPingUrl", this.continuousLocationPingUrl);
        }

        if (StringUtils.isNotEmpty(this.continuousLocationPingUrl)) {
            ServiceProvider.getInstance().setSecondaryBaseUrl(this.continuousLocationPingUrl);
        }
    }

    public void setConfig(SyncConfig config) {
        this.config = config;
    }

    public void clearCache() {
        // Unlike clearHeaders, this also resets ServiceProvider's services.
        SyncStorageQueries.deleteAllHeaders();
        ServiceProvider.getInstance().resetServices();
    }

    /**
     * Resets the headers backed on the given SyncTask and persists it in local storage
     */
    public void updateTask(@NonNull SyncTask syncTask) {
        if (!initialized) {
            return;
        }
        // Before initialize, neither the headers nor the stored task change.
        addDefaultHeaders(syncTask);
        SyncTaskQueries.updateTask(syncTask);
    }

    public void updateTasks(@NonNull List<SyncTask> syncTaskList) {
        if (!initialized) {
            return;
        }
        addDefaultHeadersToAll(syncTaskList);
        SyncTaskQueries.updateTasks(syncTaskList);
    }

    public void registerCallback(Boolean isPush, StringCallback listener) {
        SyncEventPublisher.getInstance().setSubscription(isPush, listener);
    }

    public void updateAddedEntities(boolean isAdded) {
        AppLogger.info("SyncManager", "updateAddedSyncEntities" + ": called");

        List<SyncTask> tasks = SyncTaskQueries.getTasksByStatus(new String[]{SyncStatus.ADDED.name()});
        // true requeues every ADDED task and false disables them; other statuses are untouched.
        SyncStatus newStatus = isAdded ? SyncStatus.QUEUED : SyncStatus.DISABLED;
        for (SyncTask task : tasks) {
            task.setStatus(newStatus);
        }

        SyncTaskQueries.updateTasks(tasks);
        AppLogger.info("SyncManager", "updateAddedSyncEntities" + ": updated to QUEUED state ");

    }

    public void postEvent(SyncEventModel eventModel) {
        SyncResponseDispatcher.getInstance().setEventModel(eventModel);
    }

    public void setHeaders(List<SyncHeader> syncHeaders) {
        SyncStorageQueries.saveHeaders(syncHeaders);
    }

    /**
     * Delete tasks which are older than n-days
     */
    public void cleanupOldTasks() {
        if (!initialized) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Deletes COMPLETE and DISABLED tasks created more than getDefaultThreadCount days ago and
        // every task created more than getMaxAgeDays days ago; the defaults are 1 and 7.
        calendar.add(Calendar.DATE, (-1 * config.getMaxAgeDays()));
        Date startTime = calendar.getTime();

        calendar.setTime(new Date());
        calendar.add(Calendar.DATE, (-1 * config.getDefaultThreadCount()));
        Date endTime = calendar.getTime();
        // The range runs from now minus getMaxAgeDays days to now minus getDefaultThreadCount
        // days; with values of 7 and 1, it spans tasks created between seven days and one day
        // before now.
        SyncTaskQueries.deleteTasksCreatedBetween(startTime, endTime);
    }

    public void clearHeaders() {
        SyncStorageQueries.deleteAllHeaders();
    }

    public void clearTasks() {
        SyncTaskQueries.deleteAllTasks();
    }

    public void startService() {
        if (!initialized) {
            return;
        }

        startForceSync();
    }

    public SyncHeader getAccessHeader() {
        return SyncStorageQueries.getHeaderByName("X-ACCESS-ID");
    }

    public String getContinuousLocationPingUrl() {
        if (StringUtils.isEmpty(this.continuousLocationPingUrl)) {
            this.continuousLocationPingUrl = SyncStorageQueries.getAttributeValue("continousLocationPingUrl");
            // The loaded value is passed to ServiceProvider even when it is empty.
            ServiceProvider.getInstance().setSecondaryBaseUrl(continuousLocationPingUrl);
        }
        return this.continuousLocationPingUrl;
    }

    public String getBaseUrl() {
        if (StringUtils.isEmpty(this.baseUrl)) {
            // Unlike getContinuousLocationPingUrl, the loaded value is not passed to
            // ServiceProvider.
            this.baseUrl = SyncStorageQueries.getAttributeValue("baseUrl");
        }
        return this.baseUrl;
    }

    public String getLastSyncTimeText() {
        Date lastUpdateTime = SyncTaskQueries.getLastUpdateTime();
        // Returns an empty string when no update time is stored; the date is formatted in the
        // device's default locale.
        return lastUpdateTime != null ? new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.getDefault()).format(lastUpdateTime) : "";
    }

    public SyncHeader getRefreshHeader() {
        return SyncStorageQueries.getHeaderByName("X-REFRESH-ID");
    }

    public SyncConfig getConfig() {
        if (config == null) {
            // A default config is created and kept when none was set, so callers such as
            // SyncExecutor.run never receive null.
            config = new SyncConfig();
        }
        return config;
    }

    public Map<String, String> buildRequestHeaders(Map<String, String> headerMap) {
        // Unlike addDefaultHeaders, this includes the access and refresh headers and changes no
        // task; caller headers override stored ones.
        Map<String, String> headersToSend = getHeaders(true);
        if (headerMap != null) {
            for (String key : headerMap.keySet()) {
                headersToSend.put(key, headerMap.get(key));
            }
        }
        // Add base headers
        if (headersToSend.get("X-TERMINAL-ID") == null || headersToSend.get("X-TERMINAL-ID").isEmpty()) {
            headersToSend.put("X-TERMINAL-ID", DeviceUtils.getAndroidId(this.context));
        }
        if (headersToSend.get("X-REQUEST-ID") == null || headersToSend.get("X-REQUEST-ID").isEmpty()) {
            // With no task id available, the request id uses a random UUID, so each call produces
            // a new id.
            headersToSend.put("X-REQUEST-ID", DeviceUtils.getAndroidId(this.context) + "-" + UUID.randomUUID().toString());
        }
        if (headersToSend.get("Content-Type") == null || headersToSend.get("Content-Type").isEmpty()) {
            headersToSend.put("Content-Type", "application/json");
        }
        if (headersToSend.get("X-APP-VERSION") == null || headersToSend.get("X-APP-VERSION").isEmpty()) {
            headersToSend.put("X-APP-VERSION", DeviceUtils.getAppVersion(this.context));
        }
        if (headersToSend.get("X-User-Agent") == null || headersToSend.get("X-User-Agent").isEmpty()) {
            headersToSend.put("X-User-Agent", buildUserAgent());
        }
        return headersToSend;
    }

    public Map<String, String> getHeaderMap(boolean includeAuth) {
        return getHeaders(includeAuth);
    }

    public SyncSummary getSyncSummary() {
        if (!initialized) {
            return null;
        }
        long totalCount = SyncTaskQueries.countAllTasks();
        long pendingCount = getPendingCount();
        String lastSyncTime = getLastSyncTimeText();
        return new SyncSummary(totalCount, pendingCount, lastSyncTime);
    }

    public long getPendingCount() {
        return SyncTaskQueries.countActiveTasks();
    }

    public boolean isLoggedOut() {
        SyncHeader accessId = getAccessHeader();
        SyncHeader refreshId = getRefreshHeader();

        // Counts as logged out when either the access or the refresh header is missing, has a null
        // value or is empty.
        return (accessId == null || accessId.getValue() == null || accessId.getValue().isEmpty()
                || refreshId == null || refreshId.getValue() == null || refreshId.getValue().isEmpty());
    }

    public void initialize(Context context,
                           String baseUrl,
                           BroadcastReceiver receiver,
                           SyncConfig config,
                           String storageKey) {
        // Assigned before the initialized check, so a repeated call still replaces the key,
        // although storage is not opened again.
        SyncManager.storageKey = storageKey;
        if (initialized) {
            return;
        }
        this.context = context;
        this.syncReceiver = receiver;
        this.config = config;
        if (syncReceiver != null) {
            // The receiver listens for the SYNC_ACTION action in the default category; with no
            // receiver, nothing is registered.
            IntentFilter intentFilter = new IntentFilter("SYNC_ACTION");
            intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
            context.registerReceiver(syncReceiver, intentFilter);
        }
        initStorage();
        // Storage is opened first because setBaseUrl may read the stored base URL.
        setBaseUrl(baseUrl);
        // Set last, so the guarded methods stay inactive until setup has finished.
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

}

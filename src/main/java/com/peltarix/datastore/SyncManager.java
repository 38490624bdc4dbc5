/*
 * Adapts the sync library's own SyncManager singleton for the app; most methods forward straight
 * to that library instance and a few add logic. start initializes the library only if it is not
 * yet initialized, passing sync rules read from the app configuration under sync_rules, with keys
 * converted from snake_case and parsed by Gson, or a default config when that entry is absent;
 * reloadSyncRules rebuilds and applies the same rules later. logout runs a blocking PUT task and
 * clears the library cache only when the last response succeeded. SyncEventBridge and SosHelper
 * reach the library through this class.
 */
package com.peltarix.datastore;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncEventModel;
import com.alvitor.app.sync.module.model.SyncException;
import com.alvitor.app.sync.module.model.SyncSummary;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.logistics.taskengine.controller.TaskEngineController;
import com.alvitor.sync.callbacks.ServerResponseCallback;
import com.alvitor.sync.callbacks.StringCallback;
import com.alvitor.sync.tasks.SyncTaskQueries;
import com.google.common.base.CaseFormat;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.commons.collections.CollectionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SyncManager {

	/**
	 * Created eagerly when the class loads, so getInstance needs no locking.
	 */
	private static SyncManager instance = new SyncManager();

	private Context context;
	private boolean initialized = false;

	/**
	 * Starts from a default SyncConfig and replaces it wholesale only when the sync_rules entry
	 * exists; a JSONException during lookup or conversion is logged and leaves the default in
	 * place.
	 */
	private com.alvitor.app.sync.module.service.SyncConfig buildSyncRules() {
		com.alvitor.app.sync.module.service.SyncConfig config = new com.alvitor.app.sync.module.service.SyncConfig();
		try {
			JSONObject appConfig = com.peltarix.datastore.DeviceController.getInstance().getConfigValue("sync_rules");

			if (appConfig != null) {
				// Only the keys go through the case conversion, string values untouched, so
				// snake_case keys match the camelCase fields Gson maps. For example,
				// "max_retry_count" becomes "maxRetryCount".
				appConfig = (JSONObject) camelKeys(appConfig);
				config = GsonInstrumentation.fromJson(new Gson(), JSONObjectInstrumentation.toString(appConfig), com.alvitor.app.sync.module.service.SyncConfig.class);
			}
		} catch (JSONException ignored) {
			AppLogger.exception("SyncController", "Error fetching sync rules from configuration. Using default config. Error: " + ignored.getMessage(), ignored);
		}
		return config;
	}

	/**
	 * Rebuilds objects and arrays recursively so keys at any depth are converted; arrays keep
	 * their order and only their elements are visited, and any other value is returned unchanged.
	 * Two keys that convert to the same camelCase name collide, and the one iterated later wins in
	 * the result.
	 */
	private static Object camelKeys(Object value) throws JSONException {
		if (value instanceof JSONObject) {
			JSONObject source = (JSONObject) value;
			JSONObject result = new JSONObject();
			Iterator<String> keys = source.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				result.put(CaseFormat.LOWER_UNDERSCORE.to(CaseFormat.LOWER_CAMEL, key), camelKeys(source.get(key)));
			}
			return result;
		}
		if (value instanceof JSONArray) {
			JSONArray source = (JSONArray) value;
			JSONArray result = new JSONArray();
			for (int i = 0; i < source.length(); i++) {
				result.put(camelKeys(source.get(i)));
			}
			return result;
		}
		return value;
	}

	public static SyncManager getInstance() {
		return instance;
	}

	/**
	 * Hands the event model to the library's postEvent; SyncEventBridge.start calls this after
	 * merging the UI's codes.
	 */
	public void setEventModel(SyncEventModel syncEventModel) {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().postEvent(syncEventModel);
	}


	public void pauseSync() {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().clearCache();
	}

	public void resumeSync() {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().clearTasks();
	}

	public void stopSync() {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().startService();
	}

    public SyncHeader getSyncHeader() {
        return com.alvitor.app.sync.module.service.SyncManager.getInstance().getAccessHeader();
    }

    public Map<String, String> signHeaders(Map<String, String> headers) {
        return com.alvitor.app.sync.module.service.SyncManager.getInstance().buildRequestHeaders(headers);
    }

	public String clearSyncData() {
		return com.alvitor.app.sync.module.service.SyncManager.getInstance().getLastSyncTimeText();
	}

	public SyncHeader getLastSyncHeader(){
    	return com.alvitor.app.sync.module.service.SyncManager.getInstance().getRefreshHeader();
	}

	public SyncSummary getSyncSummary() {
		return com.alvitor.app.sync.module.service.SyncManager.getInstance().getSyncSummary();
	}

	public long getLastSyncTime() {
		return com.alvitor.app.sync.module.service.SyncManager.getInstance().getPendingCount();
	}

	/**
	 * Returns the library's isLoggedOut result and, only when it is true, also asks
	 * TaskEngineController to sync its task graph.
	 */
	public boolean syncIfReady() {
		boolean v = com.alvitor.app.sync.module.service.SyncManager.getInstance().isLoggedOut();
		if (v) TaskEngineController.getInstance().syncTaskGraph();
		return v;
	}

	public void updateUserId(String userId) {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().setContinuousLocationPingUrl(userId);
	}

	/**
	 * Stores the context every time, but the library is initialized only on the first call, so a
	 * later key, receiver, rules or ping URL are not applied; isStarted reports true after any
	 * call.
	 */
	public void start(Context context, String sdkKey, BroadcastReceiver receiver, String continuousLocationPingUrl) {
		this.context = context;
		if (!com.alvitor.app.sync.module.service.SyncManager.getInstance().isInitialized())
			com.alvitor.app.sync.module.service.SyncManager.getInstance().initialize(context, sdkKey, receiver, buildSyncRules(), continuousLocationPingUrl);
		initialized = true;
	}

	public boolean isStarted() {
		return initialized;
	}

	public boolean logout() {
		// No group, no headers or body, BLOCKING priority; it is run through executeSyncTask
		// instead of being enqueued.
		SyncTask logoutTask = new SyncTask(null, "LOGOUT", "/v2/logout", SyncMethod.PUT, null, null, SyncPriority.BLOCKING);
        List<ServerResponseModel> responses = null;
        try {
			responses = executeSyncTask(logoutTask);
		} catch (SyncException e) {
            AppLogger.exception("SyncController", "Unable to login. Error: " + e.getMessage(), e);
		}
		// Success is judged by the last response only; a thrown SyncException leaves responses
		// null and an empty list also counts as failure, so in both cases the cache is kept and
		// false is returned.
		boolean logoutSuccess = CollectionUtils.isNotEmpty(responses) && responses.get(responses.size() - 1).isSuccessful();
		if (logoutSuccess)
			com.alvitor.app.sync.module.service.SyncManager.getInstance().clearCache();
		return logoutSuccess;
	}

	@Deprecated
	public void enqueueTestTasks() {
		// Builds 100 GET tasks with random priority and random URL, enqueues them all, then passes
		// each one to delayTask.
		List<SyncTask> testTasks = new ArrayList<>();

		Random random = new Random();

		int groupIndex = 0;
		int taskCount = 0;
		for (int index = 0; index < 100; index++) {
			String groupId;

			// Trace: tasks 0 and 1 get no group; task 2 reaches the else branch, opening GROUP_1
			// with the count reset to 0, so tasks 2 to 4 share GROUP_1, tasks 5 to 7 share
			// GROUP_2, and so on in threes.
			if (groupIndex == 0 && taskCount < 2) {
				groupId = null;
				taskCount++;
			} else if (taskCount < 2){
				groupId = "GROUP_" + groupIndex;
				taskCount++;
			} else {
				groupId = "GROUP_" + ++groupIndex;
				taskCount = 0;
			}

			SyncPriority priority;

			if (random.nextInt(2) == 1) priority = SyncPriority.NON_BLOCKING_HIGH;
			else  priority = SyncPriority.NON_BLOCKING_NORMAL;

			String url;

			if (random.nextInt(2) == 1) url = "/v1/task/configurations";
			else url = "/v1/task/rules";

			testTasks.add(new SyncTask(groupId, "TASK_UPDATE", url, SyncMethod.GET, null, null, priority));
		}

		enqueueSyncTasks(testTasks);

		// Each task gets a distinct, decreasing argument: -1 for the first task down to -100 for
		// the last.
		int i = -1;
		for (SyncTask task : testTasks) {
			SyncTaskQueries.delayTask(task, i--);
		}
	}

	public void flushSyncTasks() {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().resetRetryCounts();
	}

	public List<ServerResponseModel> executeSyncTask(SyncTask syncTask) throws SyncException {
		return com.alvitor.app.sync.module.service.SyncManager.getInstance().sync(syncTask);
	}

	public List<ServerResponseModel> executeSyncTaskWithOptions(SyncTask syncTask, boolean blocking) throws SyncException {
		return com.alvitor.app.sync.module.service.SyncManager.getInstance().syncTask(syncTask, blocking);
	}

	public void reloadSyncRules() {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().setConfig(buildSyncRules());
	}


	/**
	 * Called by SyncEventBridge.init to receive server responses for the codes in the model.
	 */
	public void registerEventListener(SyncEventModel eventModel, ServerResponseCallback callback) {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().registerListener(eventModel, callback);
	}

	public boolean removeTasksByStatus(String[] statusCodes) {
		return com.alvitor.app.sync.module.service.SyncManager.getInstance().removeTasksByStatus(statusCodes);
	}

	public void enqueueSyncTask(final SyncTask task) {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().updateTask(task);
	}

	public void enqueueSyncTasks(final List<SyncTask> tasks) {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().updateTasks(tasks);
	}



	/**
	 * SyncEventBridge.fetchSyncTask relies on this to receive task data through the callback.
	 */
	public void requestSyncData(Boolean reset, StringCallback callback) {
		com.alvitor.app.sync.module.service.SyncManager.getInstance().registerCallback(reset, callback);
	}

}

/*
 * Central singleton for queueing location sync tasks and getting them to the server. init stores
 * the context, prepares storage, resolves the base URL and schedules the sync job, and does this
 * only once; until then, the methods that check initialized return without effect. Tasks get
 * merged headers in fillHeaders before being stored, and startSyncService or syncQueue hand them
 * to LocationSyncService, while checkHealth sends one GET request directly through
 * LocationSyncUtils. The base URL is shared with ApiClientProvider, which reads it back from here
 * when it has none.
 */
package com.peltarix.locationPing.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.device.DeviceUtils;
import com.alvitor.sync.tasks.SyncStorageQueries;
import com.peltarix.datastore.SyncManager;
import com.peltarix.locationPing.network.ApiClientProvider;
import com.peltarix.locationPing.realmModel.LocationSyncTask;
import com.peltarix.locationPing.repository.LocationSyncHeaderRepository;
import com.peltarix.locationPing.repository.LocationSyncTaskRepository;
import com.peltarix.locationPing.service.LocationSyncConfig;
import com.peltarix.locationPing.service.LocationSyncJobService;
import com.peltarix.locationPing.service.LocationSyncService;
import com.peltarix.locationPing.storage.LocationSyncStorage;
import com.peltarix.locationPing.utils.LocationSyncUtils;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LocationSyncController {

  private static LocationSyncController instance = new LocationSyncController();
  private Context context = null;
  private boolean initialized = false;
  private LocationSyncConfig retentionPolicy;
  private String baseUrl;

  public static LocationSyncController getInstance() {
    return instance;
  }

  /** This method initializes LocationSyncController */
  public void init(Context context, String baseUrl) {
    // Only the first call takes effect; later calls keep the first context and ignore the new URL.
    if (!initialized) {
      this.context = context;
      LocationSyncStorage.getOrCreate(context);
      setBaseUrl(baseUrl);
      startSyncJob();
      // Set last, so the guarded methods stay no-ops until every setup step above has run.
      initialized = true;
    }
  }

  /**
   * Set the base url. An empty url falls back to the stored one.
   */
  public void setBaseUrl(String baseUrl) {
    AppLogger.log(
        "LocationSyncStorageController",
        "setUpLocationSyncBaseUrl setting up location Sync Base url: " + baseUrl);
    // Example: an empty or null argument reads the stored continuousLocationPingUrl, while a
    // non-empty one replaces and persists it, so a later call with an empty URL picks it up.
    if (StringUtils.isEmpty(baseUrl)) {
      AppLogger.log(
          "LocationSyncStorageController", "setUpLocationSyncBaseUrl empty: " + baseUrl);
      this.baseUrl = LocationSyncHeaderRepository.getAttributeValue("continuousLocationPingUrl");
    } else {
      AppLogger.log(
          "LocationSyncStorageController", "setUpLocationSyncBaseUrl not empty: " + baseUrl);
      this.baseUrl = baseUrl;
      LocationSyncHeaderRepository.saveAttribute("continuousLocationPingUrl", baseUrl);
    }
    // The client provider is updated only when a URL was found; setting it also drops the
    // provider's cached client.
    if (StringUtils.isNotEmpty(this.baseUrl)) {
      ApiClientProvider.getInstance().setBaseUrl(this.baseUrl);
    }
  }

  /**
   * Get the base url, loading the stored one when unset.
   */
  public String getBaseUrl() {
    // Fills the field from storage only while it is empty; once set, it is returned as is.
    if (StringUtils.isEmpty(baseUrl)) {
      baseUrl = LocationSyncHeaderRepository.getAttributeValue("continuousLocationPingUrl");
    }
    return baseUrl;
  }

  /* --------------------------------------------------------
   *  PRIVATE - HELPER methods
   * --------------------------------------------------------
   */
  private Map<String, String> buildDefaultHeaders() {
    Map<String, String> headers = new HashMap<>();
    // Collects all stored sync headers as the base layer that the task headers and the defaults in
    // fillHeaders build on.
    for (SyncHeader header : SyncStorageQueries.getAllHeaders()) {
      if (header.getValue() != null) {
        headers.put(header.getName(), header.getValue());
      }
    }
    return headers;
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
      AppLogger.error(
          "LocationSyncStorageController",
          "Error adding data to user agent. Error: " + e.getMessage(),
          e);
    }
    // Serialised to a compact JSON string used as the X-User-Agent header value; a failed put
    // still returns whatever fields were added before it.
    return JSONObjectInstrumentation.toString(userAgent);
  }

  private static boolean isOlderThan(Date time, int timeout) {
    Date now = new Date();
    // Difference in milliseconds; for example, a time 31000 ms ago with timeout 30000 gives true,
    // while exactly 30000 ms gives false.
    long difference = now.getTime() - time.getTime();
    return difference > timeout;
  }

  private void fillHeaders(LocationSyncTask task) {
    // Headers are layered: stored sync headers first, then the task's own headers overwrite
    // matching names, then defaults fill only the names still missing or empty.
    task.setUpdateTime(new Date());
    Map<String, String> defaultHeaders = buildDefaultHeaders();
    if (task.getHeaders() != null) {
      Map<String, String> customHeaders = task.getHeaders();
      for (String headerKey : customHeaders.keySet()) {
        defaultHeaders.put(headerKey, customHeaders.get(headerKey));
      }
    }

    if (defaultHeaders.get("X-TERMINAL-ID") == null
        || defaultHeaders.get("X-TERMINAL-ID").isEmpty()) {
      defaultHeaders.put("X-TERMINAL-ID", DeviceUtils.getAndroidId(context));
    }

    if (defaultHeaders.get("X-REQUEST-ID") == null
        || defaultHeaders.get("X-REQUEST-ID").isEmpty()) {
      // Example: with no request ID set, task id 42 yields the Android ID followed by -42.
      defaultHeaders.put(
          "X-REQUEST-ID", DeviceUtils.getAndroidId(context) + "-" + task.getId());
    }

    if (defaultHeaders.get("Content-Type") == null
        || defaultHeaders.get("Content-Type").isEmpty()) {
      defaultHeaders.put("Content-Type", "application/json");
    }

    if (defaultHeaders.get("X-APP-VERSION") == null
        || defaultHeaders.get("X-APP-VERSION").isEmpty()) {
      defaultHeaders.put("X-APP-VERSION", DeviceUtils.getAppVersion(context));
    }

    if (defaultHeaders.get("X-User-Agent") == null
        || defaultHeaders.get("X-User-Agent").isEmpty()) {
      defaultHeaders.put("X-User-Agent", buildUserAgent());
    }

    // The merged map replaces the task's map; the caller's task object is changed in place.
    task.setHeaders(defaultHeaders);
  }

  private void startSyncService() {
    // Avoids enqueueing a second run while the service reports it is already running, so a call
    // during a running sync adds no work.
    if (!com.peltarix.locationPing.service.LocationSyncService.isRunning()) {
      AppLogger.log(
          "LocationSyncStorageController",
          "Starting Force Sync");
      Intent intent = new Intent(context, LocationSyncService.class);
      LocationSyncService.enqueueWork(context, intent);
    } else {
      AppLogger.log(
          "LocationSyncStorageController",
          "Location Sync Service already running, hence not starting Location force sync");
    }
  }

  private void startSyncJob() {

    LocationSyncJobService.schedule(context);
  }

  public void cleanOldTasks() {
    if (!initialized) {
      return;
    }

    // Passes a window from now minus getInterval days to now minus getConcurrency days to
    // deleteTasksBetween; for example, values 30 and 7 give the dates 30 and 7 days ago.
    Calendar calendar = Calendar.getInstance();

    calendar.setTime(new Date());
    calendar.add(Calendar.DATE, -getRetentionPolicy().getInterval());
    Date startDate = calendar.getTime();

    calendar.setTime(new Date());
    calendar.add(Calendar.DATE, -getRetentionPolicy().getConcurrency());
    Date endDate = calendar.getTime();

    LocationSyncTaskRepository.deleteTasksBetween(startDate, endDate);
  }

  public LocationSyncConfig getRetentionPolicy() {
    // Created lazily with default values; nothing in this class replaces it.
    if (retentionPolicy == null) {
      retentionPolicy = new LocationSyncConfig();
    }
    return retentionPolicy;
  }

  /**
   * Enqueue a new task. It will be synced to the server.
   */
  public void enqueueTask(LocationSyncTask locationSyncTask) {
    // Before init, tasks are dropped silently rather than stored.
    if (!initialized) {
      return;
    }

    // Fill in the headers like terminal ID, request ID, app version etc..
    fillHeaders(locationSyncTask);

    // Persisted only after the headers are merged, so stored tasks already carry their full header
    // set.
    LocationSyncTaskRepository.updateTask(locationSyncTask);
  }

  public void clearAllTasks() {
    if (!initialized) {
      return;
    }

    LocationSyncTaskRepository.deleteAllTasks();
  }

  public boolean isInitialized() {
    return initialized;
  }

  /**
   * Check if Api destination is accessible
   *
   * @return true if everything is working
   */
  public boolean checkHealth() {
    // Headers are assembled inside try, so a failure, for example while reading the sync headers,
    // is printed and the partly filled map is still sent.
    Map<String, String> headers = null;
    try {
      headers = new HashMap<>();
      headers.put("X-TENANT", "CL");
      headers.put(
          "X-SOURCE",
          "" + DeviceUtils.getAndroidId(context));
      headers.put("X-DEVICE-TYPE", "APP");
      SyncHeader accessIdHeader = SyncManager.getInstance().getSyncHeader();
      SyncHeader refreshIdHeader = SyncManager.getInstance().getLastSyncHeader();
      if (accessIdHeader != null && !TextUtils.isEmpty(accessIdHeader.getValue())) {
        headers.put("Authorization", accessIdHeader.getValue());
        headers.put("X-ACCESS-ID", accessIdHeader.getValue());
      }
      if (refreshIdHeader != null && !TextUtils.isEmpty(refreshIdHeader.getValue())) {
        headers.put("X-REFRESH-ID", refreshIdHeader.getValue());
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    // Unlike enqueued tasks, the health check is never stored; fillHeaders adds the defaults and
    // sendRequest sends it at once on the calling thread.
    LocationSyncTask task =
        new LocationSyncTask("HEALTH_CHECK", "/gps/health", SyncMethod.GET, headers, null);
    fillHeaders(task);
    ServerResponseModel responseModel = LocationSyncUtils.sendRequest(task);
    // sendRequest turns failures into an unsuccessful model, so an unreachable server gives false
    // rather than an exception.
    return responseModel != null && responseModel.isSuccessful();
  }

  /**
   * Get number of queued tasks that are not commited.
   *
   * @return count of all tasks which are in queued or syncing status
   */
  public long countUnsyncedTasks() {
    // Counts QUEUED and SYNCING together, so a task still in flight keeps syncQueue waiting.
    return LocationSyncTaskRepository.countTasksByStatus(
        new String[] {SyncStatus.QUEUED.name(), SyncStatus.SYNCING.name()});
  }

  /**
   * Blocking drain: starts the sync service, then polls the unsynced count every 2 seconds until
   * it reaches zero or more than 30000 ms have passed, so it holds the calling thread for about
   * half a minute at most.
   */
  public void syncQueue() {
    AppLogger.log(
        "LocationSyncStorageController",
        "syncLocationQueue" + " called");
    long unsyncedTasks = countUnsyncedTasks();
    // Returns before starting the service when nothing is pending.
    if (unsyncedTasks == 0) {
      AppLogger.log(
          "LocationSyncStorageController",
          "syncLocationQueue" + "No location unsynced tasks. Returning true.");
      return;
    }
    AppLogger.log(
        "LocationSyncStorageController",
        "syncLocationQueueUnsynced tasks count: " + unsyncedTasks);

    long unsyncCount;
    Date unsyncTime = new Date();

    AppLogger.log(
        "LocationSyncStorageController",
        "syncLocationQueue" + ": " + "Starting service to process sync tasks");
    startSyncService();

    while (true) {

      try {
        // An interrupt is only logged; the loop goes on with the next count.
        Thread.sleep(2000);
      } catch (InterruptedException e) {
        AppLogger.error(
            "LocationSyncStorageController",
            "Error while triggering Thread.sleep. Error: " + e.getMessage(),
            e);
      }

      // The assignment runs on every pass, so unsyncCount is always set before either break; it is
      // the count logged at the end, and it is nonzero after a timeout.
      if ((unsyncCount = countUnsyncedTasks()) == 0) {
        AppLogger.log(
            "LocationSyncStorageController",
            "syncLocationQueue" + "Unsynced tasks queue cleared");
        break;
      } else if (isOlderThan(unsyncTime, 30000)) {
        AppLogger.log(
            "LocationSyncStorageController",
            "syncLocationQueue" + "Location Force sync timeout!!");
        break;
      }
    }

    AppLogger.log(
        "LocationSyncStorageController",
        "syncLocationQueueProcessing complete. Unsynced Location task count: " + unsyncCount);
  }

  public void forceSync() {
    if (!initialized) {
      return;
    }
    // Unlike syncQueue, returns at once without waiting for the queue to drain.
    startSyncService();
  }

  /**
   * Keeps the base URL and only discards the cached client, so the next request builds a fresh
   * client from the same URL.
   */
  public void setupForLogin() {
    AppLogger.log(
        "LocationSyncStorageController",
        "setupForLogin" + " called");
    // drop the existing client
    ApiClientProvider.getInstance().reset();
  }
}

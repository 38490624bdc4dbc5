/*
 * Runs one location sync session. It re-checks preconditions, fetches the pending tasks and sends
 * each one, until a check fails, the batch is empty or a task fails. run records a start time and
 * loads the config before looping. Both live on the shared singleton and are read by the
 * time-limit check. syncTask persists each task's status before and after its request, so the
 * stored queue always reflects progress. When run ends by any path, the finally block clears
 * LocationSyncService's running flag.
 */
package com.peltarix.locationPing.service;

import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.locationPing.network.ApiClientProvider;
import com.peltarix.locationPing.manager.LocationSyncController;
import com.peltarix.locationPing.utils.LocationSyncUtils;
import com.peltarix.locationPing.realmModel.LocationSyncTask;
import com.peltarix.locationPing.repository.LocationSyncTaskRepository;

import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class LocationSyncExecutor {

    /**
     * Eager singleton. startTime and config are instance fields, so each call to run overwrites
     * the values the previous run left here.
     */
    private static LocationSyncExecutor instance = new LocationSyncExecutor();
    private LocationSyncConfig config;
    private Date startTime;

    public LocationSyncExecutor() {
    }

    public static LocationSyncExecutor getInstance() {
        return instance;
    }

    /**
     * SYNCING is fetched along with QUEUED, so a task left mid-send by an interrupted run is
     * picked up and sent again.
     */
    public static List<LocationSyncTask> getPendingTasks(){
        List<LocationSyncTask> nextBatch = LocationSyncTaskRepository.getTasksByStatus(new String[]{SyncStatus.QUEUED.name(), SyncStatus.SYNCING.name()});
        return nextBatch;
    }

    /**
     * Needs run to have set config and startTime first. Example: with maxRunSeconds 60 the limit
     * is 60000 ms, so a loop that started 61000 ms ago reports true.
     */
    private boolean isRunningTooLong() {
        Date curTime = new Date();
        int maxRunMillis = config.getMaxRunSeconds() * 1000;
        boolean isRunningTooLong = curTime.getTime() - startTime.getTime() > (maxRunMillis);
        if (isRunningTooLong) {
            AppLogger.logInfo("LocationSyncServiceExecutor", "Service running for long time");
        }
        return isRunningTooLong;
    }

    /**
     * None of the checks returns early. Every failing check is logged, and cleanOldTasks runs even
     * when a check has already failed.
     */
    private boolean runPreChecks() {
        boolean ret = true;

        String baseUrl = ApiClientProvider.getInstance().getBaseUrl();
        if (StringUtils.isEmpty(baseUrl)) {
            AppLogger.logError("LocationSyncServiceExecutor", "Pre plan failed. Location sync url is null. No point in planning.");
            ret = false;
        }

        boolean isHealthy = LocationSyncController.getInstance().checkHealth();
        if (!isHealthy) {
            AppLogger.logError("LocationSyncServiceExecutor", "Pre plan failed. Health check failed. Coming out of the loop. Game paused but not over!!");
            ret = false;
        }

        if (isRunningTooLong()) {
            AppLogger.logError("LocationSyncServiceExecutor", "Pre plan failed. CRITICAL ERROR !!!!!!: LocationSync Loop running for too long. Force stopping......");
            ret = false;
        }

        LocationSyncController.getInstance().cleanOldTasks();

        return ret;
    }

    /**
     * The task is stored as SYNCING before the request goes out, so a send that never returns
     * leaves it findable by getPendingTasks. The second update stores whatever applyResponse set.
     * A null response counts as a failure.
     */
    private boolean syncTask(LocationSyncTask taskToSync) {
        taskToSync.setStatus(SyncStatus.SYNCING);
        LocationSyncTaskRepository.updateTask(taskToSync);

        ServerResponseModel response = LocationSyncUtils.sendRequest(taskToSync);
        LocationSyncUtils.applyResponse(taskToSync, response);
        LocationSyncTaskRepository.updateTask(taskToSync);
        return (response!=null && response.isSuccessful());
    }

    /**
     * Returns false for a null or empty batch, and when a task failed: it stays queued for the
     * next run instead of being sent again at once.
     */
    public boolean executePlan(List<LocationSyncTask> locationSyncPlan) {
        if (CollectionUtils.isEmpty(locationSyncPlan)) {
            AppLogger.logInfo("LocationSyncServiceExecutor", "executePlan" + ": location sycn queue is empty");
            return false;
        }

        boolean allSent = true;
        for (LocationSyncTask task : locationSyncPlan) {
            // &= does not short-circuit, so every task in the batch is sent. Example: results
            // true, false, true give allSent false, but the third task was still sent.
            allSent &= syncTask(task);
        }
        return allSent;
    }

    public void run() {

        try {
            startTime = new Date();
            // config must be loaded before the first runPreChecks, because isRunningTooLong reads
            // it there.
            config = LocationSyncController.getInstance().getRetentionPolicy();
            AppLogger.logInfo("LocationSyncServiceExecutor", "Starting Location sync.. Game starts now!!");

            while (runPreChecks()) {
                List<LocationSyncTask> locationSyncPlan = getPendingTasks();
                boolean success = executePlan(locationSyncPlan);
                // An empty queue also lands here, because executePlan returns false for it, so
                // draining the queue ends the run through this branch.
                if (!success) {
                    AppLogger.logError("LocationSyncServiceExecutor", "Location Sync service cant continue. Game paused but not over!!");
                    return;
                }
            }
            AppLogger.logInfo("LocationSyncServiceExecutor", "Pre-Checks failed. Stopping loop");

        } finally {
            // Runs on the early return, the normal exit and any exception, so the flag is cleared
            // however the session stops.
            LocationSyncService.setRunning(false);
        }
    }
}

/*
 * Drives one background sync session as a loop. Each pass runs preCheckPlan, then, if
 * shouldScheduleNextSync allows it, plans sync cycles and sends their tasks one at a time through
 * executeSyncTask, then asks waitForPendingTasks whether to sleep and loop again. The loop ends at
 * the first step that fails, and run clears the SyncService running flag on every exit.
 * planStartTime, serviceStartTime and config are instance state set at the top of run and read by
 * the helpers, so none of them works before run has started. Task state lives in storage through
 * SyncTaskQueries, and each send is written there both before and after its request.
 */
package com.alvitor.app.sync.module.service;

import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncCycle;
import com.alvitor.app.sync.module.model.SyncExecutorResponse;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.sync.tasks.SyncTaskQueries;
import com.alvitor.sync.network.ServiceProvider;
import com.alvitor.a.a.a.diagnostics.SyncResponseDispatcher;
import com.alvitor.a.a.a.diagnostics.SyncUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * Runs the sync loop until the pre-check, the sync cycles or the post-planning step stops it.
 */
public class SyncExecutor {

    /**
     * Created eagerly and shared; run overwrites its fields each time it starts.
     */
    private static SyncExecutor instance = new SyncExecutor();
    /**
     * Set when run starts and again after each planning pass; isPlanRunningTooLong measures
     * elapsed time from it.
     */
    private Date planStartTime;
    /**
     * Set once per run; isServiceRunningTooLong measures the whole session from it.
     */
    private Date serviceStartTime;
    private SyncConfig config;

    public static SyncExecutor getInstance() {
        return instance;
    }

    // Checks whether the current plan has been running longer than the configured interval.
    private boolean isPlanRunningTooLong() {
        Date currentTime = new Date();
        // The threshold is the short interval in seconds times 1000; for example, 60 seconds gives
        // 60000 ms, and the plan counts as too long once more than that has passed since
        // planStartTime.
        long longIntervalInMillis = config.getShortIntervalSeconds() * 1000;
        boolean isPlanRunningTooLong = ((currentTime.getTime() - this.planStartTime.getTime()) > longIntervalInMillis);
        if (isPlanRunningTooLong) {
            AppLogger.info("SyncExecutor", "Plan running for long time");
        }
        return isPlanRunningTooLong;
    }

    /**
     * If tasks are syncing , decide whether we want to kill the tasks and start fresh or wait for existing ones to finish
     */
    private boolean shouldScheduleNextSync() {
        // A null or empty list of syncing tasks lets the next sync go ahead.
        List<SyncTask> tasks = SyncTaskQueries.getSyncingTasks();
        // updateTaskStatuses runs first and stores status resets for stale syncing tasks; it
        // returns true only if some syncing task is still inside its time window.
        if (CollectionUtils.isNotEmpty(tasks) && updateTaskStatuses(tasks)) {
            // Even with tasks still syncing, a plan older than the short interval is scheduled
            // anyway, so the loop does not wait on them past that limit.
            if (isPlanRunningTooLong()) {
                AppLogger.info("SyncExecutor", "SYNC_TIMEOUT: Scheduling next sync even though there are active syncs.");
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the service has been running longer than the configured interval.
     */
    private boolean isServiceRunningTooLong() {
        Date currentTime = new Date();
        // This limit covers the whole session: it compares the time since serviceStartTime with
        // the long interval in milliseconds, and preCheckPlan then stops the loop.
        long shortIntervalInMillis = config.getLongIntervalSeconds() * 1000;
        boolean isServiceRunningTooLong = ((currentTime.getTime() - serviceStartTime.getTime()) > shortIntervalInMillis);
        if (isServiceRunningTooLong) {
            AppLogger.info("SyncExecutor", "Service running for long time");
        }
        return isServiceRunningTooLong;
    }

    /*
    Compares task's update time with current time
     */
    private boolean isTaskDue(SyncTask task, Date date) {
        // The default retry count is used here as a number of minutes.
        int retry = config.getDefaultRetryCount();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(task.getUpdateTime());
        // Example: an update time of 10:00 and a value of 5 give 10:05; the task is due only when
        // date is strictly after 10:05, so at exactly 10:05 it still counts as syncing.
        calendar.add(Calendar.MINUTE, retry);
        return date.after(calendar.getTime());
    }

    /**
     * Returns true to sleep and run another pass, false to end the loop. With no active tasks, or
     * only LOCATION_PING tasks, it returns false at once, so pending location pings alone never
     * keep the loop running.
     */
    private boolean waitForPendingTasks() {
        List<SyncTask> activeTasks = SyncUtils.getActiveTasks();
        boolean isContinuousLocationPing = true;
        for (SyncTask task : activeTasks) {
            if (!"LOCATION_PING".equals(task.getType())) {
                isContinuousLocationPing = false;
                break;
            }
        }
        if (isContinuousLocationPing) return false;

        if (CollectionUtils.isNotEmpty(activeTasks)) {
            AppLogger.info("SyncExecutor", "performPostPlanningWork Sleeping before attempting again. Sleep time in seconds: " + this.config.getThreadCount());
            try {
                // Sleeps for getThreadCount seconds; an exception during the sleep is logged and
                // the method still returns true.
                Thread.sleep(this.config.getThreadCount() * 1000);
            } catch (Exception e) {
                AppLogger.exception("SyncExecutor", "performPostPlanningWork Exception while sleeping. Error: " + e.getMessage(), e);
            }
            return true;
        } else {
            AppLogger.info("SyncExecutor", "performPostPlanningWork Returning false as there are no sync tasks pending");
            return false;
        }
    }

    /**
     * Every check runs even after an earlier one fails, so each failure is logged, and the cleanup
     * at the end runs whatever the result.
     */
    private boolean preCheckPlan() {
        boolean result = true;

        if (StringUtils.isEmpty(ServiceProvider.getInstance().getBaseUrl())) {
            AppLogger.error("SyncExecutor", "Pre plan failed. Base url is null. No point in planning.");
            result = false;
        }

        if (!SyncUtils.checkHealth()) {
            AppLogger.error("SyncExecutor", "Pre plan failed. Health check failed. Coming out of the loop. Game paused but not over!!");
            result = false;
        }

        if (isServiceRunningTooLong()) {
            AppLogger.error("SyncExecutor", "Pre plan failed. CRITICAL ERROR !!!!!!: Sync Loop running for too long. Force stopping......");
            result = false;
        }

        /**
         * Clear older tasks
         * */
        AppLogger.info("SyncExecutor", "Performing Sync Garbage Cleaning.");
        // Does nothing until SyncManager has been initialized.
        SyncManager.getInstance().cleanupOldTasks();

        return result;
    }

    // We start the cycle of syncing tasks.
    private boolean canContinueSync(List<SyncTask> tasks) {
        // A null or empty active list, like an empty plan, makes run stop the loop.
        if (CollectionUtils.isEmpty(tasks)) {
            return false;
        }
        List<SyncCycle> syncCycles = SyncUtils.planSyncCycles(config);
        if (CollectionUtils.isEmpty(syncCycles)) {
            return false;
        }
        SyncExecutorResponse response = processSyncCycles(syncCycles);
        // Only an expired session stops the loop here; failed sends do not, because
        // processSyncCycles otherwise reports success.
        return !response.isSessionExpired();
    }

    /**
     * Sends the non-location tasks cycle by cycle, then the collected LOCATION_PING tasks after
     * all cycles. groupIds holds every group that had a failed send, and later tasks of those
     * groups are skipped, location tasks included.
     */
    private SyncExecutorResponse processSyncCycles(List<SyncCycle> syncCycles) {
        List<String> groupIds = new ArrayList<>();
        AppLogger.debug("SyncExecutor", "Processing sync cycles. Total cycles: " + syncCycles.size());
        List<SyncTask> locationTasks = new ArrayList<>();
        for (SyncCycle syncCycle : syncCycles) {
            // Health is checked again before each cycle; a failure skips the remaining cycles, but
            // the collected location tasks are still sent.
            if (!SyncUtils.checkHealth()) {
                AppLogger.info("SyncExecutor", "Health check failed. Breaking the sync cycle loop!!");
                break;
            }

            AppLogger.debug("SyncExecutor", "Processing sync cycle: " + syncCycle.getId() + ". Sync task list count: " + syncCycle.getSyncTaskList().size());
            for (SyncTask task : syncCycle.getSyncTaskList()) {

                if ("LOCATION_PING".equals(task.getType())) {
                    locationTasks.add(task);
                    continue;
                }

                // Tasks without a group id are never skipped by this check.
                if (!StringUtils.isEmpty(task.getGroupId()) && groupIds.contains(task.getGroupId())) {
                    continue;
                }

                SyncExecutorResponse syncExecutorResponse = executeSyncTask(task);

                if (syncExecutorResponse.isSessionExpired()) {
                    // An unauthorized response returns at once, skipping the remaining cycles and
                    // every collected location task.
                    return syncExecutorResponse;
                }

                // If a entity updation fails all its dependent updations should also fail.
                if (!syncExecutorResponse.isResponseSuccessfull() && StringUtils.isNotEmpty(task.getGroupId())) {
                    groupIds.add(task.getGroupId());
                }
            }
            AppLogger.debug("SyncExecutor", "Processing sync cycle for task updates: " + syncCycle.getId() + ". Sync complete.");
        }
        AppLogger.debug("SyncExecutor", "Processing sync cycles for location updates. Total updates: " + locationTasks.size());
        // Location sends share a 10-second budget measured from here. The check comes after each
        // send, so at least one is sent and the send that crosses the limit still completes.
        long time = System.currentTimeMillis();
        for (SyncTask task : locationTasks) {
            if (!StringUtils.isEmpty(task.getGroupId()) && groupIds.contains(task.getGroupId())) {
                continue;
            }
            SyncExecutorResponse syncExecutorResponse = executeSyncTask(task);
            if (System.currentTimeMillis() > time + 10000) {
                break;
            }
            AppLogger.debug("SyncExecutor", syncExecutorResponse.isResponseSuccessfull() + "");
        }
        AppLogger.debug("SyncExecutor", "Processing sync cycle for location tasks Sync complete.");
        // Reaching this point always reports no expired session and success, even if some sends
        // failed or a location send was unauthorized.
        return new SyncExecutorResponse(false, true, 0);
    }

    /**
     * Update task status and return if there is any task could not be marked as disabled/queued, meaning there are tasks
     * which are still syncing.
     */
    private boolean updateTaskStatuses(List<SyncTask> tasks) {
        // A single timestamp gives every task the same cutoff.
        Date now = new Date();
        List<SyncTask> changedTasks = new ArrayList<>();
        boolean potentialActiveSync = false;

        for (SyncTask task : tasks) {
            boolean hasSyncingTaskExpired = isTaskDue(task, now);
            if (hasSyncingTaskExpired) {
                // Expired BLOCKING tasks are disabled instead of requeued.
                if (SyncPriority.BLOCKING == task.getPriority()) {
                    task.setStatus(SyncStatus.DISABLED);
                } else {
                    task.setStatus(SyncStatus.QUEUED);
                }
                changedTasks.add(task);
            } else {
                potentialActiveSync = true;
            }
        }

        // Only tasks whose status changed are written back; the call still runs when the list is
        // empty.
        SyncTaskQueries.updateTasks(changedTasks);
        return potentialActiveSync;
    }

    private SyncExecutorResponse executeSyncTask(SyncTask syncTask) {
        AppLogger.info("SyncExecutor", "Processing sync task: ID" + syncTask.getId() + ", Type :" + syncTask.getType());
        // The task is marked SYNCING, its retry count is raised and it is stored before the
        // request, so shouldScheduleNextSync and SyncManager.syncGroup see it as in progress while
        // the request runs.
        syncTask.setStatus(SyncStatus.SYNCING);
        syncTask.setRetryCount(syncTask.getRetryCount() + 1);
        SyncTaskQueries.updateTask(syncTask);

        ServerResponseModel responseModel = SyncUtils.sendRequest(syncTask);

        SyncUtils.updateTaskFromResponse(syncTask, responseModel);
        SyncTaskQueries.updateTask(syncTask);
        SyncResponseDispatcher.getInstance().sendBackEvents(responseModel);
        SyncEventPublisher.getInstance().publish(syncTask);
        // A null response counts as not successful with code 0; the session-expired flag comes
        // from SyncUtils.isUnauthorized.
        return new SyncExecutorResponse(SyncUtils.isUnauthorized(responseModel), responseModel != null && responseModel.isSuccessful(), responseModel != null ? responseModel.getCode() : 0);
    }

    public void run() {

        try {
            AppLogger.info("SyncExecutor", "Starting sync.. Game starts now!!");
            // Config is read once per run; getConfig supplies a default SyncConfig if none was
            // set.
            this.config = SyncManager.getInstance().getConfig();
            planStartTime = new Date();
            serviceStartTime = new Date();

            while (true) {

                if (!preCheckPlan()) {
                    AppLogger.info("SyncExecutor", "Pre-plan failed. Stopping loop");
                    break;
                }

                if (shouldScheduleNextSync()) {
                    boolean canContinueSync = canContinueSync(SyncUtils.getActiveTasks());
                    // Reset after every planning pass, including one that then stops the loop.
                    planStartTime = new Date();
                    if (!canContinueSync) {
                        AppLogger.error("SyncExecutor", "Sync service cant continue. Game paused but not over!!");
                        break;
                    }
                }

                if (!waitForPendingTasks()) {
                    AppLogger.info("SyncExecutor", "Post-plan failed. Stopping loop");
                    break;
                }
            }
            AppLogger.info("SyncExecutor", "End of the infinite loop");
        } finally {
            // Cleared on every exit, exceptions included, so SyncManager.startForceSync can
            // enqueue a new run.
            SyncService.setRunning(false);
        }
    }
}

/*
 * Implements NetworkRepository on top of the sync queue. The create and update methods only build
 * a SyncTask through TaskUtils, hand it to SyncManager and return a fixed confirmation text. The
 * fetch methods build a blocking GET task and wait for its response through
 * TaskUtils.executeSyncTask. processTransactions must first drain the pending queue with
 * TaskUtils.syncPendingTasks; only then does it send the tasks still in ADDED status, one after
 * another. The fetch and queueing methods log any failure and rethrow it as NetworkException with
 * the cause's message appended, while forceSync reports failure by returning false.
 */
package com.alvitor.logistics.taskengine.network;

import android.content.Context;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.service.SyncManager;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.common.errors.NetworkException;
import com.alvitor.citylogistics.networkModule.NetworkRepository;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestResponseModel;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.logistics.taskengine.support.TaskUtils;
import com.alvitor.a.a.a.diagnostics.SyncResponseDispatcher;
import com.alvitor.a.a.a.diagnostics.SyncUtils;
import com.alvitor.sync.tasks.SyncTaskQueries;

import java.util.ArrayList;
import java.util.List;

public class TaskNetworkController implements NetworkRepository {

    private static final String TAG = "TaskNetworkController";

    private Context context;

    public TaskNetworkController(Context context) {
        this.context = context;
    }

    /**
     * Sends each task in ADDED status synchronously, in query order, saves each outcome and
     * collects a request/response pair per sent task. Example with three tasks where the second
     * fails: the first and second are sent and recorded, the third is set to DISABLED without
     * being sent, and the method then throws, so the collected list is never returned. With no
     * ADDED tasks it returns an empty list.
     */
    private List<NetworkRequestResponseModel> processAddedSyncTasks() throws NetworkException {
        List<NetworkRequestResponseModel> networkDataPipeList = new ArrayList<>();

        List<SyncTask> syncTasks = SyncTaskQueries.getTasksByStatus(new String[]{SyncStatus.ADDED.name()});
        AppLogger.info(TAG, "processAddedSyncTask Sync tasks with added status count: " + syncTasks.size());

        boolean isFailureOccurred = false;

        for (SyncTask syncTask : syncTasks) {
            // Every task the loop reaches is raised to BLOCKING priority, whether or not it is
            // sent.
            syncTask.setPriority(SyncPriority.BLOCKING);
            if (isFailureOccurred) {
                // Once a task has failed, the remaining ones are disabled instead of sent
                syncTask.setStatus(SyncStatus.DISABLED);
            } else {
                ServerResponseModel responseModel = SyncUtils.sendRequest(syncTask);
                // The response is copied into the task before it is saved, so the stored task
                // reflects this attempt.
                SyncUtils.updateTaskFromResponse(syncTask, responseModel);

                SyncTaskQueries.updateTask(syncTask);
                networkDataPipeList.add(TaskUtils.toRequestResponseModel(syncTask, responseModel));

                if (!responseModel.isSuccessful()) {
                    AppLogger.info(TAG, "processAddedSyncTask failed at sync task: " + syncTask.getId());
                    isFailureOccurred = true;
                }

                // Events are dispatched for every sent task, including an unauthorized one, before
                // the loop is cut short; tasks after an unauthorized response are left as they
                // were by this loop.
                boolean isUnAuthorized = SyncUtils.isUnauthorized(responseModel);
                SyncResponseDispatcher.getInstance().sendBackEvents(responseModel);
                if (isUnAuthorized) {
                    break;
                }
            }
        }

        // One failure fails the whole batch, even though earlier successful tasks were already
        // saved above.
        if (isFailureOccurred) {
            throw new NetworkException("Unable to sync the entities");
        }

        return networkDataPipeList;
    }

    /**
     * Only queues the creation. The returned text confirms queuing, not a server result, and any
     * exception from building or queuing the task becomes a NetworkException.
     */
    @Override
    public String createTask(TaskDto taskDto) throws NetworkException {
        AppLogger.info(TAG, "createTask " + "called");
        try {
            SyncTask syncTask = TaskUtils.createTaskSyncTask(taskDto);
            AppLogger.info(TAG, "createTask Adding sync task for groupId: " + syncTask.getGroupId());

            SyncManager.getInstance().updateTask(syncTask);
            return "Added To Queue For Creation";
        } catch (Exception e) {
            AppLogger.error(TAG, "createTask Error while creating task. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to create task. Error: " + e.getMessage());
        }
    }

    /**
     * Waits for the response and, because isSingle is true, returns the first element of the
     * results list as JSON when that list is non-empty.
     */
    @Override
    public String fetchConfiguration(String useCase) throws NetworkException {
        AppLogger.info(TAG, "fetchConfiguration " + "called");
        String url = TaskUtils.buildConfigurationUrl(useCase);
        SyncTask syncTask = new SyncTask(null, "GET_CONFIGURATION", url, SyncMethod.GET.name(), null, null, SyncPriority.BLOCKING.name());
        try {
            AppLogger.info(TAG, "fetchConfiguration " + "starting sync");
            return TaskUtils.executeSyncTask(syncTask, true, true);
        } catch (Exception e) {
            AppLogger.error(TAG, "fetchConfiguration Error while fetching data. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to fetch configuration. Error: " + e.getMessage());
        }
    }

    @Override
    public String fetchExecutionGraph(Long taskGraphId) throws NetworkException {
        String tag = "fetchExecutionGraph: ";
        // With id 42 the log prefix reads "fetchExecutionGraph: task graph id: 42 ".
        tag += "task graph id: " + taskGraphId + " ";

        AppLogger.info(TAG, tag + "method called");
        String url = TaskUtils.buildExecutionGraphUrl(taskGraphId);
        SyncTask syncTask = new SyncTask(null, "GET_EXECUTION_GRAPHS", url, SyncMethod.GET.name(), null, null, SyncPriority.BLOCKING.name());
        try {
            AppLogger.info(TAG, tag + "starting sync");
            return TaskUtils.executeSyncTask(syncTask, true, true);
        } catch (Exception e) {
            AppLogger.error(TAG, tag + "Error while fetching data. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to fetch execution graph. Error: " + e.getMessage());
        }
    }

    /**
     * A null id makes the URL list graphs filtered by status, and isSingle false returns the whole
     * results array as JSON rather than its first element.
     */
    @Override
    public String fetchExecutionGraphs() throws NetworkException {
        AppLogger.info(TAG, "fetchExecutionGraphs " + "called");
        String url = TaskUtils.buildExecutionGraphUrl(null);
        SyncTask syncTask = new SyncTask(null, "GET_EXECUTION_GRAPHS", url, SyncMethod.GET.name(), null, null, SyncPriority.BLOCKING.name());
        try {
            AppLogger.info(TAG, "fetchExecutionGraphs " + "starting sync");
            return TaskUtils.executeSyncTask(syncTask, false, true);
        } catch (Exception e) {
            AppLogger.error(TAG, "fetchExecutionGraphs Error while fetching data. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to fetch execution graphs. Error: " + e.getMessage());
        }
    }

    /**
     * Like fetchConfiguration, but isSingle is false, so the full results value is returned.
     */
    @Override
    public String fetchRules(String useCase) throws NetworkException {
        AppLogger.info(TAG, "fetchRules " + "called");
        String url = TaskUtils.buildRulesUrl(useCase);
        SyncTask syncTask = new SyncTask(null, "GET_RULES", url, SyncMethod.GET.name(), null, null, SyncPriority.BLOCKING.name());
        try {
            AppLogger.info(TAG, "fetchRules " + "starting sync");
            return TaskUtils.executeSyncTask(syncTask, false, true);
        } catch (Exception e) {
            AppLogger.error(TAG, "fetchRules Error while fetching rules. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to fetch rules. Error: " + e.getMessage());
        }
    }

    /**
     * Returns false instead of throwing when the queue is still not empty after the roughly
     * 30-second wait, or when the wait is interrupted.
     */
    @Override
    public Boolean forceSync() throws NetworkException {
        AppLogger.info(TAG, "Triggered Force Sync");
        return TaskUtils.syncPendingTasks();
    }

    @Override
    public List<NetworkRequestResponseModel> processTransactions() throws NetworkException {
        AppLogger.info(TAG, "processTransactions " + "started");

        // The queue must be drained before the ADDED tasks are sent; if draining fails, the ADDED
        // tasks are not touched and NetworkException is thrown.
        boolean isSuccessful = TaskUtils.syncPendingTasks();
        List<NetworkRequestResponseModel> networkResponses = new ArrayList<>();
        if (isSuccessful) {
            networkResponses = processAddedSyncTasks();
        } else {
            AppLogger.warn(TAG, "processTransactions " + "Failed to clear queue!!");
            throw new NetworkException("Failed to clear queue!!");
        }

        return networkResponses;
    }

    @Override
    public String updateTask(TaskDto taskDto, List<AttributesDto> taskAttributes) throws NetworkException {
        AppLogger.info(TAG, "updateTask " + "called");

        try {
            SyncTask syncTask = TaskUtils.buildUpdateTaskSyncTask(taskDto, taskAttributes);
            // ADDED is the status processAddedSyncTasks queries for.
            syncTask.setStatus(SyncStatus.ADDED);

            AppLogger.info(TAG, "updateTask Adding sync task for groupId: " + syncTask.getGroupId());
            SyncManager.getInstance().updateTask(syncTask);
        } catch (Exception e) {
            AppLogger.error(TAG, "updateTask Error while updating task. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to update task. Error: " + e.getMessage());
        }
        return "Added To Queue For Update";
    }

    /**
     * Follows the same queuing path as updateTask, but the body carries only the task's own
     * attribute map; taskAttributes supplies just the group id and the online-assessment header.
     */
    @Override
    public String updateTaskAttributes(TaskDto taskDto, List<AttributesDto> taskAttributes) throws NetworkException {
        AppLogger.info(TAG, "updateTaskAttributes " + "called");

        try {
            SyncTask syncTask = TaskUtils.buildUpdateTaskAttributesSyncTask(taskDto, taskAttributes);
            syncTask.setStatus(SyncStatus.ADDED);

            AppLogger.info(TAG, "updateTaskAttributes Adding sync task for groupId: " + syncTask.getGroupId());
            SyncManager.getInstance().updateTask(syncTask);
        } catch (Exception e) {
            AppLogger.error(TAG, "updateTaskAttributes Error while updating task. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to update task. Error: " + e.getMessage());
        }
        return "Added To Queue For Update";
    }

    @Override
    public String updateTaskListAttributes(List<TaskDto> taskDto) throws NetworkException {
        AppLogger.info(TAG, "updateTaskListAttributes " + "called");

        try {
            // All tasks go into a single sync task, with no group id and no headers.
            SyncTask syncTask = TaskUtils.buildUpdateTaskListAttributesSyncTask(taskDto);
            syncTask.setStatus(SyncStatus.ADDED);

            SyncManager.getInstance().updateTask(syncTask);
        } catch (Exception e) {
            AppLogger.error(TAG, "updateTaskListAttributes Error while updating task list attributes. Error: " + e.getMessage(), e);
            throw new NetworkException("Failed to update task list attributes. Error: " + e.getMessage());
        }
        return "Added to Queue for Update";
    }

}

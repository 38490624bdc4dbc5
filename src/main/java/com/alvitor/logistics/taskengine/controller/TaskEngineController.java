/*
 * Singleton that runs task-engine operations on the orchestrator inside a Realm transaction opened
 * from the task storage database. initialise stores the context and storage key, sets up storage
 * and tries to build the orchestrator; if that build fails, getOrchestrator builds it later on
 * demand. Most operations open a Realm, begin a transaction, call the orchestrator or storage,
 * commit, cancel the open transaction on an exception, and close the Realm in finally. The update
 * and graph-detail operations also report their outcome to SyncManager through
 * updateSyncEntitiesAdded.
 */
package com.alvitor.logistics.taskengine.controller;

import android.content.Context;

import com.alvitor.app.sync.module.service.SyncManager;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.orchestrator.OrchestratorApi;
import com.alvitor.orchestrator.OrchestratorFactory;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDetailsResponse;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.logistics.taskengine.network.TaskNetworkController;
import com.alvitor.logistics.taskengine.storage.TaskStorageDatabase;

import io.realm.Realm;

import java.util.List;

public class TaskEngineController {
    /**
     * Created eagerly, so getInstance never returns null, but the fields below stay null until
     * initialise runs.
     */
    private static TaskEngineController instance = new TaskEngineController();
    private Context context = null;
    /**
     * Once built, the orchestrator is kept and reused by every later operation.
     */
    private OrchestratorApi orchestrator;
    /**
     * Passed to TaskStorageDatabase.initialize both in initialise and when the orchestrator is
     * built.
     */
    private String storageKey = null;

    /**
     * Set at the end of initialise even when building the orchestrator failed, because that
     * failure only defers creation.
     */
    private boolean initialised = false;

    public static TaskEngineController getInstance() {
        return instance;
    }

    public OrchestratorApi getOrchestrator() throws Exception {
        // Built on first use from the context and storage key saved by initialise; if the factory
        // throws, the field stays null and the next call tries again.
        if (orchestrator == null) {
            orchestrator = OrchestratorFactory.createOrchestrator(new TaskNetworkController(context), TaskStorageDatabase.initialize(context, storageKey));
        }
        return orchestrator;
    }

    public void initialise(Context context, String storageKey) {
        this.context = context;
        this.storageKey = storageKey;

        TaskStorageDatabase.initialize(context, storageKey);

        // A failure here is only logged; getOrchestrator retries on the next operation.
        try {
            orchestrator = getOrchestrator();
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "Unable to initialise orchestrator. Not an issue as this would be created on usage. Error: " + e.getMessage(), e);
        }
        initialised = true;
    }

    public boolean isInitialised() {
        return this.initialised;
    }

    public List<TaskDto> searchTasks(SearchTaskDto searchTaskDto) {
        // Returns null when the search or the commit fails, because the exception is logged rather
        // than rethrown.
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        List<TaskDto> searchedTaskDtoList = null;

        try {
            // The orchestrator call is wrapped in a write transaction on a Realm opened just for
            // this call and closed in finally.
            realm.beginTransaction();
            searchedTaskDtoList = getOrchestrator().searchTask(searchTaskDto);
            realm.commitTransaction();
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "Search Task failed. Error: " + e.getMessage(), e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return searchedTaskDtoList;
    }

    public boolean updateTask2(TaskDto taskDto) throws Exception {
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean status = false;
        Exception caughtException = new Exception();
        try {
            realm.beginTransaction();
            getOrchestrator().updateTask(taskDto);
            // Success is reported before the commit; if the commit then throws, the catch also
            // reports false, so one call can report both outcomes.
            updateSyncEntitiesAdded(true);
            realm.commitTransaction();
            status = true;
        } catch (Exception e) {
            caughtException = e;
            AppLogger.logException("TaskEngineController", "Update Task failed. Error: " + e.getMessage(), e);

            updateSyncEntitiesAdded(false);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // status is false only after the catch has run, so caughtException holds the real
        // exception, which is rethrown after the Realm is closed.
        if (!status) {
            throw caughtException;
        }
        return status;
    }

    public boolean updateTasks(List<TaskDto> taskDtoList) throws Exception {
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean status = false;
        Exception caughtException = new Exception();
        try {
            realm.beginTransaction();
            // All tasks share one transaction, so an exception on any task cancels it and the
            // whole list is reported as failed; an empty list still commits and reports success.
            for (TaskDto taskDto : taskDtoList){
                getOrchestrator().updateTask(taskDto);
            }
            updateSyncEntitiesAdded(true);
            realm.commitTransaction();
            status = true;
        } catch (Exception e) {
            caughtException = e;
            AppLogger.logException("TaskEngineController", "updateTaskListUpdate Task failed. Error: " + e.getMessage(), e);

            updateSyncEntitiesAdded(false);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        if (!status) {
            throw caughtException;
        }
        return status;
    }

    /**
     * Unlike updateTasks, a failure is logged and returned as false rather than rethrown.
     */
    public boolean updateTaskListAttributes2(List<TaskDto> taskDtos){
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean status = false;
        try {
            realm.beginTransaction();
            getOrchestrator().updateTaskListAttributes(taskDtos);
            updateSyncEntitiesAdded(true);
            realm.commitTransaction();
            status = true;
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "Update TaskList Attributes failed. Error: " + e.getMessage(), e);
            updateSyncEntitiesAdded(false);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return status;
    }

    /**
     * The only update method here that does not report to SyncManager; it returns false on any
     * exception.
     */
    public boolean updateTaskAttributes(TaskDto taskDto) {
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean status = false;
        try {
            realm.beginTransaction();
            getOrchestrator().updateAttributes(taskDto);
            realm.commitTransaction();
            status = true;
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "Update attributes failed. Error: " + e.getMessage(), e);

            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return status;
    }


    // The transaction is committed only when the sync reports success; otherwise it is rolled back.
    public boolean forceSync2() {
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean status = false;
        try {
            realm.beginTransaction();
            status = getOrchestrator().forceSync();
            if(status)
            {
                realm.commitTransaction();
            }
            if(!status){
                if (realm.isInTransaction())
                    realm.cancelTransaction();
            }
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "Search Task failed. Error: " + e.getMessage(), e);
            if (realm != null) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
            // A commit that throws after a true sync lands here, so the method returns false and
            // the open transaction is cancelled.
            status = false;
        }
        finally {
            if (realm != null) {
                // Before closing the Realm, cancels any transaction still open on a failed path.
                if(!status){
                    if (realm.isInTransaction())
                        realm.cancelTransaction();}
                realm.close();
            }
        }

        return status;
    }

    public List<ExecutionGraphDetailsResponse> getExecutionGraphDetails() {
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        List<ExecutionGraphDetailsResponse> response = null;

        try {
            realm.beginTransaction();
            response = getOrchestrator().getAllExecutionGraphDetails(null);
            // SyncManager is told true only when the orchestrator returned a non-null list; the
            // method returns null on any exception.
            updateSyncEntitiesAdded(response!=null);
            realm.commitTransaction();
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "get Task graph details failed. Error: " + e.getMessage(), e);
            updateSyncEntitiesAdded(false);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return response;
    }

    /**
     * searchTasks catches its own failures, so null from here means either the search failed or
     * building the search DTO threw.
     */
    public List<TaskDto> getInProgressTasks() {
        try {
            SearchTaskDto searchTaskDto = new SearchTaskDto();
            searchTaskDto.setStatus(TaskStatus.IN_PROGRESS);
            return searchTasks(searchTaskDto);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateSyncEntitiesAdded(boolean status){
        AppLogger.logDebug("TaskEngineController", "updateAddedSyncEntities" + ": called");
        // The update methods above call this with true just before their commit and with false
        // from their catch.
        SyncManager.getInstance().updateAddedEntities(status);
    }

    public boolean syncTaskGraph(){
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean success = false;

        try {
            realm.beginTransaction();
            // Returns what clearAllTaskInfo reports, or false if it or the commit throws.
            success = getOrchestrator().clearAllTaskInfo();
            realm.commitTransaction();
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "get Task graph details failed. Error: " + e.getMessage(), e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return success;
    }

    /**
     * Downloads the use-case configurations only; the transaction commits when that succeeds.
     */
    public boolean fetchConfiguration() {
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean success = false;
        try {
            realm.beginTransaction();
            // The commit runs whenever fetchAllUseCases returns, whether it reports true or false;
            // only an exception cancels the transaction.
            success = getOrchestrator().fetchAllUseCases();
            realm.commitTransaction();
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "fetch configuration failed. Error: " + e.getMessage(), e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            realm.close();
        }
        return success;
    }

    public boolean syncAllTaskGraphs(){
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean success = false;

        try {
            realm.beginTransaction();
            // The sync result overwrites the fetch result, so the method returns only forceSync's
            // outcome, and a false fetch still goes on to the sync.
            success = getOrchestrator().fetchExecutionGraph(null);
            success = getOrchestrator().forceSync();
            realm.commitTransaction();
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "get Task graph details failed. Error: " + e.getMessage(), e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return success;
    }

    public boolean refreshTaskStorage(){
        Realm realm = TaskStorageDatabase.getInstance().getRealm();
        boolean success = false;

        try {
            realm.beginTransaction();
            // Deletion goes through TaskStorageDatabase directly rather than the orchestrator,
            // inside the same begin, commit or cancel, and close pattern.
            success = TaskStorageDatabase.getInstance().deleteAllTaskData();
            realm.commitTransaction();
        } catch (Exception e) {
            AppLogger.logException("TaskEngineController", "get Task graph details failed. Error: " + e.getMessage(), e);
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return success;
    }

}

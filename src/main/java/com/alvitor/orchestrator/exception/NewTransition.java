/*
 * Handles updates for a task that is currently NEW. Only CANCELED, IN_PROGRESS and a repeated NEW
 * are accepted; each writes fields from the update onto the task and passes it to
 * storageService.persistTask. The other four targets throw TransitionException.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.beans.ConstructorProperties;

public class NewTransition extends TaskTransition {

    private OrchestratorService storageService;

    @ConstructorProperties({ "storageService" })
    public NewTransition(OrchestratorService storageService) {
        this.storageService = storageService;
    }

    @Override
    public void transitionToCanceled(TaskDto task, TaskDto update,
                                     Boolean persistChange) throws Exception {
        // Moving out of NEW copies only status and dependency value, and the caller's
        // persistChange flag is forwarded. Any attributes in the update are dropped.
        // transitionToInProgress below follows the same steps.
        task.setStatus(update.getStatus());
        task.setDependencyValue(update.getDependencyValue());
        storageService.persistTask(task, persistChange);
     }

    @Override
    public void transitionToCancelledAndMerged(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From NEW --> CANCELLED_AND_MERGED not supported");
    }

    @Override
    public void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From NEW --> COMPLETED not supported");
    }

    @Override
    public void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        task.setStatus(update.getStatus());
        task.setDependencyValue(update.getDependencyValue());
        storageService.persistTask(task, persistChange);
    }

    @Override
    public void transitionToIncompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From NEW --> INCOMPLETED not supported");
    }

    @Override
    public void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        // A repeated NEW update keeps the status, takes the update's dependency value and merges
        // attributes by name. It always persists with FALSE, whatever the caller passed.
        task.setDependencyValue(update.getDependencyValue());

        task.setTaskAttributes(
                mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

        storageService.persistTask(task, Boolean.FALSE);
     }

    @Override
    public void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From NEW --> NON_EXECUTABLE not supported");
    }
}

/*
 * Handles updates for a task whose current state is COMPLETED. A repeated COMPLETED update copies
 * the update's status and dependency value, merges attributes by name, and persists with the
 * caller's flag. An INCOMPLETED update does the same, but only when the storage service reports a
 * parent; otherwise it throws. An IN_PROGRESS update is not applied: the task is pinned back to
 * COMPLETED and handed to storageService.transitionTask. The other targets throw
 * TransitionException.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.beans.ConstructorProperties;

public class CompletedTransition extends TaskTransition {

    private OrchestratorService storageService;

    @ConstructorProperties({ "storageService" })
    public CompletedTransition(OrchestratorService storageService) {
        this.storageService = storageService;
    }

    @Override
    public void transitionToCanceled(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From COMPLETED --> CANCELED not supported");
    }

    @Override
    public void transitionToCancelledAndMerged(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From COMPLETED --> CANCELLED_AND_MERGED not supported");
    }

    @Override
    public void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange)
            throws Exception {

        task.setStatus(update.getStatus());
        task.setDependencyValue(update.getDependencyValue());

        // Existing attributes are kept, and the update's version wins for any shared name; see
        // TaskTransition.mergeAttributes.
        task.setTaskAttributes(
                mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

        storageService.persistTask(task, persistChange);
    }

    @Override
    public void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        // The IN_PROGRESS update is discarded: status is forced back to COMPLETED and dependency
        // value is set to -1. The task then goes to transitionTask with FALSE, so the caller's
        // persistChange flag is ignored on this path.
        task.setStatus(TaskStatus.COMPLETED);
        task.setDependencyValue(-1);
        storageService.transitionTask(task, Boolean.FALSE);
    }

    @Override
    public void transitionToIncompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        // Only a task with a parent may drop from COMPLETED to INCOMPLETED; a parentless task gets
        // a TransitionException that carries its toString().
        if (storageService.hasParent(task)) {
            task.setStatus(update.getStatus());
            task.setDependencyValue(update.getDependencyValue());

            task.setTaskAttributes(
                    mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

            storageService.persistTask(task, persistChange);
        } else {
            throw new TransitionException("COMPLETED --> INCOMPLETED not supported for task " + task.toString());
        }
    }

    @Override
    public void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From COMPLETED --> NEW not supported");
    }

    @Override
    public void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From COMPLETED --> NON_EXECUTABLE not supported");
    }
}

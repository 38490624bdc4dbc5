/*
 * Handles updates for a task that is currently NON_EXECUTABLE. No accepted path copies the
 * update's status. COMPLETED and a repeated NON_EXECUTABLE update take only the update's
 * dependency value and persist with FALSE. IN_PROGRESS sets the task to COMPLETED and re-enters
 * storageService.transitionTask. CANCELED, CANCELLED_AND_MERGED, INCOMPLETED and NEW throw
 * TransitionException.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.beans.ConstructorProperties;

public class NonExecutableTransition extends TaskTransition {

    private OrchestratorService storageService;

    @ConstructorProperties({ "storageService" })
    public NonExecutableTransition(OrchestratorService storageService) {
        this.storageService = storageService;
    }

    @Override
    public void transitionToCanceled(TaskDto task, TaskDto update,
                                     Boolean persistChange) throws Exception {
        throw new TransitionException("From NON_EXECUTABLE --> CANCELLED not supported");
    }

    @Override
    public void transitionToCancelledAndMerged(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From NON_EXECUTABLE --> CANCELLED_AND_MERGED not supported");
    }

    @Override
    public void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        // A COMPLETED update leaves the status as it was, and ignores both the update's attributes
        // and the caller's flag.
        task.setDependencyValue(update.getDependencyValue());
        storageService.persistTask(task, Boolean.FALSE);
    }

    @Override
    public void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        // The task gets status COMPLETED and dependency value -1. Unlike the COMPLETED and
        // INCOMPLETED handlers, which pass FALSE here, this one forwards the caller's
        // persistChange to transitionTask.
        task.setStatus(TaskStatus.COMPLETED);
        task.setDependencyValue(-1);
        storageService.transitionTask(task, persistChange);
    }

    @Override
    public void transitionToIncompleted(TaskDto task, TaskDto update,
                                     Boolean persistChange) throws Exception {
        throw new TransitionException("From NON_EXECUTABLE --> INCOMPLETED not supported");
    }

    @Override
    public void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From NON_EXECUTABLE --> NEW not supported");
    }

    @Override
    public void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        task.setDependencyValue(update.getDependencyValue());
        storageService.persistTask(task, Boolean.FALSE);
    }
}

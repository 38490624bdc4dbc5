/*
 * Rejects every state change asked of a task that is currently CANCELED: all seven transition
 * methods throw the unchecked TransitionException. None of them reads or writes the task or the
 * update, and none calls the storage service. A caller that picks a TaskTransition by the task's
 * current state therefore gets an exception for any target, CANCELED included.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.beans.ConstructorProperties;

public class CanceledTransition extends TaskTransition {

    private OrchestratorService storageService;

    @ConstructorProperties({ "storageService" })
    public CanceledTransition(OrchestratorService storageService) {
        this.storageService = storageService;
    }

    @Override
    public void transitionToCanceled(TaskDto task, TaskDto update, Boolean persistChange)
            throws Exception {
        // A repeated CANCELED update is refused too, so a duplicate cancel request fails instead
        // of being ignored.
        throw new TransitionException("From CANCELED --> CANCELED not supported");
    }

    @Override
    public void transitionToCancelledAndMerged(TaskDto task, TaskDto update,
                                               Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELED --> CANCELLED_AND_MERGED not supported");
    }

    @Override
    public void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELED --> COMPLETED not supported");
    }

    @Override
    public void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELED --> IN_PROGRESS not supported");
    }

    @Override
    public void transitionToIncompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELED --> INCOMPLETED not supported");
    }

    @Override
    public void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELED --> NEW not supported");
    }

    @Override
    public void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELED --> NON_EXECUTABLE not supported");
    }
}

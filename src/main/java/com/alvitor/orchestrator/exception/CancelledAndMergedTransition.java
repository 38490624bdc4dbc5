/*
 * Rejects every state change asked of a task that is currently CANCELLED_AND_MERGED. Each of the
 * seven methods throws the unchecked TransitionException before it touches the task or the update,
 * so nothing is persisted on any path. The task object is left exactly as it was passed in.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.beans.ConstructorProperties;

public class CancelledAndMergedTransition extends TaskTransition {

    private OrchestratorService storageService;

    /**
     * The annotation names the one constructor argument "storageService", so frameworks that map
     * properties to constructor parameters can create the handler.
     */
    @ConstructorProperties({ "storageService" })
    public CancelledAndMergedTransition(OrchestratorService storageService) {
        this.storageService = storageService;
    }

    @Override
    public void transitionToCanceled(TaskDto task, TaskDto update, Boolean persistChange)
            throws Exception {
        throw new TransitionException("From CANCELLED_AND_MERGED --> CANCELED not supported");
    }

    @Override
    public void transitionToCancelledAndMerged(TaskDto task, TaskDto update,
                                               Boolean persistChange) throws Exception {
        // A same-state update is refused here, unlike IN_PROGRESS, INCOMPLETED or NEW tasks, whose
        // same-state methods apply the update to the task and persist it.
        throw new TransitionException("From CANCELLED_AND_MERGED --> CANCELLED_AND_MERGED not supported");
    }

    @Override
    public void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELLED_AND_MERGED --> COMPLETED not supported");
    }

    @Override
    public void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELLED_AND_MERGED --> IN_PROGRESS not supported");
    }

    @Override
    public void transitionToIncompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELLED_AND_MERGED --> INCOMPLETED not supported");
    }

    @Override
    public void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELLED_AND_MERGED --> NEW not supported");
    }

    @Override
    public void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From CANCELLER_AND_MERGED --> NON_EXECUTABLE");
    }
}

/*
 * Handles updates for a task that is currently INCOMPLETED. Completion is allowed in two cases. A
 * task with a parent is checked for finished children only if it is composite, and its attributes
 * are merged. A parentless composite task must have all children done, and its attribute list is
 * replaced by the update's. A parentless, non-composite task cannot complete. An IN_PROGRESS
 * update is pinned back to INCOMPLETED, a repeated INCOMPLETED update is merged and persisted, and
 * the other targets throw.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.beans.ConstructorProperties;

public class IncompletedTransition extends TaskTransition {

    private OrchestratorService storageService;

    @ConstructorProperties({ "storageService" })
    public IncompletedTransition(OrchestratorService storageService) {
        this.storageService = storageService;
    }

    @Override
    public void transitionToCanceled(TaskDto task, TaskDto update, Boolean persistChange)
            throws Exception {
        throw new TransitionException("From INCOMPLETED --> CANCELED not supported");
    }

    @Override
    public void transitionToCancelledAndMerged(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From INCOMPLETED --> CANCELLED_AND_MERGED not supported");
    }

    @Override
    public void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange)
            throws Exception {
        // Checks run in order: parent first, then composite. A parentless, non-composite task
        // falls through to the final throw.
        if (storageService.hasParent(task)) {

            if (storageService.isComposite(task)) {
                if (!storageService.areChildrenDone(task)) {
                    throw new TransitionException(String.format(
                            "this task %s not is not eligible to be marked as completed from incomplete", task.toString()));
                }
            }

            task.setStatus(update.getStatus());
            task.setDependencyValue(update.getDependencyValue());

            task.setTaskAttributes(
                    mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

            storageService.persistTask(task, persistChange);

        } else if (storageService.isComposite(task)) {

            if (!storageService.areChildrenDone(task)) {
                throw new TransitionException(String.format(
                        "this task %s not is not eligible to be marked as completed", task.toString()));
            }

            task.setStatus(update.getStatus());
            task.setDependencyValue(update.getDependencyValue());

            // Unlike the parent branch, this branch does not merge. A non-empty update list
            // replaces the task's list outright and drops any attribute the update lacks; a null
            // or empty list keeps the existing attributes.
            if (update.getTaskAttributes() != null && !update.getTaskAttributes().isEmpty()) {
                task.setTaskAttributes(update.getTaskAttributes());
            }

            storageService.persistTask(task, persistChange);

        } else {
            throw new TransitionException("INCOMPLETED --> COMPLETED not supported for task " + task.toString());
        }
    }

    @Override
    public void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        // Status is forced back to INCOMPLETED and dependency value is set to -1 before
        // transitionTask is called with FALSE. The update's status and attributes and the caller's
        // flag are all ignored.
        task.setStatus(TaskStatus.INCOMPLETED);
        task.setDependencyValue(-1);
        storageService.transitionTask(task, Boolean.FALSE);
    }

    @Override
    public void transitionToIncompleted(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        task.setStatus(update.getStatus());
        task.setDependencyValue(update.getDependencyValue());

        task.setTaskAttributes(
                mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

        storageService.persistTask(task, persistChange);
    }

    @Override
    public void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From INCOMPLETED --> NEW not supported");
    }

    @Override
    public void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From INCOMPLETED --> NON_EXECUTABLE not supported");
    }
}

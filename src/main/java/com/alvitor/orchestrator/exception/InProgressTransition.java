/*
 * Handles updates for a task that is currently IN_PROGRESS. Moves to CANCELED, COMPLETED and
 * INCOMPLETED copy the update's status and dependency value, merge attributes by name, and persist
 * with the caller's flag. COMPLETED first requires that a composite task has all its children
 * done. A repeated IN_PROGRESS update keeps the status and refreshes dependency value and
 * attributes. CANCELLED_AND_MERGED, NEW and NON_EXECUTABLE throw TransitionException.
 */
package com.alvitor.orchestrator.exception;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.beans.ConstructorProperties;

public class InProgressTransition extends TaskTransition {

    private OrchestratorService storageService;

    @ConstructorProperties({ "storageService" })
    public InProgressTransition(OrchestratorService storageService) {
        this.storageService = storageService;
    }

    @Override
    public void transitionToCanceled(TaskDto task, TaskDto update,
                                     Boolean persistChange) throws Exception {

        task.setStatus(update.getStatus());
        task.setDependencyValue(update.getDependencyValue());

        task.setTaskAttributes(
                mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

        storageService.persistTask(task, persistChange);
    }

    @Override
    public void transitionToCancelledAndMerged(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From IN_PROGRESS --> CANCELLED_AND_MERGED not supported");
    }

    @Override
    public void transitionToCompleted(TaskDto task, TaskDto update, Boolean persistChange)
            throws Exception {

       // The children check runs only for composite tasks, and it runs before any field is
       // written, so a rejected completion leaves the task object unchanged.
       if (storageService.isComposite(task)) {
            if (!storageService.areChildrenDone(task)) {
                throw new TransitionException(String.format(
                        "this task %s not is not eligible to be marked as completed", task.toString()));
            }
       }

        task.setStatus(update.getStatus());
        task.setDependencyValue(update.getDependencyValue());

        task.setTaskAttributes(
                mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

        storageService.persistTask(task, persistChange);
    }

    @Override
    public void transitionToInProgress(TaskDto task, TaskDto update, Boolean persistChanges) throws Exception {

        // A null attribute list counts as size 0. After the merge the list is never null, because
        // mergeAttributes always returns a new list.
        int sizeBefore = task.getTaskAttributes() != null ? task.getTaskAttributes().size() : 0;

        task.setDependencyValue(update.getDependencyValue());

        task.setTaskAttributes(
                mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

        // only pass the caller's flag on when the merge added attributes
        Boolean persistChange =
                (sizeBefore == (task.getTaskAttributes() != null ? task.getTaskAttributes().size() : 0))
                        ? Boolean.FALSE : persistChanges;


        // Example: two existing attributes plus an update with one new name give size 3, so
        // persistChanges is forwarded. An update that only replaces an existing name keeps size 2
        // and persists with FALSE, even though a value changed.
        storageService.persistTask(task, persistChange);
    }

    @Override
    public void transitionToIncompleted(TaskDto task, TaskDto update,
                                        Boolean persistChange) throws Exception {
        task.setStatus(update.getStatus());
        task.setDependencyValue(update.getDependencyValue());

        task.setTaskAttributes(
                mergeAttributes(task.getTaskAttributes(), update.getTaskAttributes()));

        storageService.persistTask(task, persistChange);
    }

    @Override
    public void transitionToNew(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From IN_PROGRESS --> NEW not supported");
    }

    @Override
    public void transitionToNonExecutable(TaskDto task, TaskDto update, Boolean persistChange) throws Exception {
        throw new TransitionException("From IN_PROGRESS --> NON_EXECUTABLE not supported");
    }
}

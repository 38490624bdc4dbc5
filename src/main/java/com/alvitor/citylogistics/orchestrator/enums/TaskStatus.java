/*
 * Each task status constant acts both as the target of a state change and as a factory for its own
 * transition object. changeTaskStateFrom on a constant finds the source state by calling
 * getCurrentState on currentTask's own status. It then asks that source transition to move to the
 * state named by the constant receiving the call, passing both tasks and saveEntity through
 * unchanged. Transition objects are created anew on each call, each built around the given
 * OrchestratorService, so the enum itself keeps no state.
 */
package com.alvitor.citylogistics.orchestrator.enums;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.orchestrator.exception.CancelledAndMergedTransition;
import com.alvitor.orchestrator.exception.CanceledTransition;
import com.alvitor.orchestrator.exception.CompletedTransition;
import com.alvitor.orchestrator.exception.IncompletedTransition;
import com.alvitor.orchestrator.exception.InProgressTransition;
import com.alvitor.orchestrator.exception.NewTransition;
import com.alvitor.orchestrator.exception.NonExecutableTransition;
import com.alvitor.orchestrator.exception.TaskTransition;

public enum TaskStatus {

    /**
     * Initial status of the task on creation
     */
    NEW {
        // Example: if currentTask is IN_PROGRESS, this builds an InProgressTransition and calls
        // its transitionToNew, so the InProgressTransition's handling of a move to NEW is what
        // runs; any exception it throws passes straight to the caller.
        @Override
        public void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception {
            currentTask.getStatus().getCurrentState(connection).transitionToNew(currentTask, updatedTask, saveEntity);
        }

        // Returns a fresh NewTransition bound to connection; it is used when a task currently in
        // NEW is the source of a change.
        @Override
        public TaskTransition getCurrentState(OrchestratorService connection){
            return new NewTransition(connection);
        }
    },

    /**
     * Transitioned status of the task
     */
    IN_PROGRESS {
        @Override
        public void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception {
            currentTask.getStatus().getCurrentState(connection).transitionToInProgress(currentTask, updatedTask, saveEntity);
        }

        @Override
        public TaskTransition getCurrentState(OrchestratorService connection){
            return new InProgressTransition(connection);
        }

    },

    /**
     * Transitioned status of the task
     */
    COMPLETED {
        @Override
        public void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception {
            currentTask.getStatus().getCurrentState(connection).transitionToCompleted(currentTask, updatedTask, saveEntity);
        }

        @Override
        public TaskTransition getCurrentState(OrchestratorService connection){
            return new CompletedTransition(connection);
        }
    },

    /**
     * Transitioned status of the task
     */
    CANCELLED {
        @Override
        public void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception {
            currentTask.getStatus().getCurrentState(connection).transitionToCanceled(currentTask, updatedTask, saveEntity);
        }

        @Override
        public TaskTransition getCurrentState(OrchestratorService connection){
            return new CanceledTransition(connection);
        }
    },

    /**
     * INCOMPLETED follows the same double dispatch as the others, routing to
     * transitionToIncompleted on the transition of currentTask's present status.
     */
    INCOMPLETED {
        @Override
        public void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception {
            currentTask.getStatus().getCurrentState(connection).transitionToIncompleted(currentTask, updatedTask, saveEntity);
        }

        @Override
        public TaskTransition getCurrentState(OrchestratorService connection){
            return new IncompletedTransition(connection);
        }
    },

    /**
     * CANCELLED_AND_MERGED routes to transitionToCancelledAndMerged and, as a source, supplies a
     * CancelledAndMergedTransition.
     */
    CANCELLED_AND_MERGED {
        @Override
        public void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception {
            currentTask.getStatus().getCurrentState(connection).transitionToCancelledAndMerged(currentTask, updatedTask, saveEntity);
        }

        @Override
        public TaskTransition getCurrentState(OrchestratorService connection){
            return new CancelledAndMergedTransition (connection);
        }
    },
    /**
     * Status of the task that is raised un-actionable
     */
    NON_EXECUTABLE {
        @Override
        public void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception {
            currentTask.getStatus().getCurrentState(connection).transitionToNonExecutable(currentTask, updatedTask, saveEntity);
        }

        @Override
        public TaskTransition getCurrentState(OrchestratorService connection) {
            return new NonExecutableTransition(connection);
        }

    };

    /**
     * Entry point for a status change; currentTask must carry a non-null status, since its
     * getStatus() is dereferenced before any transition runs.
     */
    public abstract void changeTaskStateFrom(TaskDto currentTask, TaskDto updatedTask, OrchestratorService connection, Boolean saveEntity) throws Exception;

    /**
     * Maps this status to the transition object that handles moves away from it; callers get a new
     * instance each time.
     */
    public abstract TaskTransition getCurrentState(OrchestratorService connection) ;

}

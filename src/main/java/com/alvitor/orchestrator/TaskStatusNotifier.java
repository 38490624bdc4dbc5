package com.alvitor.orchestrator;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.orchestrator.util.TaskUtils;

import java.util.List;
import java.util.logging.Logger;

/**
 * Advances the workflow after a task's status changed. When a task reaches a terminal status, each
 * of its successors has one dependency less, and a successor left with none is started. When a
 * composite task starts, its children with no dependency are started.
 */
public class TaskStatusNotifier {
    private static final Logger LOGGER = Logger.getLogger(TaskStatusNotifier.class.getSimpleName());
    private final OrchestratorService service;

    public TaskStatusNotifier(OrchestratorService service) {
        this.service = service;
    }

    public void notifyStatusChange(TaskDto task, TaskStatus previousStatus) throws Exception {
        if (TaskUtils.isTerminal(task.getStatus()) && !TaskUtils.isTerminal(previousStatus)) {
            for (TaskDto successor : service.getDependentTasks(task)) {
                if (TaskUtils.isTerminal(successor.getStatus()))
                    continue;
                int dependency = Math.max(0, successor.getDependencyValue() - 1);
                successor.setDependencyValue(dependency);
                if (dependency == 0 && isStartable(successor))
                    start(successor);
                else
                    service.persistTask(successor, Boolean.FALSE);
            }
        } else if (task.getStatus() == TaskStatus.IN_PROGRESS && previousStatus != TaskStatus.IN_PROGRESS
                && service.isComposite(task)) {
            for (TaskDto child : service.findChildTasks(task)) {
                if (child.getStatus() == TaskStatus.NEW)
                    start(child);
            }
        }
    }

    /**
     * A NEW or NON_EXECUTABLE task may start when it has no parent or its parent is IN_PROGRESS.
     */
    private boolean isStartable(TaskDto task) throws Exception {
        if (task.getStatus() != TaskStatus.NEW && task.getStatus() != TaskStatus.NON_EXECUTABLE)
            return false;
        if (!service.hasParent(task))
            return true;
        List<TaskDto> parents = service.findTasksById(task.getParent());
        return !parents.isEmpty() && parents.get(0).getStatus() == TaskStatus.IN_PROGRESS;
    }

    private void start(TaskDto task) throws Exception {
        LOGGER.info("Making Task " + task.getTaskId() + " IN_PROGRESS via notifier");
        task.setStatus(TaskStatus.IN_PROGRESS);
        service.transitionTask(task, Boolean.TRUE);
    }
}

/*
 * Business interface of the task engine: it pulls rules, use cases and execution graphs from the
 * server, searches tasks, and updates tasks and their attributes, with every call declaring
 * OrchestrationException as its failure.
 */
package com.alvitor.orchestrator;

import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDetailsResponse;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.orchestrator.exception.OrchestrationException;

import java.util.List;

/**
 * The task engine's business API: sync of the workflow from the server, task search, and task and
 * attribute updates. TaskOrchestrator implements it.
 */
public interface OrchestratorApi {

    List<TaskDto> searchTask(SearchTaskDto searchTaskDto) throws OrchestrationException;

    Boolean fetchAllRules() throws OrchestrationException;

    Boolean updateAttributes(TaskDto taskDto) throws OrchestrationException;

    Boolean fetchAllUseCases() throws OrchestrationException;

    Boolean clearAllTaskInfo() throws OrchestrationException;

    List<ExecutionGraphDetailsResponse> getAllExecutionGraphDetails(Long accountId) throws OrchestrationException;

    Boolean forceSync() throws OrchestrationException;

    Boolean fetchExecutionGraph(Long pageId) throws OrchestrationException;

    Boolean updateTask(TaskDto taskDto) throws OrchestrationException;

    /**
     * Takes a whole list of tasks and, unlike the other update calls, returns no Boolean, so a
     * failure can only show as OrchestrationException.
     */
    void updateTaskListAttributes(List<TaskDto> tasks) throws OrchestrationException;
}

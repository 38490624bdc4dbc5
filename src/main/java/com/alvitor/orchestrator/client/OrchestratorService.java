/*
 * Exposes the task, graph, rule and use case operations the rest of the orchestrator calls, mostly
 * as thin wrappers over OrchestratorApi in OrchestratorServiceImpl. Status changes go through
 * transitionTask, which runs PRE rules, applies the new status, runs POST rules and reports the
 * change to a TaskStatusNotifier. Storage goes through persistTask, which saveTask and updateTasks
 * reuse. setRuleExecutor must be called before transitionTask, because the rule executor is not
 * supplied at construction.
 */
package com.alvitor.orchestrator.client;

import com.alvitor.citylogistics.networkModule.dtos.ExecutionGraphResponse;
import com.alvitor.citylogistics.networkModule.dtos.UseCaseResponse;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.ContextDto;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.RelationDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseDefinitionDto;
import com.alvitor.orchestrator.rules.RuleExecutor;

import java.util.List;
import java.util.Set;

public interface OrchestratorService {

    List<TaskDto> searchTasks(SearchTaskDto searchTaskDto) throws Exception;

    List<ExecutionGraphDto> searchExecutionGraphs(SearchExecutionGraphDto searchExecutionGraphDto) throws Exception;

    List<UseCaseDefinitionDto> getUseCaseDefinitions(Set<String> useCases) throws Exception;

    List<ContextDto> getContexts(List<String> contexts) throws Exception;

    void saveExecutionGraph(ExecutionGraphDto executionGraph) throws Exception;

    List<RuleDetailsDto> getRuleDetails() throws Exception;

    List<AttributeDefinitionDto> getAttributeDefinitions(List<Long> ids) throws Exception;

    /**
     * True when no child with dependency value 0 is still NEW or IN_PROGRESS; a task with no such
     * children counts as done.
     */
    boolean areChildrenDone(TaskDto taskDto) throws Exception;

    List<RelationDto> getRelations(List<String> taskIds) throws Exception;

    List<TaskDto> findTasksById(Long taskId) throws Exception;

    List<TaskDto> getDependentTasks(TaskDto task) throws Exception;

    void saveRuleDetails(List<RuleDetailsDto> ruleDetails) throws Exception;

    void storeExecutionGraph(ExecutionGraphResponse executionGraphResponse) throws Exception;

    /**
     * Stores each task without a remote update, then, if updateRemote is true, sends the whole
     * list to the network service in one call.
     */
    void updateTasks(List<TaskDto> taskDtos, Boolean updateRemote) throws Exception;

    void transitionTask(TaskDto taskDto, Boolean updateRemote) throws Exception;

    boolean hasParent(TaskDto taskDto);

    void saveTask(TaskDto taskDto, Boolean updateRemote) throws Exception;

    Boolean taskGraphExists(Long id) throws Exception;

    List<TaskDto> findTasksByParents(List<Long> taskIds) throws Exception;

    List<TaskDto> findChildTasks(TaskDto task) throws Exception;

    void setRuleExecutor(RuleExecutor executor);

    void saveUseCases(UseCaseResponse useCaseResponse) throws Exception;

    boolean isComposite(TaskDto task);

    Boolean isOperational() throws Exception;

    /**
     * Stamps the updated_time attribute before storing and yields true whenever no exception is
     * thrown.
     */
    Boolean persistTask(TaskDto task, Boolean updateRemote) throws Exception;

    Boolean isReady() throws Exception;
}

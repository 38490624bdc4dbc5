/*
 * Declares the operations that OrchestratorServiceImpl hands its storage and queries to: tasks,
 * execution graphs, relations, use case and attribute definitions, contexts, rule details, and
 * availability and readiness checks. Each operation can fail with OrchestratorException. Every
 * save and update returns a Boolean, which OrchestratorServiceImpl never reads.
 */
package com.alvitor.orchestrator.client;

import com.alvitor.orchestrator.exceptions.OrchestratorException;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.ContextDto;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.RelationDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseDefinitionDto;

import java.util.List;
import java.util.Set;

public interface OrchestratorApi {

    /**
     * The service fills one criterion per call: an id list, a numeric task id, or parent ids,
     * optionally with dependency value 0. Callers that take the first element rely on a non-empty
     * result.
     */
    List<TaskDto> searchTasks(SearchTaskDto searchTaskDto) throws OrchestratorException;

    List<ExecutionGraphDto> searchExecutionGraphs(SearchExecutionGraphDto searchExecutionGraphDto) throws OrchestratorException;

    List<UseCaseDefinitionDto> fetchUseCaseDefinitions(Set<String> useCases) throws OrchestratorException;

    List<ContextDto> fetchContexts(List<String> contexts) throws OrchestratorException;

    Boolean saveExecutionGraph(ExecutionGraphDto executionGraphDto) throws OrchestratorException;

    List<RuleDetailsDto> fetchRuleDetails() throws OrchestratorException;

    List<AttributeDefinitionDto> fetchAttributeDefinitions(List<Long> ids) throws OrchestratorException;

    Boolean saveUseCaseDefinitions(List<UseCaseDefinitionDto> useCases) throws OrchestratorException;

    Boolean hasTaskGraph(Long id) throws OrchestratorException;

    /**
     * Takes a task's string id; the service reads each relation's target id and looks that task
     * up.
     */
    List<RelationDto> fetchRelationsByTaskId(String id) throws OrchestratorException;

    List<RelationDto> fetchRelations(List<String> taskIds) throws OrchestratorException;

    Boolean checkReady() throws OrchestratorException;

    Boolean saveRuleDetails(List<RuleDetailsDto> ruleDetailsDto) throws OrchestratorException;

    Boolean saveAttributeDefinitions(List<AttributeDefinitionDto> attributeDefinitionsDto) throws OrchestratorException;

    Boolean checkAvailable() throws OrchestratorException;

    Boolean updateTask(TaskDto taskDto) throws OrchestratorException;
}

/*
 * Implements OrchestratorService as a lazily created singleton that delegates storage and queries
 * to OrchestratorApi and pushes selected updates to NetworkService. An incoming execution graph is
 * prepared before it is stored: every task is stamped with the graph id and given a count of
 * unfinished sources, then tasks and relations are copied into DTOs. A task transition reads the
 * stored status first, then runs PRE rules, the status change and POST rules through the
 * RuleExecutor before notifying TaskStatusNotifier. Every persisted task is stamped with an
 * updated_time attribute before it is written.
 */
package com.alvitor.orchestrator.client;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.networkModule.dtos.ExecutionGraphResponse;
import com.alvitor.citylogistics.networkModule.dtos.TaskGraphResponse;
import com.alvitor.citylogistics.networkModule.dtos.UseCaseDefinitionResponse;
import com.alvitor.citylogistics.networkModule.dtos.UseCaseResponse;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.ContextDto;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.RelationDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseDefinitionDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.orchestrator.TaskStatusNotifier;
import com.alvitor.orchestrator.rules.RuleExecutor;
import com.alvitor.orchestrator.util.TaskUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;

public class OrchestratorServiceImpl implements OrchestratorService {

    private final static Logger logger = Logger.getLogger(OrchestratorServiceImpl.class.getSimpleName());
    /**
     * Shared instance, created on the first getInstance call and kept for the life of the class.
     */
    private static OrchestratorServiceImpl orchestratorServiceImpl = null;
    private OrchestratorApi orchestratorApi;
    /**
     * Built with this instance at construction; transitionTask passes each status change to it
     * together with the previous status.
     */
    private TaskStatusNotifier notifier;
    /**
     * Stays null until setRuleExecutor is called, and transitionTask uses it without a check.
     */
    private RuleExecutor ruleExecutor;
    private NetworkService networkService;

    private OrchestratorServiceImpl(OrchestratorApi orchestratorApi, NetworkService networkService) {
        this.orchestratorApi = orchestratorApi;
        this.networkService = networkService;
        notifier = new TaskStatusNotifier(this);
    }

    /**
     * Mutates the DTOs in place. Callers pass a list built from the graph's task map values, so
     * the tasks inside the map itself receive the id.
     */
    private void assignTaskGraphId(List<TaskDto> tasks, Long taskGraphId) throws Exception {
        for (TaskDto taskDto : tasks)
            taskDto.setTaskGraphId(taskGraphId);
    }

    /**
     * Sets every attribute named updated_time, in any letter case, to the current epoch
     * milliseconds and marks it updated. If none exists, appends one, creating a new list when the
     * current list is null or empty. For example, attributes [status] become [status,
     * updated_time=now].
     */
    private void addUpdatedTimeAttribute(TaskDto taskDto) {
        boolean hasUpdatedTimeAttr = false;
        if (taskDto.getTaskAttributes() != null && !taskDto.getTaskAttributes().isEmpty()) {
            for (AttributesDto attr : taskDto.getTaskAttributes()) {
                if ("updated_time".equalsIgnoreCase(attr.getName())) {
                    attr.setValue(new Date().getTime());
                    attr.setIsUpdated(true);
                    hasUpdatedTimeAttr = true;
                }
            }
        }
        if (!hasUpdatedTimeAttr) {
            AttributesDto updatedTimeAttr = new AttributesDto("updated_time", new Date().getTime(), true);
            if (CollectionUtils.isEmpty(taskDto.getTaskAttributes())) {
                List<AttributesDto> taskAttributes = new ArrayList<>();
                taskAttributes.add(updatedTimeAttr);
                taskDto.setTaskAttributes(taskAttributes);
            } else {
                taskDto.getTaskAttributes().add(updatedTimeAttr);
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; later calls return it
     * and ignore their arguments.
     */
    public static synchronized OrchestratorServiceImpl getInstance(OrchestratorApi orchestrator, NetworkService id) {
        if (orchestratorServiceImpl == null)
            orchestratorServiceImpl = new OrchestratorServiceImpl(orchestrator, id);
        return orchestratorServiceImpl;
    }

    /**
     * Searches by a one-element id list; callers take get(0), so an unknown id raises
     * IndexOutOfBoundsException.
     */
    private List<TaskDto> fetchTaskById(String taskId) throws Exception {
        SearchTaskDto searchDto = new SearchTaskDto();
        searchDto.setIds(Collections.singletonList(taskId));
        return orchestratorApi.searchTasks(searchDto);
    }

    /**
     * Must run before toExecutionGraphDto, which copies these same mutated task objects into the
     * saved graph.
     */
    private void prepareGraphTasks(ExecutionGraphResponse egResponse) throws Exception {
        assignTaskGraphId(new ArrayList<>(egResponse.getGraph().getTasks().values()), egResponse.getTaskGraphId());
        updateDependencyCounts(egResponse);
    }

    private ExecutionGraphDto toExecutionGraphDto(ExecutionGraphResponse egResponse) {

        // One Calendar converts both epoch-millisecond stamps; getTime returns a separate Date
        // each time, so created and updated do not share an object.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(egResponse.getCreatedAt());
        Date created = calendar.getTime();
        calendar.setTimeInMillis(egResponse.getUpdatedAt());
        Date updated = calendar.getTime();
        calendar.setTimeInMillis(egResponse.getUpdatedAt());

        return new ExecutionGraphDto(egResponse.getTaskGraphId(), egResponse.getTaskGraphStatus(),
                toTaskGraphDto(egResponse), egResponse.getContext(),
                created, updated);
    }

    /**
     * Flattens the source-to-targets map, keyed by numeric ids, into pairs of the tasks' own ids.
     * For example, relations {1:[2,3]} yield two relations, from task 1's id to the ids of tasks 2
     * and 3. Null relations give an empty list, and every id in the map must be present in the
     * task map.
     */
    private List<RelationDto> toRelationDtos(TaskGraphResponse graphResponse) {
        List<RelationDto> relations = new ArrayList<>();
        Map<Long, List<Long>> sourceTargets = graphResponse.getRelations();
        Map<Long, TaskDto> taskMap = graphResponse.getTasks();
        if (graphResponse.getRelations() != null) {
            for (Long sourceTaskId : sourceTargets.keySet()) {
                TaskDto sourceTask = taskMap.get(sourceTaskId);
                for (Long targetTaskId : sourceTargets.get(sourceTaskId)) {
                    TaskDto targetTask = taskMap.get(targetTaskId);
                    relations.add(new RelationDto(sourceTask.getId(), targetTask.getId()));
                }
            }
        }
        return relations;
    }

    private TaskGraphDto toTaskGraphDto(ExecutionGraphResponse egResponse) {
        // Tasks come out in the task map's iteration order.
        List<TaskDto> taskDtos = new ArrayList<>(egResponse.getGraph().getTasks().values());
        List<RelationDto> relationDtos = toRelationDtos(egResponse.getGraph());
        return new TaskGraphDto(taskDtos, relationDtos);
    }

    // A target depends on every source that has not reached a terminal status yet
    private void updateDependencyCounts(ExecutionGraphResponse egResponse) {
        // Counts are added to whatever dependency value a task already has, once per incoming
        // edge, so a target with two unfinished sources gains 2. findChildTasks later searches for
        // value 0, so only tasks with no unfinished source are found there.
        Map<Long, List<Long>> srcTargets = egResponse.getGraph().getRelations();
        if (srcTargets == null)
            return;
        Map<Long, TaskDto> taskMap = egResponse.getGraph().getTasks();
        for (Long sourceTaskId : srcTargets.keySet()) {
            for (Long targetTaskId : srcTargets.get(sourceTaskId)) {
                TaskDto target = taskMap.get(targetTaskId);
                TaskDto source = taskMap.get(sourceTaskId);
                if (!TaskUtils.isTerminal(source.getStatus())) {
                    target.setDependencyValue(target.getDependencyValue() + 1);
                }
            }
        }
    }


    /**
     * Uses the values of each response's task graph prototype map as its task catalog list, stored
     * as a raw List.
     */
    public List<UseCaseDefinitionDto> toUseCaseDefinitionDtos(List<UseCaseDefinitionResponse> responseList) {
        List<UseCaseDefinitionDto> useCaseDefinitionDtos = new ArrayList<>();
        for (UseCaseDefinitionResponse response : responseList) {
            List taskCatalogDtos = new ArrayList<>(response.getTaskGraphPrototype().values());
            useCaseDefinitionDtos.add(new UseCaseDefinitionDto(response.getName(), response.getVersion(), taskCatalogDtos));
        }
        return useCaseDefinitionDtos;
    }

    @Override
    public List<TaskDto> searchTasks(SearchTaskDto searchTaskDto) throws Exception {
        return orchestratorApi.searchTasks(searchTaskDto);
    }

    @Override
    public List<ExecutionGraphDto> searchExecutionGraphs(SearchExecutionGraphDto searchExecutionGraphDto) throws Exception {
        return orchestratorApi.searchExecutionGraphs(searchExecutionGraphDto);
    }

    @Override
    public List<UseCaseDefinitionDto> getUseCaseDefinitions(Set<String> useCases) throws Exception {
        return orchestratorApi.fetchUseCaseDefinitions(useCases);
    }

    @Override
    public List<ContextDto> getContexts(List<String> contexts) throws Exception {
        return orchestratorApi.fetchContexts(contexts);
    }

    @Override
    public void saveExecutionGraph(ExecutionGraphDto executionGraphDto) throws Exception {
        orchestratorApi.saveExecutionGraph(executionGraphDto);
    }

    @Override
    public List<RuleDetailsDto> getRuleDetails() throws Exception {
        return orchestratorApi.fetchRuleDetails();
    }

    @Override
    public List<AttributeDefinitionDto> getAttributeDefinitions(List<Long> ids) throws Exception {
        return orchestratorApi.fetchAttributeDefinitions(ids);
    }

    /**
     * Stops at the first child that is NEW or IN_PROGRESS; any other status counts as finished.
     */
    @Override
    public boolean areChildrenDone(TaskDto task) throws Exception {
        // Check if children are terminal
        for (TaskDto childTask : findChildTasks(task)) {
            if (childTask.getStatus().equals(TaskStatus.NEW) || childTask.getStatus().equals(TaskStatus.IN_PROGRESS))
                return false;
        }
        return true;
    }

    @Override
    public List<RelationDto> getRelations(List<String> taskIds) throws Exception {
        return orchestratorApi.fetchRelations(taskIds);
    }

    /**
     * Matches on the numeric taskId field, unlike fetchTaskById, which matches the string id.
     */
    @Override
    public List<TaskDto> findTasksById(Long taskId) throws Exception {
        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTaskId(taskId);
        return orchestratorApi.searchTasks(searchTaskDto);
    }

    /**
     * Fetches relations for this task's string id, then issues one search per relation for its
     * target, keeping relation order. A target missing from storage raises
     * IndexOutOfBoundsException.
     */
    @Override
    public List<TaskDto> getDependentTasks(TaskDto task) throws Exception {
        List<RelationDto> relationDtos = orchestratorApi.fetchRelationsByTaskId(task.getId());
        List<TaskDto> dependentTasks = new ArrayList<>();
        for (RelationDto relation : relationDtos) {
            dependentTasks.add(fetchTaskById(relation.getTargetTaskId()).get(0));
        }
        return dependentTasks;
    }

    @Override
    public void saveRuleDetails(List<RuleDetailsDto> ruleDetails) throws Exception {
        orchestratorApi.saveRuleDetails(ruleDetails);
    }

    /**
     * Order matters: graph ids and dependency counts are written into the task objects before
     * those objects are copied into the DTO that is saved.
     */
    @Override
    public void storeExecutionGraph(ExecutionGraphResponse egResponse) throws Exception {
        prepareGraphTasks(egResponse);
        ExecutionGraphDto executionGraphDto = toExecutionGraphDto(egResponse);
        orchestratorApi.saveExecutionGraph(executionGraphDto);
    }

    @Override
    public void updateTasks(List<TaskDto> taskDtos, Boolean updateRemote) throws Exception {
        // Passes false so each task is stored locally only; the remote update happens once below
        // for the whole list.
        for (TaskDto taskDto : taskDtos) {
            persistTask(taskDto, false);
        }
        if (updateRemote) {
            networkService.updateTaskListAttributes(taskDtos);
        }
    }

    @Override
    public void transitionTask(TaskDto taskDto, Boolean updateRemote) throws Exception {
        // The log prefix shows the incoming status, while existingStatus below holds the stored
        // one.
        String basePattern = "updateTask: Type " + taskDto.getType() + " id " + taskDto.getTaskId() + " status " + taskDto.getStatus().name() + " ";
        logger.info(basePattern + "called");
        // Reads the stored copy by string id. Its status is captured once and passed unchanged to
        // both rule phases and the notifier.
        TaskDto existingTask = fetchTaskById(taskDto.getId()).get(0);

        TaskStatus existingStatus = existingTask.getStatus();

        // A PRE rule failure propagates from here, before the status change is applied.
        ruleExecutor.executeRules(new RuleEvaluationContext(taskDto, existingStatus), "PRE");

        // The target status decides how to move from the stored task, and it receives this service
        // and the updateRemote flag.
        taskDto.getStatus().changeTaskStateFrom(existingTask, taskDto, this, updateRemote);

        ruleExecutor.executeRules(new RuleEvaluationContext(taskDto, existingStatus), "POST");

        logger.info(basePattern + "Calling orchestrator with old status: " + existingStatus.name());

        // Reached only when both rule phases and the transition succeed.
        notifier.notifyStatusChange(taskDto, existingStatus);
        logger.info(basePattern + "complete");
    }

    @Override
    public boolean hasParent(TaskDto task) {
        return (task.getParent() != null);
    }

    @Override
    public void saveTask(TaskDto taskDto, Boolean updateRemote) throws Exception {
        persistTask(taskDto, updateRemote);
    }

    @Override
    public Boolean taskGraphExists(Long taskId) throws Exception {
        return orchestratorApi.hasTaskGraph(taskId);
    }

    @Override
    public List<TaskDto> findTasksByParents(List<Long> taskIds) throws Exception {
        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setParents(taskIds);
        return orchestratorApi.searchTasks(searchTaskDto);
    }

    /**
     * Matches children by the parent's numeric taskId and keeps only those with dependency value
     * 0, so children still waiting on unfinished sources are left out.
     */
    @Override
    public List<TaskDto> findChildTasks(TaskDto parentTask) throws Exception {
        SearchTaskDto searchDto = new SearchTaskDto();
        searchDto.setDependencyValue(0);
        searchDto.setParents(Collections.singletonList(parentTask.getTaskId()));
        return orchestratorApi.searchTasks(searchDto);
    }

    @Override
    public void setRuleExecutor(RuleExecutor ruleExecutor) {
        this.ruleExecutor = ruleExecutor;
    }

    @Override
    public void saveUseCases(UseCaseResponse useCaseResponse) throws Exception {
        // Use case definitions are saved before attribute definitions, so a failure in the first
        // save skips the second; both Boolean results are ignored.
        List<UseCaseDefinitionDto> useCaseDefinitionDtos = toUseCaseDefinitionDtos(useCaseResponse.getUseCaseDefinitions());
        orchestratorApi.saveUseCaseDefinitions(useCaseDefinitionDtos);
        orchestratorApi.saveAttributeDefinitions(useCaseResponse.getAttributeDefinitions());
    }

    @Override
    public boolean isComposite(TaskDto task) {
        // A null flag counts as not composite.
        return task.getIsComposite() != null && task.getIsComposite();
    }

    @Override
    public Boolean isOperational() throws Exception {
        // Maps to the API's checkAvailable; isReady maps to checkReady.
        return orchestratorApi.checkAvailable();
    }

    @Override
    public Boolean persistTask(TaskDto taskDto, Boolean updateRemote) throws Exception {
        // The timestamp is added to the passed object itself, so the caller sees the new
        // updated_time attribute.
        addUpdatedTimeAttribute(taskDto);
        orchestratorApi.updateTask(taskDto);
        if (updateRemote)
            networkService.updateTask(taskDto);
        // Returns true whenever no exception is thrown; the API's Boolean result is not consulted.
        return true;
    }

    @Override
    public Boolean isReady() throws Exception {
        return orchestratorApi.checkReady();
    }
}

/*
 * Keeps one process-wide orchestrator that links the network service, which supplies rules, use
 * cases and execution graphs, with the storage-side OrchestratorService, a subject attribute cache
 * and a rule executor. A full sync runs forceSync, then fetchAllRules, fetchAllUseCases and
 * fetchExecutionGraph; the last stores each graph and, for ACTIVE graphs, runs orchestrateGraph to
 * move ready tasks to IN_PROGRESS. Queries go through searchTask, which adds children and
 * successors to each task via updateTaskDetails. Task changes go through updateTask,
 * updateAttributes and updateTaskListAttributes. Public operations rewrap any failure as an
 * OrchestrationException carrying only the original message.
 */
package com.alvitor.orchestrator;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.networkModule.dtos.ExecutionGraphResponse;
import com.alvitor.citylogistics.networkModule.dtos.UseCaseResponse;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDetailsResponse;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.RelationDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.ExecutionGraphStatus;
import com.alvitor.citylogistics.orchestrator.enums.SortOrder;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.orchestrator.core.validation.ValidationException;
import com.alvitor.orchestrator.exception.OrchestrationException;
import com.alvitor.orchestrator.rules.RuleExecutor;
import com.alvitor.util.reflect.GroupingUtils;
import com.alvitor.util.reflect.PropertyList;
import com.alvitor.orchestrator.util.timing.StopwatchLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

import org.apache.commons.collections.CollectionUtils;

/**
 * The Class TaskOrchestrator implements interface {@link OrchestratorApi}.
 */
public class TaskOrchestrator implements OrchestratorApi {
	/** The logger. */
	private static final Logger LOGGER = Logger.getLogger(TaskOrchestrator.class
			.getSimpleName());

	/** The instance. */
	private static TaskOrchestrator instance = null;

	/** The network service object. */
	private NetworkService networkService;

	/** The storage service object. */
	private OrchestratorService orchestratorService;

	/** The attribute cache object. */
	private SubjectAttributeCache attributeCache;

	/** The rule cache object. */
	private RuleExecutor ruleCache;

	/**
	 * Private constructor.
	 *
	 * @param networkService
	 *            the network service
	 * @param orchestratorService
	 *            the storage service
	 */
	private TaskOrchestrator(NetworkService networkService,
			OrchestratorService orchestratorService) {

		// getInstance runs this constructor at most once, so these two services stay fixed for the
		// life of the process.
		this.networkService = networkService;
		this.orchestratorService = orchestratorService;

		// Both caches are built over the same storage service, and the rule executor is then
		// handed back to that service, so the service and the executor hold references to each
		// other.
		this.attributeCache = new SubjectAttributeCache(orchestratorService);
		this.ruleCache = new RuleExecutor(networkService, orchestratorService);
		this.orchestratorService.setRuleExecutor(ruleCache);
	}

	/**
	 * Checks if the given task(grandparent) has an eventual dependency on executable task.
	 *
	 * @param task
	 *            the grandparent task
	 * @return true, if it has dependency on executable task
	 * @throws Exception
	 *             the Exception
	 */
	private Boolean hasExecutableDependency(final TaskDto task) throws Exception {

		// Walks the dependency chain depth-first and returns TRUE at the first NEW task it meets;
		// a null or empty result from getDependentTasks yields FALSE.
		List<TaskDto> dependentTasks = this.orchestratorService.getDependentTasks(task);

		if (!CollectionUtils.isEmpty(dependentTasks)) {
			// Only NON_EXECUTABLE tasks are followed further, so a chain NON_EXECUTABLE ->
			// NON_EXECUTABLE -> NEW returns TRUE, while a chain that first meets IN_PROGRESS or
			// COMPLETED stops that branch.
			for (TaskDto parent : dependentTasks) {
				//if a direct parent is executable them return true
				if (parent.getStatus().equals(TaskStatus.NEW))
					return Boolean.TRUE;

				//if a parent is non executable, check for grandparent.
				if (parent.getStatus().equals(TaskStatus.NON_EXECUTABLE))
					if (hasExecutableDependency(parent)) {
						return Boolean.TRUE;
					}
			}
		}

		return Boolean.FALSE;
	}

	/**
	 * Gets the single instance of TaskOrchestrator.
	 *
	 * @param networkService
	 *            the network service
	 * @param orchestratorService
	 *            the storage service
	 * @return single instance
	 */
	public static synchronized TaskOrchestrator getInstance(NetworkService networkService,
			OrchestratorService orchestratorService) {
		// Only the first call's arguments are used; later calls return the existing instance and
		// ignore the services they pass.
		if (instance == null)
			instance = new TaskOrchestrator(networkService, orchestratorService);

		return instance;
	}

	/**
	 * Moves the ready tasks with 0 dependency value of a graph to IN_PROGRESS.
	 *
	 * @param taskGraphId
	 *            the task gaph id
	 * @throws Exception
	 *             the exception
	 */
	private void orchestrateGraph(Long taskGraphId) throws Exception {
		String msg = "orchestrate for graphId: " + taskGraphId + " ";
		LOGGER.info(msg + "called");

		// Selects tasks of this graph whose dependency value is 0.
		SearchTaskDto searchTaskDto = new SearchTaskDto();
		searchTaskDto.setDependencyValue(0);
		searchTaskDto.setTaskGraphId(taskGraphId);

		List<TaskDto> tasks = orchestratorService.searchTasks(searchTaskDto);
		LOGGER.info(msg + "Found tasks with 0 dependency value. Size: " + tasks.size());

		// The set keeps each parent id once, so a parent shared by several ready tasks is looked
		// up only once.
		Set<Long> parentIds = new HashSet<Long>();

		for (TaskDto task : tasks) {
			if (task.getParent() != null) {
				parentIds.add(task.getParent());
			}
		}

		Map<Long, TaskDto> parentTasks = new HashMap<Long, TaskDto>();

		// Each parent is read by id within the same graph; the lookup expects at least one match,
		// since get(0) on an empty list throws IndexOutOfBoundsException.
		for (Long parentId : parentIds) {
			SearchTaskDto searchParentTaskDto = new SearchTaskDto();
			searchParentTaskDto.setTaskId(parentId);
			searchParentTaskDto.setTaskGraphId(taskGraphId);

			parentTasks.put(parentId,
					orchestratorService.searchTasks(searchParentTaskDto).get(0));
		}

		LOGGER.info(msg + "orchestration to start for tasks of length: " + tasks.size());

		// A task is promoted only if it has no parent or its parent is IN_PROGRESS, and it is
		// either NEW or NON_EXECUTABLE with an executable dependency. Example: a NEW root task is
		// promoted, while a NEW task whose parent is still NEW is skipped. Because &&
		// short-circuits, hasExecutableDependency runs only for NON_EXECUTABLE tasks that have
		// already passed the parent check.
		for (TaskDto task : tasks) {
			if ((task.getParent() == null || parentTasks.get(task.getParent())
					.getStatus().equals(TaskStatus.IN_PROGRESS))
					&& (task.getStatus().equals(TaskStatus.NEW) || (task.getStatus()
							.equals(TaskStatus.NON_EXECUTABLE) && hasExecutableDependency(task)))) {
				LOGGER.info("Making Task " + task.getTaskId()
						+ " IN_PROGRESS via orchestration");
				task.setStatus(TaskStatus.IN_PROGRESS);
				// The status is set on the DTO first, so transitionTask receives the new
				// IN_PROGRESS status.
				orchestratorService.transitionTask(task, Boolean.TRUE);
			}
		}

		LOGGER.info(msg + "Complete");
	}

	/**
	 * Transform execution graphs into execution graph details list.
	 *
	 * @param graphs
	 *            the list of graphs
	 * @return the execution graph details list
	 */
	private List<ExecutionGraphDetailsResponse> transformToDetailsResponses(
			List<ExecutionGraphDto> graphs) {
		LOGGER.info("transformToExecutionGraphDetailsResponses called");
		List<ExecutionGraphDetailsResponse> details = new ArrayList<ExecutionGraphDetailsResponse>();

		for (ExecutionGraphDto executionGraphDto : graphs) {
			LOGGER.info("transformToExecutionGraphDetailsResponses GraphId: "
					+ executionGraphDto.getTaskGraphId() + " Starting transformation");

			Long tgId = executionGraphDto.getTaskGraphId();
			String status = executionGraphDto.getTaskGraphStatus();

			// The set keeps each use case name once, so the resulting list has no duplicates and
			// no guaranteed order.
			Set<String> useCases = new HashSet<String>();

			for (TaskDto taskDto : executionGraphDto.getGraph().getTask()) {
				useCases.add(taskDto.getUseCase());
			}

			List<String> usecases = new ArrayList<String>();
			usecases.addAll(useCases);

			// The attribute list passed to each response is always empty.
			List<AttributesDto> graphAttributes = new ArrayList<AttributesDto>();

			details.add(new ExecutionGraphDetailsResponse(tgId, status, usecases,
					graphAttributes, executionGraphDto.getCreatedAt(),
					executionGraphDto.getUpdatedAt()));
			LOGGER.info("transformToExecutionGraphDetailsResponses GraphId: "
					+ executionGraphDto.getTaskGraphId() + " Completed transformation");
		}
		LOGGER.info("transformToExecutionGraphDetailsResponses complete");
		return details;

	}

	/**
	 * Update task details by accessing attribute caches.
	 *
	 * @param tasks
	 *            the tasks
	 * @throws Exception
	 *             the exception
	 */
	private void updateTaskDetails(final List<TaskDto> tasks) throws Exception {

		// A null or empty list leaves nothing to enrich, so the method returns without touching
		// the caches or storage.
		if (tasks != null && !tasks.isEmpty()) {
			StopwatchLogger timer = new StopwatchLogger("searchTask",
					"updateTaskDetails[" + Thread.currentThread().getName() + "]");

			// Subject attributes are loaded into the tasks before the dependency and relation
			// lookups.
			attributeCache.loadSubjectAttributes(tasks);
			timer.lap("get Subject Attribute done");

			// The condition rejects composite tasks, so child tasks are looked up only for parents
			// that are not composite.
			PropertyList<Long> taskIds = new PropertyList<Long>(tasks,
					TaskDto.class, "getTaskId", new PropertyList.Condition<TaskDto>() {
						@Override
						public boolean test(TaskDto task) {
							return !orchestratorService.isComposite(task);
						}
					});

			List<TaskDto> dependentTasks = orchestratorService.findTasksByParents(taskIds);

			timer.lap("getSubTasks done");

			// Relations are requested using the getId values, a different identifier from the
			// getTaskId values used for child lookups.
			List<RelationDto> dependentTaskRelations = orchestratorService
					.getRelations(new PropertyList<String>(tasks, TaskDto.class,
							"getId"));

			timer.lap("getSuccessorTaskRelations done");

			// Grouping children by getParent and relations by getSourceTaskId turns the per-task
			// filtering below into map lookups.
			Map<Long, List<TaskDto>> dependentTasksByParentMap = GroupingUtils.groupBy(
					dependentTasks, "getParent");
			Map<String, List<RelationDto>> dependentTaskRelationsMap = GroupingUtils
					.groupBy(dependentTaskRelations, "getSourceTaskId");

			for (TaskDto task : tasks) {

				// Child tasks are keyed by the parent's taskId, a Long, so the lookup uses
				// getTaskId directly.
				if (dependentTasksByParentMap.containsKey(task.getTaskId())) {
					List<TaskDto> dependentTasksFilter = dependentTasksByParentMap
							.get(task.getTaskId());
					task.setDependentTaskIds(new PropertyList<String>(
							dependentTasksFilter, TaskDto.class, "getId"));
				}

				// Relation groups are keyed by strings, so getId is turned into a String by
				// concatenation; a task with no entry keeps its current successorIds.
				if (dependentTaskRelationsMap.containsKey("" + task.getId())) {
					List<RelationDto> taskRelationsFilter = dependentTaskRelationsMap
							.get("" + task.getId());
					task.setSuccessorIds(new PropertyList<String>(
							taskRelationsFilter, RelationDto.class,
							"getTargetTaskId"));
				}
			}

			// The final lap is recorded before the stopwatch is stopped, so it covers the whole
			// enrichment.
			timer.lap("updateTaskDetails completes");
			timer.stop();
		}
	}

	/** {@inheritDoc} **/
	@Override
	public List<TaskDto> searchTask(SearchTaskDto searchTaskDto)
			throws OrchestrationException {
		String msg = "searchTask [" + Thread.currentThread().getName() + "] ";
		LOGGER.info(msg + searchTaskDto.getTaskGraphId() + " called ");
		try {
			// A null result is passed on, since updateTaskDetails ignores null lists and the log
			// lines print null instead of a size.
			List<TaskDto> tasks = orchestratorService.searchTasks(searchTaskDto);

			LOGGER.info(msg
					+ searchTaskDto.getTaskGraphId()
					+ "Search task found "
					+ (tasks != null ? tasks.size() : null) + " tasks");

			// Tasks are enriched in place, so the list returned is the same one the storage
			// service produced.
			updateTaskDetails(tasks);
			LOGGER.info(msg + searchTaskDto.getTaskGraphId()
					+ "Search task done. Updated task details for "
					+ (tasks != null ? tasks.size() : null) + " tasks");

			return tasks;
		} catch (Exception ex) {
			// Only the message is kept in the rethrown OrchestrationException; the cause itself is
			// not attached.
			LOGGER.severe(msg + searchTaskDto.getTaskGraphId()
					+ "Exception while searching tasks. Error: " + ex.getMessage()
					+ ". Stacktrace: " + ex.getStackTrace());
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/** {@inheritDoc} **/
	@Override
	public Boolean fetchAllRules() throws OrchestrationException {
		LOGGER.info("fetchAllRules called ");
		try {
			// The rule cache is cleared before anything is fetched, so if a later step throws, the
			// cache stays empty until the next successful call.
			ruleCache.clear();

			// The return value of isReady is not used; only an exception from it stops the call.
			orchestratorService.isReady();

			List<RuleDetailsDto> rules = networkService.fetchRules();

			// Rules are saved to storage before being loaded into the executor, so both hold the
			// same downloaded list.
			orchestratorService.saveRuleDetails(rules);

			ruleCache.loadRules(rules);
			LOGGER.info("fetchAllRules Successfully fetched rules. Total rules downloaded: "
					+ (rules != null ? rules.size() : null));
			return Boolean.TRUE;
		} catch (Exception ex) {
			LOGGER.severe("fetchAllRules Exception while fetching rules. Error: "
					+ ex.getMessage() + ". Stacktrace: " + ex.getStackTrace());
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/** {@inheritDoc} **/
	@Override
	public Boolean updateAttributes(TaskDto taskDto) throws OrchestrationException {
		// Stays false unless at least one attribute carries an explicit TRUE isUpdated flag; null
		// flags count as not updated.
		Boolean isUpdated = false;
		String msg = "updateAttributes Type: " + taskDto.getType() + " Id: "
				+ taskDto.getTaskId() + " Status: " + taskDto.getStatus().name() + " ";
		try {
			// The loop stops at the first updated attribute, because one is enough to set the
			// flag.
			if (CollectionUtils.isNotEmpty(taskDto.getTaskAttributes())) {
				for (AttributesDto dto : taskDto.getTaskAttributes()) {
					if (dto.getIsUpdated() != null && dto.getIsUpdated() == true) {
						isUpdated = true;
						break;
					}
				}
			}

			// The task is saved even when no attribute changed; the flag only tells saveTask
			// whether any attribute was updated.
			orchestratorService.saveTask(taskDto, isUpdated);
			LOGGER.info(msg + "Update attributes successful");
			return Boolean.TRUE;
		} catch (Exception ex) {
			LOGGER.severe(msg
					+ "Exception while updating attributes of a task. Error: "
					+ ex.getMessage() + ". Stacktrace: " + Arrays.toString(ex.getStackTrace()));
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/** {@inheritDoc} **/
	@Override
	public Boolean fetchAllUseCases() throws OrchestrationException {
		LOGGER.info("fetchAllUseCases called ");
		try {
			// The attribute cache is cleared before the use cases are fetched and saved.
			this.attributeCache.clear();

			UseCaseResponse useCases = networkService.fetchUseCases();

			orchestratorService.saveUseCases(useCases);

			LOGGER.info("fetchAllUseCases Successfully fetched usecases. Total usecases downloaded: "
					+ useCases.getUseCaseDefinitions().size());
			return Boolean.TRUE;
		} catch (Exception ex) {
			LOGGER.severe("fetchAllUseCases Exception while fetching usecases. Error: "
					+ ex.getMessage() + ". Stacktrace: " + ex.getStackTrace());
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/** {@inheritDoc} **/
	@Override
	public Boolean clearAllTaskInfo() throws OrchestrationException {
		LOGGER.info("clearAllTaskInfo called ");
		try {
			// When the network service reports false, the call returns false and leaves storage
			// untouched.
			Boolean response = networkService.forceSync();

			if (!response) {
				LOGGER.info("clearAllTaskInfo Network service returned false for forceSync. Skipping clearing task info");
				return response;
			}

			// Otherwise the result of taskGraphExists(null) is what this call returns.
			return orchestratorService.taskGraphExists(null);
		} catch (Exception ex) {
			LOGGER.severe("clearAllTaskInfo Exception while clearing all task info. Error: "
					+ ex.getMessage() + ". Stacktrace: " + Arrays.toString(ex.getStackTrace()));
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/** {@inheritDoc} **/
	@Override
	public List<ExecutionGraphDetailsResponse> getAllExecutionGraphDetails(
			Long accountId) throws OrchestrationException {
		LOGGER.info("getAllExecutionGraphDetails called ");
		SearchExecutionGraphDto searchDto = new SearchExecutionGraphDto();
		// Graphs are requested in descending order, and that order is kept in the response list.
		searchDto.setSortOrder(SortOrder.DESCENDING);
		try {
			List<ExecutionGraphDto> graphs = orchestratorService
					.searchExecutionGraphs(searchDto);

			// An empty store triggers one full forceSync, and storage is then searched again once.
			if (graphs == null || graphs.isEmpty()) {
				LOGGER.info("getAllExecutionGraphDetails No graphs found in storage service. Fetching from server.");
				forceSync();
				graphs = orchestratorService.searchExecutionGraphs(searchDto);
			}

			LOGGER.info("getAllExecutionGraphDetails Total graphs found: "
					+ (graphs != null ? graphs.size() : null));

			// Graphs become summaries holding id, status, distinct use cases and timestamps.
			return transformToDetailsResponses(graphs);
		} catch (Exception ex) {
			LOGGER.severe("getAllExecutionGraphDetails Exception while doing get execution graph details. Error: "
					+ ex.getMessage() + ". Stacktrace: " + ex.getStackTrace());
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/** {@inheritDoc} **/
	@Override
	public Boolean forceSync() throws OrchestrationException {
		LOGGER.info("forceSync called");
		try {
			// A false answer from the network service ends the sync with false before any cache or
			// storage is changed.
			Boolean response = networkService.forceSync();

			if (!response) {
				LOGGER.info("forceSync Network service returned false for forceSync. Skipping pulling information from backend");
				return response;
			}

			// The steps run in order: rules, then use cases, then graphs, so rules and use cases
			// are already stored when fetchExecutionGraph stores and transitions tasks.
			// fetchAllRules and fetchAllUseCases report failure by throwing, so their false
			// branches are not reached; fetchExecutionGraph returns false only when the network
			// service does.
			if (!fetchAllRules()) {
				LOGGER.severe("forceSync Fetch rules returned false. Skipping next steps");
				throw new OrchestrationException("Unable to fetch rules");
			} else if (!fetchAllUseCases()) {
				LOGGER.severe("forceSync Fetch usecases returned false. Skipping next steps");
				throw new OrchestrationException("Unable to fetch usecases");
			} else if (!fetchExecutionGraph(null)) {
				LOGGER.severe("forceSync Fetch graphs returned false. Skipping next steps");
				throw new OrchestrationException("Unable to fetch graphs");
			}

			LOGGER.info("forceSync is successful");
			return Boolean.TRUE;
		} catch (Exception ex) {
			LOGGER.severe("forceSync Exception while doing force sync. Error: "
					+ ex.getMessage() + ". Stacktrace: " + ex.getStackTrace());
			// The OrchestrationExceptions thrown inside the try are caught here too and rethrown
			// with the same message.
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/**
	 * Clears the stored task data and loads the execution graphs from the server,
	 * orchestrating the active ones.
	 *
	 * @param pageId
	 *            the graph id, or null for all graphs
	 * @return true, if the graphs were fetched
	 * @throws OrchestrationException
	 *             the orchestration exception
	 */
	public Boolean fetchExecutionGraph(Long pageId) throws OrchestrationException {
		LOGGER.info("fetchExecutionGraph called for graphId: " + pageId);
		try {
			// The network service's forceSync is checked again, so calling this method on its own
			// gives the same early false return as forceSync.
			Boolean response = networkService.forceSync();

			if (!response) {
				LOGGER.info("fetchExecutionGraph Network service returned false for forceSync. Skipping pulling information from backend");
				return response;
			}

			// A false answer from storage for this graph id, or null for all graphs, aborts the
			// fetch before the attribute cache is reset.
			response = orchestratorService.taskGraphExists(pageId);

			if (!response) {
				LOGGER.severe("fetchExecutionGraph Storage service returned false for clearAllTaskInfo. Skipping pulling information from backend");
				throw new OrchestrationException("Unable to clear old data");
			}

			// The cache is reset only after both checks pass, and then refilled from each fetched
			// graph.
			attributeCache.reset();
			LOGGER.info("fetchExecutionGraph Check point 1: Force sync and clearing task data complete");

			List<ExecutionGraphResponse> graphs = networkService
					.fetchExecutionGraphsFromServer(pageId);

			LOGGER.info("fetchExecutionGraph Successfully fetched graphs. Graph count: "
					+ graphs.size());

			for (ExecutionGraphResponse executionGraphDto : graphs) {
				LOGGER.info("fetchExecutionGraph Processing graph with Id "
						+ executionGraphDto.getTaskGraphId());

				// Contexts and task attributes are loaded into the cache before the graph is
				// stored.
				attributeCache.loadContexts(executionGraphDto.getContext());
				attributeCache.loadTaskAttributes(new ArrayList<TaskDto>(executionGraphDto
						.getGraph().getTasks().values()));

				// Storing must come before orchestration, because orchestrateGraph reads this
				// graph's tasks back from storage by id.
				orchestratorService.storeExecutionGraph(executionGraphDto);

				// The status comparison ignores case, so "active" and "ACTIVE" both trigger
				// orchestration; other statuses are only stored.
				if (ExecutionGraphStatus.ACTIVE.name().equalsIgnoreCase(
						executionGraphDto.getTaskGraphStatus()))
					orchestrateGraph(executionGraphDto.getTaskGraphId());

				LOGGER.info("fetchExecutionGraph Completed processing graph with Id "
						+ executionGraphDto.getTaskGraphId());
			}

			return Boolean.TRUE;
		} catch (Exception ex) {
			LOGGER.severe("fetchExecutionGraph Exception while fetching execution graphs. Error: "
					+ ex.getMessage() + ". Stacktrace: " + ex.getStackTrace());
			throw new OrchestrationException(ex.getMessage());
		}
	}

	/** {@inheritDoc} **/
	@Override
	public Boolean updateTask(TaskDto taskDto) throws OrchestrationException {
		String msg = "updateTask Type: " + taskDto.getType() + " Id: "
				+ taskDto.getTaskId() + " Status: " + taskDto.getStatus().name() + " ";
		LOGGER.info(msg + "called ");
		try {
			// Only IN_PROGRESS, COMPLETED, CANCELLED and INCOMPLETED may be set from outside; NEW
			// and NON_EXECUTABLE are rejected. The ValidationException is caught below and
			// rethrown as an OrchestrationException with the same message.
			if (!TaskStatus.COMPLETED.equals(taskDto.getStatus())
					&& !TaskStatus.INCOMPLETED.equals(taskDto.getStatus())
					&& !TaskStatus.CANCELLED.equals(taskDto.getStatus())
					&& !TaskStatus.IN_PROGRESS.equals(taskDto.getStatus())) {
				LOGGER.severe(msg
						+ "Invalid task status passed from front end. Task status: "
						+ taskDto.getStatus());
				throw new ValidationException(
						"Allowed status are only IN_PROGRESS, COMPLETED, CANCELLED and INCOMPLETED");
			}

			// force the dependency value to -1 before the transition
			taskDto.setDependencyValue(-1);
			// The same TRUE flag is passed as in orchestrateGraph, so manual updates and automatic
			// promotion share one transition path.
			orchestratorService.transitionTask(taskDto, Boolean.TRUE);
			LOGGER.info(msg + "Update task successful");
			return Boolean.TRUE;
		} catch (Exception ex) {
			LOGGER.severe(msg + "Exception while updating task. Error: "
					+ ex.getMessage() + ". Stacktrace: "
					+ Arrays.toString(ex.getStackTrace()));
			throw new OrchestrationException(ex.getMessage());
		}
	}

	@Override
	public void updateTaskListAttributes(List<TaskDto> tasks)
			throws OrchestrationException {

		// One flag covers the whole list: if any attribute of any task is marked updated, every
		// task is saved as updated.
		Boolean isUpdated = false;

		try {
			// A null list throws NullPointerException here, which is then rethrown as an
			// OrchestrationException.
			for (TaskDto task : tasks) {
				if (CollectionUtils.isNotEmpty(task.getTaskAttributes())) {
					for (AttributesDto dto : task.getTaskAttributes()) {
						if (dto.getIsUpdated() != null && dto.getIsUpdated() == true) {
							isUpdated = true;
							break;
						}
					}
				}
				// The outer break ends the scan once one updated attribute has been found in any
				// task.
				if (isUpdated) {
					break;
				}
			}
			// All tasks are written in one call, whether or not any attribute changed.
			orchestratorService.updateTasks(tasks, isUpdated);
			LOGGER.info("updateTaskListAttributesUpdate task list attributes successful");
		} catch (Exception ex) {
			LOGGER.severe("updateTaskListAttributesException while updating task list attributes of a task. Error: "
					+ ex.getMessage() + ". Stacktrace: " + Arrays.toString(ex.getStackTrace()));
			throw new OrchestrationException(ex.getMessage());
		}
	}
}

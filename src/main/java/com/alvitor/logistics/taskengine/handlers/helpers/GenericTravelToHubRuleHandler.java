/*
 * When a task moves to COMPLETED from IN_PROGRESS or INCOMPLETED, this rule cancels the RETURN
 * tasks of subjects whose tasks in the same task graph are still INCOMPLETED. handle stores the
 * services and context through init, validates the use case and the updated task, then dispatches
 * on the previous and new status. cancelReturnForIncompleteActions asks the subclass which task
 * types to check and collects the subject ids of incomplete tasks of those types. It then searches
 * RETURN tasks for those subjects and transitions each one to CANCELLED. The protected fields hold
 * the context of the current handle call.
 */
package com.alvitor.logistics.taskengine.handlers.helpers;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.alvitor.logistics.taskengine.enums.UseCase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class GenericTravelToHubRuleHandler implements RuleHandler {

    private static final String TAG = "GenericTravelToHubRuleHandler";

    protected NetworkService networkService;
    protected OrchestratorService storageService;
    protected String params;
    protected RuleEvaluationContext ruleEvaluationContext;
    /**
     * init replaces this starting list with the subclass result from getSupportedUseCases, so
     * validateRequest checks the subclass list.
     */
    private List<String> supportedUseCases = Arrays.asList(UseCase.LAST_MILE.name(), UseCase.ADM_RVP.name());

    /**
     * A null or empty list of task types from the subclass throws before any search is made.
     */
    private void cancelReturnForIncompleteActions() throws Exception {
        List<String> taskTypesForSearch = getTaskTypeForIncompleteCheck();
        if (CollectionUtils.isEmpty(taskTypesForSearch)) {
            AppLogger.info(TAG, "cancelReturnShipmentTask: " + "No task types passed to search.");
            throw new Exception("This probably can be removed from rule action.");
        }

        AppLogger.info(TAG, "cancelReturnShipmentTask: " + "Fetching incomplete tasks ");

        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTaskGraphId(ruleEvaluationContext.getTaskGraphId());
        searchTaskDto.setTypes(taskTypesForSearch);
        // Only INCOMPLETED tasks of the listed types are searched. The search spans the whole task
        // graph, not just the updated task's subject.
        searchTaskDto.setStatus(TaskStatus.INCOMPLETED);

        List<TaskDto> tasks = storageService.searchTasks(searchTaskDto);

        if (CollectionUtils.isEmpty(tasks)) {
            AppLogger.info(TAG, "cancelReturnShipmentTask: " + "No incomplete tasks found.");
            return;
        }

        AppLogger.info(TAG, "cancelReturnShipmentTask: " + "Completed fetching incomplete pick and prexo tasks."
                + " Count: " + tasks.size());

        // Get subject ids for the tasks
        List<String> subjectIds = getSubjectIdsForCancellation(tasks);

        if (CollectionUtils.isEmpty(subjectIds)) {
            AppLogger.info(TAG, "cancelReturnShipmentTask: " + "No incomplete tasks found for cancellation.");
            return;
        }

        AppLogger.info(TAG, "cancelReturnShipmentTask: " + "Completed fetching incomplete subject ids."
                + " Total count: " + subjectIds.size());

        AppLogger.info(TAG, "cancelReturnShipmentTask: " + "Fetching return tasks based on subjectId and graphId");
        SearchTaskDto returnSearchTaskDto = new SearchTaskDto();
        returnSearchTaskDto.setTaskGraphId(ruleEvaluationContext.getTaskGraphId());
        returnSearchTaskDto.setSubjectExternalIds(subjectIds);
        returnSearchTaskDto.setTypes(Collections.singletonList(TaskType.RETURN.name()));

        // Every RETURN task of the collected subjects is fetched, so a subject with several return
        // tasks has each of them cancelled.
        List<TaskDto> returnTaskDtos = storageService.searchTasks(returnSearchTaskDto);

        if (CollectionUtils.isEmpty(returnTaskDtos)) {
            AppLogger.info(TAG, "cancelReturnShipmentTask: " + "No return shipment tasks found.");
            return;
        }

        AppLogger.info(TAG, "cancelReturnShipmentTask: " + "Completed fetching return tasks."
                + " Total count: " + returnTaskDtos.size());

        // Each task is transitioned in its own call. An exception from one call stops the loop,
        // leaving earlier tasks cancelled and later ones unchanged.
        for (TaskDto taskDto : returnTaskDtos) {
            taskDto.setStatus(TaskStatus.CANCELLED);
            storageService.transitionTask(taskDto, true);
        }

        AppLogger.info(TAG, "cancelReturnShipmentTask: " + "Completed cancelling of return tasks");
    }

    private void init(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) {
        this.networkService = networkService;
        this.storageService = storageService;
        this.ruleEvaluationContext = ruleEvaluationContext;
        this.params = params;
        this.supportedUseCases = getSupportedUseCases();
    }

    private void processIncompleteToComplete() throws Exception {
        AppLogger.info(TAG, "Handling in-complete to complete transition");
        cancelReturnForIncompleteActions();
    }

    private void processInprogressToComplete() throws Exception {
        AppLogger.info(TAG, "Handling in-progress to complete transition");
        cancelReturnForIncompleteActions();
    }

    private void processTransitionFromIncomplete() throws Exception {
        switch (ruleEvaluationContext.getStatus()) {
            case COMPLETED:
                processIncompleteToComplete();
                break;
            default:
                String errorMessage = "Transition from " + ruleEvaluationContext.getPreviousStatus() + " to "
                        + ruleEvaluationContext.getStatus() + " not handled by this rule";
                AppLogger.error(TAG, errorMessage);
                throw new Exception(errorMessage);
        }
    }

    private void processTransitionFromInprogress() throws Exception {
        switch (ruleEvaluationContext.getStatus()) {
            case COMPLETED:
                processInprogressToComplete();
                break;
            default:
                String errorMessage = "Transition from " + ruleEvaluationContext.getPreviousStatus() + " to "
                        + ruleEvaluationContext.getStatus() + " not handled by this rule";

                AppLogger.error(TAG, errorMessage);
                throw new Exception(errorMessage);
        }
    }

    private void validateRequest() throws Exception {
        if (!supportedUseCases.contains(ruleEvaluationContext.getUseCase())) {
            String errorMessage = "Rule not applicable for this use case: " + ruleEvaluationContext.getUseCase();
            AppLogger.error(TAG, errorMessage);
            throw new Exception(errorMessage);
        }

        // Only the updated task itself is checked here. Cancellation reads subjects from the
        // searched tasks, not from this task.
        if (ruleEvaluationContext.getUpdatedTask() == null) {
            String errorMessage = "Either taskDto or subject information not available";
            AppLogger.error(TAG, errorMessage);
            throw new Exception(errorMessage);
        }
    }

    /**
     * Returns one external id per task, in order, so a subject with several incomplete tasks
     * appears more than once. The method is public and not final, so a subclass may override it to
     * choose which subjects are cancelled.
     */
    public List<String> getSubjectIdsForCancellation(List<TaskDto> tasks) throws Exception {
        List<String> subjectIds = new ArrayList<>();
        for (TaskDto incompleteTask : tasks) {
            subjectIds.add(incompleteTask.getSubject().getExternalId());
        }
        return subjectIds;
    }

    /**
     * Subclasses return the task types whose incomplete tasks lead to return cancellation.
     */
    public abstract List<String> getTaskTypeForIncompleteCheck();

    @Override
    public void handle(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) throws Exception {
        init(networkService, storageService, ruleEvaluationContext, params);
        validateRequest();

        switch (ruleEvaluationContext.getPreviousStatus()) {
            case IN_PROGRESS:
                processTransitionFromInprogress();
                break;
            case INCOMPLETED:
                processTransitionFromIncomplete();
                break;
            // Any other previous status is logged, and handle returns normally without cancelling
            // anything.
            default:
                String errorMessage = "Transition from the status " + ruleEvaluationContext.getPreviousStatus()
                        + " not handled by this rule";
                AppLogger.error(TAG, errorMessage);
                break;
        }
    }

    public abstract List<String> getSupportedUseCases();
}

/*
 * Cancels the one RETURN task of the updated task's subject when that task moves to COMPLETED from
 * IN_PROGRESS or INCOMPLETED. handle first stores the services and context in fields through init.
 * It then checks the use case against the subclass list and checks that the updated task and its
 * subject exist. Next it dispatches on the previous status and then on the new status. Both
 * accepted transitions end in cancelReturnShipmentTask. Any other new status after those two
 * previous statuses throws.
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

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public abstract class GenericForwardTaskRuleHandler implements RuleHandler {

    private static final String TAG = "GenericForwardTaskRuleHandler";

    private NetworkService networkService;
    private OrchestratorService storageService;
    private String params;
    private RuleEvaluationContext ruleEvaluationContext;
    private List<String> supportedUseCases;

    /**
     * Reads the subject from the updated task without a null check, so this relies on
     * validateRequest having run first inside handle.
     */
    private void cancelReturnShipmentTask() throws Exception {
        String subjectExtId = ruleEvaluationContext.getUpdatedTask().getSubject().getExternalId();
        String logFormat = "cancelReturnShipmentTask " + subjectExtId + " ";
        AppLogger.info(TAG, logFormat + "Fetching return task");


        // The search is limited to the current task graph, this one subject external id and the
        // RETURN type, so return tasks of other subjects are never touched.
        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTaskGraphId(ruleEvaluationContext.getTaskGraphId());
        searchTaskDto.setSubjectExternalIds(Collections.singletonList(subjectExtId));
        searchTaskDto.setTypes(Collections.singletonList(TaskType.RETURN.name()));

        // CollectionUtils.isEmpty also treats a null result as empty. Zero matches and two or more
        // matches both throw before any task is changed.
        List<TaskDto> currentTaskDtos = storageService.searchTasks(searchTaskDto);

        // Exactly one return task is expected for the subject
        if (CollectionUtils.isEmpty(currentTaskDtos) || currentTaskDtos.size() != 1) {
            AppLogger.error(TAG, logFormat + "Could not find return task");
            throw new Exception("Either return subject task is not present or more than one is present!!");
        }

        // Set return shipment task to cancelled
        TaskDto returnTaskDto = currentTaskDtos.get(0);

        AppLogger.info(TAG, logFormat + "Canceling task: " + returnTaskDto.getTaskId());
        // The status is set on the fetched DTO, and that same DTO is passed to transitionTask, so
        // the stored task moves to CANCELLED.
        returnTaskDto.setStatus(TaskStatus.CANCELLED);
        storageService.transitionTask(returnTaskDto, true);

        AppLogger.info(TAG, logFormat + "Cancelled task");
    }

    /**
     * Every helper reads these fields, so handle calls this first. The use case list is fetched
     * from the subclass on each handle call.
     */
    private void init(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) {
        this.networkService = networkService;
        this.storageService = storageService;
        this.ruleEvaluationContext = ruleEvaluationContext;
        this.params = params;
        this.supportedUseCases = getSupportedUseCases();
    }

    private void processIncompleteToComplete() throws Exception {
        AppLogger.info(TAG, "Handling in-complete to complete transition");
        cancelReturnShipmentTask();
    }

    private void processInprogressToComplete() throws Exception {
        AppLogger.info(TAG, "Handling in-progress to complete transition");
        cancelReturnShipmentTask();
    }

    /**
     * Only COMPLETED is accepted as the new status here. Any other status is logged and raised as
     * an exception, so the rule engine sees the failure.
     */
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

    /**
     * Throws when the context use case is not in the subclass list. It also throws when the
     * updated task or its subject is null, because cancelReturnShipmentTask reads that subject's
     * external id.
     */
    private void validateRequest() throws Exception {
        if (!supportedUseCases.contains(ruleEvaluationContext.getUseCase())) {
            AppLogger.info(TAG, "Rule not applicable for this use case: " + ruleEvaluationContext.getUseCase());
            throw new Exception("Rule not applicable for this use case: " + ruleEvaluationContext.getUseCase());
        }

        if (ruleEvaluationContext.getUpdatedTask() == null || ruleEvaluationContext.getUpdatedTask().getSubject() == null) {
            throw new Exception("Either taskDto or subject information not available");
        }
    }

    @Override
    public void handle(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) throws Exception {
        // init must come before validateRequest, because validation reads supportedUseCases and
        // ruleEvaluationContext from the fields.
        init(networkService, storageService, ruleEvaluationContext, params);
        validateRequest();

        switch (ruleEvaluationContext.getPreviousStatus()) {
            case IN_PROGRESS:
                processTransitionFromInprogress();
                break;
            case INCOMPLETED:
                processTransitionFromIncomplete();
                break;
            // A previous status other than IN_PROGRESS or INCOMPLETED is only logged, and handle
            // returns normally. An unsupported new status, by contrast, throws.
            default:
                String errorMessage = "Transition from the status " + ruleEvaluationContext.getPreviousStatus()
                        + " not handled by this rule";
                AppLogger.error(TAG, errorMessage);
                break;
        }
    }

    /**
     * Subclasses list the use case names this rule accepts, and validateRequest compares them with
     * the context use case.
     */
    public abstract List<String> getSupportedUseCases();
}

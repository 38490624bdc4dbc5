/*
 * Handles the completion of an acknowledge task: it cancels the remaining tasks of every subject
 * that the server reported as failed. handle first stores the services and context in instance
 * fields through init. It then checks that the use case is supported and that a FORCE_SYNC_MAP
 * attribute exists. Only INCOMPLETED or IN_PROGRESS to COMPLETED goes on to cancellation. That
 * step finds the synced request matching the updated task, parses its response results into a map
 * whose keys are rejected subject ids, then searches and cancels their tasks. Subclasses supply
 * the accepted use cases and any extra task types to spare.
 */
package com.alvitor.logistics.taskengine.handlers.helpers;

import com.alvitor.app.sync.module.model.ResponseModel;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestResponseModel;
import com.alvitor.citylogistics.networkModule.models.NetworkResponseModel;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.alvitor.logistics.taskengine.enums.UseCase;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;

@Instrumented
public abstract class GenericAcknowledgeTaskRuleHandler implements RuleHandler {
    private static final String TAG = "GenericAcknowledgeTaskRuleHandler";
    /**
     * Tasks of these types are never cancelled, even when their subject is rejected. This check
     * runs before the use-case skip list.
     */
    private final List<String> groupTasks = Arrays.asList(TaskType.ACKNOWLEDGE.name(), TaskType.TRAVEL.name(),
            TaskType.TRAVEL_TO_HUB.name());
    /**
     * Every instance field is overwritten by init on each handle call, so the private helpers
     * always read the context of the latest call.
     */
    private RuleEvaluationContext ruleEvaluationContext;
    private String params;
    private List<String> supportedUseCases;
    private NetworkService networkService;
    private OrchestratorService storageService;
    /**
     * May be null, as in the RVP subclass. It is consulted only for tasks whose own use case is
     * ADM_FORWARD.
     */
    private List<String> skipTasksFromCancellation;

    /**
     * Use case names that validateRequest compares with the context's use case string; a name not
     * in this list makes handle throw.
     */
    public abstract List<String> getSupportedUseCases();
    /**
     * Task type names to spare from cancellation for ADM_FORWARD tasks; returning null spares
     * none.
     */
    public abstract List<String> getUsecaseRelatedSkippableTasks();

    /**
     * Does nothing when the rejected list is null or empty. Otherwise it searches all tasks for
     * the rejected subject ids and cancels each one not skipped. An exception from the response
     * lookup or parsing propagates out and stops handle before anything is cancelled.
     */
    private void cancelRejectedSubjectTasks() throws Exception {
        AppLogger.info(TAG, "cancelRejectedSubjectTasks " + "Fetching rejected subjects from response");
        List<String> rejectedSubjectIdList = getRejectedSubjects(ruleEvaluationContext);
        if (CollectionUtils.isNotEmpty(rejectedSubjectIdList)) {
            SearchTaskDto searchTaskDto = new SearchTaskDto();
            searchTaskDto.setSubjectExternalIds(rejectedSubjectIdList);
            List<TaskDto> taskDtoList = storageService.searchTasks(searchTaskDto);
            for (TaskDto taskDto : taskDtoList) {
                if (groupTasks.contains(taskDto.getType())) {
                    continue;
                }
                // Example: with the ADM_FORWARD subclass, a RETURN task whose use case is
                // ADM_FORWARD is skipped. A RETURN task with any other use case is still
                // cancelled.
                if (UseCase.ADM_FORWARD.name().equals(taskDto.getUseCase())
                        && this.skipTasksFromCancellation != null
                        && this.skipTasksFromCancellation.contains(taskDto.getType())) {
                    continue;
                }
                AppLogger.info(TAG, "cancelRejectedSubjectTasks Canceling task: " + taskDto.getTaskId());
                // The status is set on the found DTO itself before transitionTask, so the storage
                // transition receives the CANCELLED value.
                taskDto.setStatus(TaskStatus.CANCELLED);
                storageService.transitionTask(taskDto, Boolean.TRUE);
            }
            AppLogger.info(TAG, "cancelRejectedSubjectTasks " + "Canceled tasks for all failed subjects");
        }
    }

    /**
     * Accepts only status codes whose decimal text starts with "2": 200 and 204 are processed,
     * while 302 or 500 throw. The results may be a list, in which case only its first element is
     * used, or a single object. Either form is re-serialized to JSON and parsed back as a
     * string-keyed map with the attributes Gson.
     */
    private Map<String, Object> getFailedSubjectMap(NetworkResponseModel taskUpdateResponse) throws Exception {
        Map<String, Object> failedSubjectMap;
        if (!String.valueOf(taskUpdateResponse.getStatusCode()).startsWith("2")) {
            AppLogger.error(TAG, "getTaskUpdateResponse " + "Non 200 response received for the task completion");
            throw new Exception("Non 200 response received. Not processing the payload");
        } else {
            AppLogger.info(TAG, "getTaskUpdateResponse " + "Processing payload to extract failed subject information");
            ResponseModel responseDto = GsonInstrumentation.fromJson(new Gson(), taskUpdateResponse.getResponse(), ResponseModel.class);

            String failedMap;
            // A list result must hold at least one element, since get(0) is read; any later
            // elements are ignored.
            if (responseDto.getResults() instanceof List) {
                failedMap = GsonInstrumentation.toJson(new Gson(), ((List) responseDto.getResults()).get(0));
            } else {
                failedMap = GsonInstrumentation.toJson(new Gson(), responseDto.getResults());
            }

            AppLogger.info(TAG, "getTaskUpdateResponse Map info to be processed: " + failedMap);

            // The anonymous TypeToken subclass keeps the generic Map<String, Object> type, so Gson
            // can build a map instead of a raw object.
            Type typeOfHashMap = new TypeToken<Map<String, Object>>() {
            }.getType();
            Gson gson = new GsonFactory().createAttributesGson();
            // Only the map's keys are used later, as rejected subject ids; the values are never
            // read.
            failedSubjectMap = (Map<String, Object>) (gson instanceof Gson ? GsonInstrumentation.fromJson(gson, failedMap, typeOfHashMap)
                    : gson.fromJson(failedMap, typeOfHashMap));
        }
        return failedSubjectMap;
    }

    /**
     * Returns null rather than an empty list when nothing failed; the caller's isNotEmpty check
     * covers both. Example: a parsed map with keys S1 and S2 yields a two-element list of those
     * keys.
     */
    private List<String> getRejectedSubjects(RuleEvaluationContext ruleEvaluationContext) throws Exception {
        AppLogger.info(TAG, "getRejectedSubjects " + "Fetching rejected subjects from response");
        Map<String, Object> failedSubjectMap = getFailedSubjectMap(getTaskUpdateResponse(ruleEvaluationContext));
        List<String> failSubjectList;
        if (failedSubjectMap == null || failedSubjectMap.isEmpty()) {
            AppLogger.info(TAG, "getRejectedSubjects " + "No failed subject ids found!!");
            failSubjectList = null;
        } else {
            AppLogger.info(TAG, "getRejectedSubjects Found rejected subjects. Total: " + failedSubjectMap.size());
            failSubjectList = new ArrayList<>();
            failSubjectList.addAll(failedSubjectMap.keySet());
        }
        return failSubjectList;
    }

    /**
     * Looks up the synced request whose body is the task just updated and returns its response.
     * The id is compared as long values and the status by enum identity; the first match wins.
     * When the attribute value is not a List, no search happens and null is returned. When a list
     * has no match, or the match has no response, it throws.
     */
    private NetworkResponseModel getTaskUpdateResponse(RuleEvaluationContext ruleEvaluationContext) throws Exception {
        AppLogger.info(TAG, "getTaskUpdateResponse " + "Trying to fetch response payload of the updated task");
        NetworkResponseModel networkResponseModel = null;
        Object object = ruleEvaluationContext.getAttributes().get("FORCE_SYNC_MAP");

        if (object instanceof List) {
            List<NetworkRequestResponseModel> forceSyncList = (List) object;
            TaskDto updatedTask = ruleEvaluationContext.getUpdatedTask();

            NetworkRequestResponseModel requestResponseModel = null;
            Iterator<NetworkRequestResponseModel> iterator = forceSyncList.iterator();
            while (iterator.hasNext()) {
                NetworkRequestResponseModel networkRequestResponseModel = iterator.next();
                // Each request body is cast to TaskDto, so every entry in the list must carry a
                // TaskDto body.
                TaskDto taskDto = (TaskDto) networkRequestResponseModel.getRequestModel().getBody();
                // The ids are compared through longValue because == on two Long objects would
                // compare references. Matching the status as well tells apart several syncs of the
                // same task.
                if (updatedTask.getTaskId().longValue() == taskDto.getTaskId().longValue() &&
                        updatedTask.getStatus() == taskDto.getStatus()) {
                    AppLogger.info(TAG, "getTaskUpdateResponse " + "Found required response payload");
                    requestResponseModel = networkRequestResponseModel;
                    break;
                }
            }
            if (requestResponseModel == null || requestResponseModel.getResponseModel() == null) {
                AppLogger.info(TAG, "getTaskUpdateResponse " + "Required response payload is not found");
                throw new Exception("No data received for processing");
            } else {
                networkResponseModel = requestResponseModel.getResponseModel();
            }
        }

        return networkResponseModel;
    }

    /**
     * Must run before any other step, because the helpers read only these fields. The subclass
     * lists are fetched again on each call.
     */
    private void init(NetworkService networkService, OrchestratorService storageService,
                      RuleEvaluationContext ruleEvaluationContext, String params) {
        this.networkService = networkService;
        this.storageService = storageService;
        this.ruleEvaluationContext = ruleEvaluationContext;
        this.params = params;
        this.supportedUseCases = getSupportedUseCases();
        this.skipTasksFromCancellation = getUsecaseRelatedSkippableTasks();
    }

    /**
     * Does the same cancellation as the in-progress path; only the log line differs.
     */
    private void processIncompleteToComplete() throws Exception {
        AppLogger.info(TAG, "Handling in-complete to complete transition");
        cancelRejectedSubjectTasks();
    }

    private void processInprogressToComplete() throws Exception {
        AppLogger.info(TAG, "Handling in-progress to complete transition");
        cancelRejectedSubjectTasks();
    }

    /**
     * COMPLETED is the only accepted target from INCOMPLETED. Any other target status is logged
     * and thrown with both statuses in the message.
     */
    private void processTransitionFromIncomplete() throws Exception {
        switch (ruleEvaluationContext.getStatus()) {
            case COMPLETED:
                processIncompleteToComplete();
                break;

            default:
                String errorMsg = "Transition from " + ruleEvaluationContext.getPreviousStatus() + " to " + ruleEvaluationContext.getStatus() + " not handled by this rule";
                AppLogger.error(TAG, errorMsg);
                throw new Exception(errorMsg);
        }
    }

    /**
     * COMPLETED is the only accepted target from IN_PROGRESS. Any other target status is logged
     * and thrown with both statuses in the message.
     */
    private void processTransitionFromInprogress() throws Exception {
        switch (ruleEvaluationContext.getStatus()) {
            case COMPLETED:
                processInprogressToComplete();
                break;

            default:
                String errorMsg = "Transition from " + ruleEvaluationContext.getPreviousStatus() + " to " + ruleEvaluationContext.getStatus() + " not handled by this rule";
                AppLogger.error(TAG, errorMsg);
                throw new Exception(errorMsg);
        }
    }

    /**
     * Example: the RVP subclass given a context use case of ADM_FORWARD throws here. The
     * FORCE_SYNC_MAP key has to be present, but its value is not checked until the response
     * lookup.
     */
    private void validateRequest() throws Exception {
        if (!supportedUseCases.contains(ruleEvaluationContext.getUseCase())) {
            AppLogger.error(TAG, "Rule not applicable for this use case: " + ruleEvaluationContext.getUseCase());
            throw new Exception("Rule not applicable for this use case: " + ruleEvaluationContext.getUseCase());
        }

        if (ruleEvaluationContext.getAttributes() == null || !ruleEvaluationContext.getAttributes().containsKey("FORCE_SYNC_MAP")) {
            AppLogger.error(TAG, "Either attributes is empty or Force sync response information is not available");
            throw new Exception("Either attributes is empty or Force sync response information is not available");
        }
        AppLogger.info(TAG, "Initial validation passed for use case: " + ruleEvaluationContext.getUseCase());
    }

    /**
     * Order matters: init fills the fields that validateRequest and the transition methods read. A
     * failed validation throws before any task is searched or cancelled.
     */
    @Override
    public void handle(NetworkService networkService, OrchestratorService storageService,
                       RuleEvaluationContext ruleEvaluationContext, String params) throws Exception {
        init(networkService, storageService, ruleEvaluationContext, params);
        validateRequest();
        TaskStatus previousStatus = ruleEvaluationContext.getPreviousStatus();
        // A null previous status makes this enum switch throw NullPointerException.
        switch (previousStatus) {
            case INCOMPLETED:
                processTransitionFromIncomplete();
                break;
            case IN_PROGRESS:
                processTransitionFromInprogress();
                break;
            // Any other previous status is only logged: nothing is cancelled and no exception
            // reaches the caller.
            default:
                AppLogger.error(TAG, "Transition from the status " + ruleEvaluationContext.getPreviousStatus() + " not handled by this rule");
                break;
        }
    }
}

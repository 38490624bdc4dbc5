/*
 * Static helpers behind TaskNetworkController. They build the SyncTask objects that get queued
 * (URL, method, headers, JSON body, group id), turn a sent task and its response into a
 * NetworkRequestResponseModel, and run synchronous requests through SyncManager. Bodies are
 * serialized with GsonFactory.plainGson, except the update-task body, which uses exposedGson so
 * that only @Expose fields are sent. executeSyncTask unwraps the results of the last server
 * response, and syncPendingTasks starts the sync service and polls the pending count for about 30
 * seconds.
 */
package com.alvitor.logistics.taskengine.support;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.model.ResponseModel;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.service.SyncManager;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestModel;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestResponseModel;
import com.alvitor.citylogistics.networkModule.models.NetworkResponseModel;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.logistics.taskengine.storage.dto.CreateTaskAttributesContextListDto;
import com.alvitor.logistics.taskengine.storage.dto.TaskAttributesContextDto;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Instrumented
public class TaskUtils {

    private static final String TAG = "TaskUtils";

    /**
     * Copies the URL, method name and headers, and the body parsed back into a TaskDto when there
     * is one; the response part is left unset when serverResponseModel is null.
     */
    public static NetworkRequestResponseModel toRequestResponseModel(SyncTask syncTask, ServerResponseModel serverResponseModel) {
        NetworkRequestResponseModel taskPersistenceModel = new NetworkRequestResponseModel();

        NetworkRequestModel networkRequestModel = new NetworkRequestModel();
        networkRequestModel.setUrl(syncTask.getUrl());
        networkRequestModel.setMethod(syncTask.getMethod().name());
        networkRequestModel.setHeaders(syncTask.getHeaders());
        if (syncTask.getBody() != null) {
            networkRequestModel.setBody(GsonInstrumentation.fromJson(GsonFactory.plainGson, syncTask.getBody(), TaskDto.class));
        }

        taskPersistenceModel.setRequestModel(networkRequestModel);

        if (serverResponseModel != null) {
            NetworkResponseModel networkResponseModel = new NetworkResponseModel();
            networkResponseModel.setStatusCode(serverResponseModel.getCode());
            networkResponseModel.setResponse(serverResponseModel.getContent());
            taskPersistenceModel.setResponseModel(networkResponseModel);
        }

        return taskPersistenceModel;
    }

    /**
     * No attributes are passed, so the group id can come only from the task's subject.
     */
    public static SyncTask createTaskSyncTask(TaskDto taskDto) {
        String body = GsonInstrumentation.toJson(GsonFactory.plainGson, taskDto);
        String groupId = resolveGroupId(taskDto, null);
        return new SyncTask(groupId, "CREATE_TASK", "/v1/task", SyncMethod.POST.name(), null, body, SyncPriority.NON_BLOCKING_HIGH.name());
    }

    public static String buildConfigurationUrl(String useCase) {
        // "pickup" gives /v1/task/configurations?use_case=pickup, and a null use case gives no
        // query string; the value is appended as given.
        return "/v1/task/configurations" + (useCase == null ? "" : "?use_case=" + useCase);
    }

    public static String buildExecutionGraphUrl(Long taskGraphId) {
        String url;
        // Without an id the list is filtered to three statuses; with id 42 the URL is
        // /v1/task/graphs/42.
        if (taskGraphId == null) {
            url = "/v1/task/graphs" + "?statuses=PLANNED,ASSIGNED,ACTIVE";
        } else {
            url = "/v1/task/graphs" + "/" + taskGraphId;
        }
        return url;
    }

    public static String buildRulesUrl(String useCase) {
        return "/v1/task/rules" + (useCase == null ? "" : "?use_case=" + useCase);
    }

    /**
     * An attribute named sync_group_id is returned as soon as it is found; otherwise the id comes
     * from the subject, and null is returned when neither source gives one.
     */
    public static String resolveGroupId(TaskDto taskDto, List<AttributesDto> taskAttributes) {
        String groupId = null;
        if (CollectionUtils.isNotEmpty(taskAttributes)) {
            for (AttributesDto dto : taskAttributes) {
                if (dto.getName().equals("sync_group_id")) {
                    // A group id stored with the attributes takes precedence
                    return (String) dto.getValue();
                }
            }
        }

        // Subject type ORDER with external id 123 gives ORDER_123, a null type gives 123, and a
        // missing subject or an empty external id gives null.
        if (taskDto.getSubject() != null && !StringUtils.isEmpty(taskDto.getSubject().getExternalId())) {
            if (taskDto.getSubject().getType() == null) {
                groupId = taskDto.getSubject().getExternalId();
            } else {
                groupId = taskDto.getSubject().getType() + "_" + taskDto.getSubject().getExternalId();
            }
        }
        return groupId;
    }

    public static SyncTask buildUpdateTaskSyncTask(TaskDto taskDto, List<AttributesDto> taskAttributes) {
        // exposedGson is used here, so only @Expose fields of the task reach the body.
        String body = GsonInstrumentation.toJson(GsonFactory.exposedGson, taskDto);

        String groupId = resolveGroupId(taskDto, taskAttributes);

        Map<String, String> headers = new HashMap<>();
        headers.put("X_TASK_TYPE", taskDto.getType());
        // The task must have a subject here, because its external id is read without a null check.
        headers.put("X_SUBJECT_ID", taskDto.getSubject().getExternalId());

        return new SyncTask(groupId, "UPDATE_TASK", "/v1/task", SyncMethod.PUT, headers, body, SyncPriority.NON_BLOCKING_HIGH);
    }

    public static SyncTask buildUpdateTaskAttributesSyncTask(TaskDto taskDto, List<AttributesDto> taskAttributes) {
        // The body is built from the task's own attribute map; taskAttributes is used only for the
        // group id and the online-assessment header.
        String body = buildTaskAttributesJson(taskDto);

        String groupId = resolveGroupId(taskDto, taskAttributes);

        Map<String, String> headers = new HashMap<>();
        headers.put("X_TASK_TYPE", taskDto.getType());
        headers.put("X_SUBJECT_ID", taskDto.getSubject().getExternalId());
        // taskAttributes must be non-null here. Only a value equal to the String "true" adds the
        // header; a Boolean true does not match.
        for (AttributesDto attribute : taskAttributes) {
            if (attribute.getName().equals("is_online_assessment") && attribute.getValue().equals("true")) {
                headers.put("X_ONLINE_ASSESSMENT", "true");
                break;
            }
        }
        return new SyncTask(groupId, "UPDATE_TASK_ATTRIBUTES", "/v2/task/attribute", SyncMethod.PUT, headers, body, SyncPriority.NON_BLOCKING_HIGH);
    }

    public static String buildTaskAttributesJson(TaskDto taskDto) {
        TaskAttributesContextDto taskAttributesContextDto = new TaskAttributesContextDto();
        taskAttributesContextDto.setRef_id(taskDto.getTaskIdAsString());
        taskAttributesContextDto.setRef_type("TASK");

        List<AttributesDto> attributesDtoList = new ArrayList<>();
        // Every map entry becomes an attribute flagged as updated, in the map's iteration order.
        for (Map.Entry<String, Object> attributes : taskDto.getAttributes().entrySet()) {
            AttributesDto attributesDto = new AttributesDto(attributes.getKey(), attributes.getValue(), true);
            attributesDtoList.add(attributesDto);
        }

        taskAttributesContextDto.setAttributes(attributesDtoList);
        String body = GsonInstrumentation.toJson(GsonFactory.plainGson, taskAttributesContextDto);
        return body;
    }

    public static SyncTask buildUpdateTaskListAttributesSyncTask(List<TaskDto> taskDto) {
        String body = buildTaskAttributesListJson(taskDto);
        // Unlike the single-task variant, there is no group id, the header map is empty, and the
        // v1 attribute endpoint is used.
        String groupId = null;
        Map<String, String> headers = new HashMap<>();

        return new SyncTask(groupId, "UPDATE_TASK_LIST_ATTRIBUTES", "/v1/task/attribute", SyncMethod.PUT, headers, body, SyncPriority.NON_BLOCKING_HIGH);
    }

    public static String buildTaskAttributesListJson(List<TaskDto> taskDto) {
        CreateTaskAttributesContextListDto createTaskAttributesContextListDto = new CreateTaskAttributesContextListDto();

        // One context is added per task, with that task's attribute list taken as is; an empty
        // task list gives a wrapper with no contexts.
        for (TaskDto task : taskDto) {
            TaskAttributesContextDto taskAttributesContextDto = new TaskAttributesContextDto();
            taskAttributesContextDto.setRef_id(task.getTaskIdAsString());
            taskAttributesContextDto.setRef_type("TASK");
            taskAttributesContextDto.setAttributes(task.getTaskAttributes());

            createTaskAttributesContextListDto.addTaskAttributeContext(taskAttributesContextDto);
        }

        String body = GsonInstrumentation.toJson(GsonFactory.plainGson, createTaskAttributesContextListDto);
        return body;
    }

    /**
     * The comparison is strict: with a 30000 ms limit, 30000 ms elapsed is not a timeout but 30001
     * ms is.
     */
    private static boolean isTimedOut(Date startTime, int timeOutInMilliseconds) {
        Date currentTime = new Date();
        if ((currentTime.getTime() - startTime.getTime()) > timeOutInMilliseconds) {
            return true;
        }
        return false;
    }

    /**
     * Sends the task through SyncManager and turns the last response into a JSON string of its
     * results field. If isSingle is true and the results are a non-empty list, only the first
     * element is returned. Otherwise the whole results value is returned. A failed response, or no
     * response at all, raises an Exception.
     */
    public static String executeSyncTask(SyncTask syncTask, boolean isSingle, boolean shouldWait) throws Exception {

        String executionTag = "getResponse: Sync task: " + syncTask.getId() + " ";
        AppLogger.info(TAG, executionTag + "Sync request: " + GsonInstrumentation.toJson(new Gson(), syncTask));

        List<ServerResponseModel> serverResponseModelList = SyncManager.getInstance().syncTask(syncTask, shouldWait);

        if (serverResponseModelList != null && !serverResponseModelList.isEmpty()) {
            // Only the last response decides the outcome
            ServerResponseModel serverResponse = serverResponseModelList.get(serverResponseModelList.size() - 1);
            if (serverResponse.isSuccessful()) {
                AppLogger.info(TAG, executionTag + "Sync successful");
                ResponseModel responseModel = GsonInstrumentation.fromJson(new Gson(), serverResponse.getContent(), ResponseModel.class);
                // Example: results [{"id":1},{"id":2}] return {"id":1} when isSingle is true and
                // the whole array when it is false; an empty list or non-list results are always
                // returned whole.
                if (isSingle && responseModel.getResults() instanceof List && !((List) responseModel.getResults()).isEmpty()) {
                    return GsonInstrumentation.toJson(new Gson(), ((List) responseModel.getResults()).get(0));
                } else {
                    return GsonInstrumentation.toJson(new Gson(), responseModel.getResults());
                }
            } else {
                AppLogger.info(TAG, executionTag + "Sync failed!!");
                // The server's response content becomes the exception message, which the
                // controller appends to its NetworkException text.
                throw new Exception(serverResponse.getContent());
            }
        } else {
            AppLogger.info(TAG, executionTag + "Sync failed. No response received");
            throw new Exception("No response received");
        }
    }

    public static boolean syncPendingTasks() {
        long count = SyncManager.getInstance().getPendingCount();
        // An empty queue returns true at once, without starting the service.
        if (count == 0) {
            AppLogger.info(TAG, "syncPendingTasks " + "No unsynced tasks. Returning true.");
            return true;
        }
        AppLogger.info(TAG, "syncPendingTasks Unsynced tasks count: " + count);

        boolean isSuccessful = true;
        Date startTime = new Date();

        AppLogger.info(TAG, "syncPendingTasks " + "Starting service to process sync tasks");
        SyncManager.getInstance().startService();

        // Poll every 2 seconds until the queue is empty or 30 seconds have passed
        do {
            try {
                // Sleeping before the first check means the count is first read about 2 seconds
                // after the service starts.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                AppLogger.error(TAG, "Error while triggering Thread.sleep. Error: " + e.getMessage(), e);
                // Restores the interrupt flag that the catch cleared, so callers can still see the
                // interruption.
                Thread.currentThread().interrupt();
                isSuccessful = false;
                break;
            }

            if (SyncManager.getInstance().getPendingCount() == 0) {
                AppLogger.info(TAG, "syncPendingTasks " + "Unsynced tasks queue cleared");
                break;
            }

            // This check runs after the count check, so a queue that clears on the poll that
            // crosses 30 seconds still counts as success. With 2-second polls, the wait ends after
            // about 15 polls, a little over 30 seconds.
            if (isTimedOut(startTime, 30000)) {
                isSuccessful = false;
                AppLogger.info(TAG, "syncPendingTasks " + "Force sync timeout!!");
                break;
            }

        } while (true);

        AppLogger.info(TAG, "syncPendingTasks Processing complete. Returning value: " + isSuccessful);
        return isSuccessful;
    }

}

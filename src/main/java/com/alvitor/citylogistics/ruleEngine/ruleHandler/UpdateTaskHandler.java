/*
 * Applies a rule's JSON parameters to tasks in the same task graph as the context's updated task.
 * handle parses the parameters and finds matching tasks with searchTasks. It copies named
 * attribute values from the updated task onto each match, then sets a status if one is given,
 * pushing every change through transitionTask.
 */
package com.alvitor.citylogistics.ruleEngine.ruleHandler;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeFetchInfoDto;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskSearchDto;
import com.alvitor.citylogistics.orchestrator.dtos.UpdateTaskParametersDto;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collections;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

/**
 * This class is a simple implementation of update task
 */
public class UpdateTaskHandler implements RuleHandler {

    /**
     * Linear scan returning the value of the first attribute whose name equals the given one, or
     * null when none matches; the task's attribute list must be non-null.
     */
    private Object fetchTaskAttribute(TaskDto taskDto, String name) {
        for (AttributesDto attributesDto : taskDto.getTaskAttributes()) {
            if (attributesDto.getName().equals(name)) {
                return attributesDto.getValue();
            }
        }
        return null;
    }

    /**
     * Always filters by the updated task's graph id; type, status and subject filters are added
     * only when set. With sameSubject true but no subject on the updated task, the subject filter
     * is simply left out.
     */
    private List<TaskDto> searchTasks(OrchestratorService connection, TaskDto updatedTask, UpdateTaskParametersDto parameters) throws Exception {
        SearchTaskDto req = new SearchTaskDto();
        TaskSearchDto taskSearchInfo = parameters.getTaskSearchInfo();
        req.setTaskGraphId(updatedTask.getTaskGraphId());
        if (taskSearchInfo.getType() != null) {
            req.setTypes(Collections.singletonList(taskSearchInfo.getType()));
        }
        if (taskSearchInfo.getStatus() != null) {
            req.setStatus(taskSearchInfo.getStatus());
        }
        if (taskSearchInfo.getSameSubject() != null && taskSearchInfo.getSameSubject()) {
            if (updatedTask.getSubject() != null) {
                req.setSubjectExternalIds(Collections.singletonList(updatedTask.getSubject().getExternalId()));
            }
        }
        return connection.searchTasks(req);
    }

    @Override
    public void handle(NetworkService serviceClient, OrchestratorService connection, RuleEvaluationContext context, String parameters) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        // Parameters must be JSON that maps onto UpdateTaskParametersDto; a parse failure throws
        // from here before any task is read.
        UpdateTaskParametersDto parameter = objectMapper.readValue(parameters, UpdateTaskParametersDto.class);

        List<TaskDto> tasks = searchTasks(connection, context.getUpdatedTask(), parameter);
        if (CollectionUtils.isNotEmpty(tasks)) {
            if (CollectionUtils.isNotEmpty(parameter.getAttributesInfo())) {
                // Attributes are applied before status. Each attribute is added and transitioned
                // per task with FALSE, so 2 attributes and 3 matched tasks make 6 transitionTask
                // calls, followed by 3 more with TRUE if a status is set.
                for (AttributeFetchInfoDto attr : parameter.getAttributesInfo()) {
                    Object value = fetchTaskAttribute(context.getUpdatedTask(), attr.getReference());
                    for (TaskDto task : tasks) {
                        AttributesDto attributesDto = new AttributesDto();
                        attributesDto.setName(attr.getName());
                        attributesDto.setIsUpdated(true);
                        // When the reference is absent on the updated task, the attribute is still
                        // added, flagged updated but without a value.
                        if (value != null)
                            attributesDto.setValue(value);
                        task.getTaskAttributes().add(attributesDto);
                        connection.transitionTask(task, Boolean.FALSE);
                    }
                }
            }
            if (parameter.getStatus() != null) {
                for (TaskDto task : tasks) {
                    task.setStatus(parameter.getStatus());
                    connection.transitionTask(task, Boolean.TRUE);
                }
            }
        }
    }
}

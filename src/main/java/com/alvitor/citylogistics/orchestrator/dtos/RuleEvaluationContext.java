/*
 * Captures a task's state after an update, along with its previous status, so that rules can read
 * its fields and attributes. Jackson writes the properties in snake_case, so previousStatus
 * becomes previous_status.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.Data;

import java.util.Map;

@Data
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class RuleEvaluationContext {
    private TaskStatus previousStatus;
    private TaskStatus status;
    private String type;

    private String tenant;

    private Long useCaseNodeId;

    private String useCase;

    private Map<String, Object> attributes;

    private Long taskGraphId;

    private TaskDto updatedTask;

    /**
     * updatedTask must not be null, because each field is read from it immediately; the task
     * itself is also kept.
     */
    public RuleEvaluationContext(TaskDto updatedTask, TaskStatus previousStatus) {
        this.previousStatus = previousStatus;
        this.status = updatedTask.getStatus();
        this.type = updatedTask.getType();
        this.tenant = updatedTask.getTenant();
        this.useCaseNodeId = updatedTask.getUseCaseNodeId();
        this.useCase = updatedTask.getUseCase();
        this.attributes = updatedTask.getAttributes();
        this.taskGraphId = updatedTask.getTaskGraphId();
        this.updatedTask = updatedTask;
    }

    /**
     * Extracts the task attribute
     */
    public Object extractAttribute(String key) {
        // Returns null both when the map is null and when the key is absent, so a missing key
        // looks the same as one stored with a null value.
        if (attributes != null && attributes.containsKey(key))
            return attributes.get(key);
        else {
            /*
            An attribute which we want is not present, simply return null
             */
            return null;
        }
    }

    /**
     * Casts the stored value to String, so a non-string value under the key throws
     * ClassCastException instead of returning null.
     */
    public String extractStringAttribute(String key){
        if (attributes != null && attributes.containsKey(key))
            return (String) attributes.get(key);
        else {
            /*
            An attribute which we want is not present, simply return null
             */
            return null;
        }
    }
}

/*
 * Carries one task of a task graph, with its subject, dependencies and attribute lists.
 * Jackson-style binders can build it through the all-args constructor, whose listed parameter
 * names follow the field order. When Gson is set to honor @Expose, only taskGraphId, taskId,
 * status and attributes are written or read.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.google.gson.annotations.Expose;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@AllArgsConstructor(onConstructor = @__({@ConstructorProperties({"id", "taskGraphId", "taskId", "status", "type", "tenant", "subject", "useCase",
        "useCaseNodeId", "parent", "isComposite", "dependentTasks", "dependentTaskIds", "dependencyValue", "successorIds",
        "subjectAttributes", "taskAttributes", "attributes"})}))
@NoArgsConstructor
@Data
public class TaskDto {
    // The no-args constructor gives each instance "Task-" plus a random UUID; the all-args
    // constructor overwrites it with its argument, even null.
    private String id = String.format("Task-%s", UUID.randomUUID().toString());
    @Expose
    private Long taskGraphId;
    @Expose
    private Long taskId;
    @Expose
    private TaskStatus status;
    private String type;
    private String tenant;
    private SubjectDto subject;
    private String useCase;
    private Long useCaseNodeId;
    private Long parent;
    private Boolean isComposite;
    private List<TaskDto> dependentTasks;
    private List<String> dependentTaskIds;
    // Starts at 0 only through the no-args constructor; the all-args constructor replaces it.
    private Integer dependencyValue = 0;
    private List<String> successorIds;
    private List<AttributesDto> subjectAttributes;
    private List<AttributesDto> taskAttributes;
    @Expose
    private Map<String, Object> attributes;

    // String concatenation turns taskId 42 into "42" and a null taskId into "null".
    public String getTaskIdAsString() {
        return "" + taskId;
    }
}

/*
 * Carries a task graph with its id, status and timestamps, plus the context values attached to it.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({ "taskGraphId", "taskGraphStatus","graph","context", "createdAt", "updatedAt" })))
public class ExecutionGraphDto {

    private Long taskGraphId;
    private String taskGraphStatus;
    private TaskGraphDto graph;
    private List<ContextDto> context;
    private Date createdAt;
    private Date updatedAt;

}

/*
 * Holds one execution graph's id, status, task graph, context entries and timestamps.
 */
package com.alvitor.citylogistics.networkModule.dtos;

import com.alvitor.citylogistics.orchestrator.dtos.ContextDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;

/**
 * Property names listed on the all-args constructor match the fields in order, letting a
 * deserializer fill it by name.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"taskGraphId", "taskGraphStatus", "graph", "context", "createdAt", "updatedAt"})))
@NoArgsConstructor
public class ExecutionGraphResponse {

    private Long taskGraphId;
    private String taskGraphStatus;
    private TaskGraphResponse graph;
    private List<ContextDto> context;
    private Long createdAt;
    private Long updatedAt;

}

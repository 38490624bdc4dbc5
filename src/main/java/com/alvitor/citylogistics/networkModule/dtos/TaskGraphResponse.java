/*
 * Holds a task graph as a map of tasks keyed by Long id and a map of relations.
 */
package com.alvitor.citylogistics.networkModule.dtos;

import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.Map;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"tasks", "relations"})))
@NoArgsConstructor
public class TaskGraphResponse {
    private Map<Long, TaskDto> tasks;
    // Each key holds a list of Long ids rather than a single link.
    private Map<Long, List<Long>> relations;
}

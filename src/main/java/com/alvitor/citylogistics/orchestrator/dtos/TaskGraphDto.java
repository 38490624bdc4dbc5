/*
 * Groups a task graph's tasks and relations under a generated "Task-Graph-" id. Lombok null-checks
 * task and relations in both argument constructors and their setters, throwing
 * NullPointerException. The required-args constructor keeps the random id, and the no-args one
 * leaves both lists null.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;
import java.util.UUID;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "task", "relations"})))
@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"task", "relations"})))
public class TaskGraphDto {

    private String id = String.format("Task-Graph-%s", UUID.randomUUID().toString());

    @NonNull
    private List<TaskDto> task;

    @NonNull
    private List<RelationDto> relations;

}

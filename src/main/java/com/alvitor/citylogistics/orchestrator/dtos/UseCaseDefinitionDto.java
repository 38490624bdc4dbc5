/*
 * Describes a use case definition by id, name, version and a graph of UseCaseNodeDto entries.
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
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "name", "version", "taskGraph"})))
@RequiredArgsConstructor(onConstructor = @__(@ConstructorProperties({"name", "version", "taskGraph"})))
public class UseCaseDefinitionDto {
    // The no-args and three-argument constructors keep this random value, UseCaseDef- plus a
    // random UUID; the all-args constructor replaces it.
    private String id  = String.format("UseCaseDef-%s", UUID.randomUUID().toString());
    // Lombok's @NonNull makes the constructors that set these fields, and the setters, throw
    // NullPointerException on null.
    @NonNull
    private String name;
    @NonNull
    private Long version;
    @NonNull
    private List<UseCaseNodeDto> taskGraph;
}

/*
 * Describes one versioned use case by name, with its task graph prototype as nodes keyed by Long
 * id.
 */
package com.alvitor.citylogistics.networkModule.dtos;

import com.alvitor.citylogistics.orchestrator.dtos.UseCaseNodeDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Map;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"name", "version", "taskGraphPrototype"})))
@NoArgsConstructor
public class UseCaseDefinitionResponse {
    private String name;
    private Long version;
    // Keyed by Long, so each key holds at most one node.
    private Map<Long, UseCaseNodeDto> taskGraphPrototype;
}

/*
 * Represents one node of a use case task graph, tying a task definition id to successor ids and
 * attribute context mappings.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"id", "taskDefId", "successorTaskIds", "attributes"})))
@NoArgsConstructor
@Data
public class UseCaseNodeDto {
    private Long id;
    private Long taskDefId;
    private List<Long> successorTaskIds;
    private List<AttributeContextMappingDto> attributes;
}

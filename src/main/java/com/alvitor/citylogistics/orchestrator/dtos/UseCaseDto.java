/*
 * Bundles one use case definition with its task and attribute definitions; @ConstructorProperties
 * names the all-args constructor's parameters in field order.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;

@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"useCaseDefinition", "taskDefinitions", "attributeDefinition"})))
@NoArgsConstructor
@Data
public class UseCaseDto {
    private UseCaseDefinitionDto useCaseDefinition;
    private List<TaskDefinitionDto> taskDefinitions;
    private List<AttributeDefinitionDto> attributeDefinition;
}

/*
 * Bundles lists of use case definitions, task definitions and attribute definitions into one
 * response, each use case definition carrying its own graph prototype.
 */
package com.alvitor.citylogistics.networkModule.dtos;

import com.alvitor.citylogistics.orchestrator.dtos.AttributeDefinitionDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDefinitionDto;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.List;

/**
 * Listed constructor names let a deserializer match JSON properties to the three constructor
 * arguments.
 */
@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"useCaseDefinitions", "taskDefinitions", "attributeDefinitions"})))
@NoArgsConstructor
public class UseCaseResponse {
    private List<UseCaseDefinitionResponse> useCaseDefinitions;
    private List<TaskDefinitionDto> taskDefinitions;
    private List<AttributeDefinitionDto> attributeDefinitions;
}

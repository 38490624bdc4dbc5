/*
 * Pairs a numeric id with a name as a Lombok data bean, built empty or with both values.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;

@NoArgsConstructor
@Data

public class TaskDefinitionDto {
    private Long id;
    private String name;
    @ConstructorProperties({ "id", "name" })
    public TaskDefinitionDto(Long id, String name) {
        this.id = id;
        this.name = name;
    }
}

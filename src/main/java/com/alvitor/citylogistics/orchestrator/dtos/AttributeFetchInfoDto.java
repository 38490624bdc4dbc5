/*
 * Carries an attribute name and reference, which Jackson reads and writes under snake_case names
 * that stay "name" and "reference".
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import lombok.Data;

@Data
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class AttributeFetchInfoDto {
    private String name;
    private String reference;
}

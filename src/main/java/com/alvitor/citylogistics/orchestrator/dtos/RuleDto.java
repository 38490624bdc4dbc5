/*
 * One rule's id, type, constraint string and actions, with Lombok-generated accessors.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.Data;

import java.util.List;

@Data
public class RuleDto {
    private Long ruleId;

    private String constraints;

    private List<RuleActionsDto> actions;

    private String ruleType;
}

/*
 * Groups a tenant's rules for one use case, with Lombok-generated accessors.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.Data;

import java.util.List;

@Data
public class RuleDetailsDto {
    private String useCase;
    private String tenant;
    private List<RuleDto> rules;
}

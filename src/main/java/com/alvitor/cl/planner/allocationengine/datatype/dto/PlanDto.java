/*
 * Carries one agent's plan for a request as a JSON value object, with Lombok generating accessors,
 * equals/hashCode, a builder and both constructors.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.AgentDayPlanStatus;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PlanDto {

    @JsonProperty("request_id")
    private String requestId;

    @JsonProperty("agent_id")
    private String agentId;

    /**
     * Boxed, so a missing distance stays null, and with no inclusion rule on the class it is
     * written out as null.
     */
    @JsonProperty("distance")
    private Double distance;

    @JsonProperty("status")
    private AgentDayPlanStatus status;

}

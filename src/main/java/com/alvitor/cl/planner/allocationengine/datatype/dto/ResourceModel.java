/*
 * Identifies one resource by code and type for JSON exchange, leaving out null fields when
 * written.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceType;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ResourceModel {

    /**
     * The explicit name overrides the snake-case strategy, so code travels as asset_id rather than
     * code.
     */
    @JsonProperty("asset_id")
    private String code;

    /**
     * Likewise written as asset_type rather than the strategy's resource_type.
     */
    @JsonProperty("asset_type")
    private ResourceType resourceType;
}

/*
 * Error body of the allocation engine: the status code inherited from BaseResponse plus a reason
 * and a description, with Lombok equality that also compares the inherited code.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * The allocation engine's error answer: {"code", "error_reason", "error_description"}.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class FailureResponse extends BaseResponse {
    /**
     * Written as error_reason by the snake-case naming, and left out of the JSON while it is null.
     */
    private String errorReason;
    private String errorDescription;
}

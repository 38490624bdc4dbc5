/*
 * Holds a re-plan job's total approximate runtime as JSON, ignoring unknown incoming properties
 * instead of failing.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class RePlanJobDto {
    /**
     * Primitive, so it reads as 0 when the property is absent.
     */
    int totalApproximateRuntime;
}

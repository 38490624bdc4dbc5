/*
 * Mutable holder for one nullable distance value.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import lombok.Data;

@Data
public class UpdatePlanDto {
    private Double distance;
}

/*
 * Whether a job plan runs in parallel or as a single run.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum JobPlanRunType {
    PARALLEL,
    SINGLE
}

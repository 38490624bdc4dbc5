/*
 * Lifecycle states of an agent's day plan, from creation to completion or failure.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum AgentDayPlanStatus {
    CREATED,
    IN_PROGRESS,
    COMPLETED,
    FAILED
}

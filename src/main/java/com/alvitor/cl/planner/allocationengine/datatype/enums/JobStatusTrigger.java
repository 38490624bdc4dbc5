/*
 * Actions that can trigger a change in a job's status.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum JobStatusTrigger {
    RUN,
    RE_TRIGGER,
    FAIL,
    APPROVE,
    COMPLETE,
    RE_PLAN,
    INACTIVATE
}

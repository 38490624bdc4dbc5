/*
 * Kinds of job run, such as normal, re-plan, re-trigger and manual.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum JobRunType {
    NORMAL,
    RE_PLAN,
    RE_TRIGGER,
    MANUAL,
    BEAT_PLANNER,
    QUARTZ,
    DYNAMIC
}

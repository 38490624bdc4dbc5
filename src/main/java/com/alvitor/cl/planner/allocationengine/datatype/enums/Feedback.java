/*
 * Three-way feedback value: good, bad, or none given.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum Feedback {
    GOOD,
    BAD,
    NONE
    ;
}

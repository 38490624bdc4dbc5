/*
 * Action flag set whose only value is DELIVER_ON_PRIORITY.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum CsActionFlag {
    DELIVER_ON_PRIORITY,
}

/*
 * Serviceability outcomes: available, out of area, location not resolved, or error.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum ServiceabilityStatus {
    AVAILABLE,
    OUT_OF_AREA,
    LOCATION_UNDETERMINED,
    PRECISE_LOCATION_NOT_FOUND,
    ERROR_OCCURRED
    ;
}

/*
 * Whether a shipment is fresh, already attempted, or of unknown attempt state.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum ShipmentAttemptType {
    FRESH,
    ATTEMPTED,
    UNKNOWN
    ;
}

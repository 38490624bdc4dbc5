/*
 * Shipment kinds: forward, RVP, PREXO and replacement.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum ShipmentType {
    FWD,
    RVP,
    PREXO,
    REPLACEMENT
    ;
}

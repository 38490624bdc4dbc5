/*
 * Shipment priority categories, with NONE for no priority.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum ShipmentPriority {
    NONE,
    RFR_TODAY,
    CPD_TODAY,
    BREACH,
    PAID_PRIORITY,
    UDBAD_FAKE
    ;
}

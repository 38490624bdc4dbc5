/*
 * Uses the same names as ResourceType plus a leading DUMMY_VEHICLE, so ordinals differ.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum VehicleType {
    DUMMY_VEHICLE,
    KIRANA,
    PARTNER_CENTER,
    FIELD_EXECUTIVE,
    LMA,
    GROCERY_VEHICLE,
    EQUICK,
    TRUEFLEX,
    TWO_WHEELER,
    EFLEX;
}

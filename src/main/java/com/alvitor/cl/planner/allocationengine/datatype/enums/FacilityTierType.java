/*
 * Tier categories for a facility: two metro tiers, ROI, SDZ and unified.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum FacilityTierType {
    METRO_1,
    METRO_2,
    ROI,
    SDZ,
    UNIFIED
    ;
}

/*
 * Kinds of configuration, from hub and ad hoc settings to rate cards and asset settings.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

public enum ConfigType {
    HUB,
    AD_HOC,
    ROLL_OUT,
    RATE_CARD,
    BENCHMARK,
    ASSET_CONFIG
}

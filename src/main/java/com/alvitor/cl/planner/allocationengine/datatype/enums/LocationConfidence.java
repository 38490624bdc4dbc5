/*
 * Confidence levels for a predicted location, with lists of the levels each use accepts.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum LocationConfidence {
    HIGH,
    MEDIUM,
    LOW,
    ZERO;

    /**
     * Unmodifiable; accepts every level except ZERO, as does the FE bagging list below.
     */
    public static final List<LocationConfidence> EQUICK_VALID_LOCATION_CONFIDENCE = Collections.unmodifiableList(
            Arrays.asList(LocationConfidence.HIGH, LocationConfidence.MEDIUM, LocationConfidence.LOW));

    public static final List<LocationConfidence> FE_BAGGING_VALID_LOCATION_CONFIDENCE = Collections.unmodifiableList(
            Arrays.asList(LocationConfidence.HIGH, LocationConfidence.MEDIUM, LocationConfidence.LOW));

    /**
     * The only list here that also accepts ZERO.
     */
    public static final List<LocationConfidence> GROCERY_VALID_LOCATION_CONFIDENCE = Collections.unmodifiableList(
            Arrays.asList(LocationConfidence.HIGH, LocationConfidence.MEDIUM, LocationConfidence.LOW, LocationConfidence.ZERO));
}

/*
 * Beat name constants, each holding a readable label exposed through the Lombok-generated
 * getValue(), plus an unmodifiable list of the constant names.
 */
package com.alvitor.cl.planner.allocationengine.datatype.enums;

import lombok.Getter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Getter
public enum BeatName {
    PLANNED("Planned"),
    NO_ASSET_AVAILABLE("No Asset Available for planning"),
    UNPLANNED("Unplanned"),
    LOCATION_UNDETERMINED("Unable to Predict the Address/Route"),
    SHIPMENT_NOT_FOUND("Shipment Not Found"),
    /**
     * Has the same label as LOCATION_UNDETERMINED, so the label alone cannot tell these two apart.
     */
    PRECISE_LOCATION_NOT_FOUND("Unable to Predict the Address/Route"),

    SERVICEABILITY_ERROR("Error occured for the shipment"),
    OUT_OF_AREA("Outside Hub's Serviceable Area");

    BeatName(String value) {
        this.value = value;
    }

    private String value;

    /**
     * Holds constant names such as "OUT_OF_AREA", not their labels; it is built once when the enum
     * loads and rejects changes.
     */
    public static final List<String> VALID_BEAT_NAMES;
    static {
        List<String> values = new ArrayList<>();
        for(BeatName beatName: BeatName.values()){
            values.add(beatName.name());
        }
        VALID_BEAT_NAMES = Collections.unmodifiableList(values);
    }
}

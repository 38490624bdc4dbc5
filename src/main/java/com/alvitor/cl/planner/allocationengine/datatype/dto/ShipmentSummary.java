/*
 * Counts forward and reverse shipments. Because the fields are primitive ints, a key missing from
 * the JSON leaves its count at zero.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class ShipmentSummary {
    @JsonProperty("forward_count")
    private int forwardCount;
    @JsonProperty("reverse_count")
    private int reverseCount;
}

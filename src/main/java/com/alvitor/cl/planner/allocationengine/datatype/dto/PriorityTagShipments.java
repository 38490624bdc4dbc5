/*
 * Groups shipments under one priority and shipment type for JSON output; null or empty fields,
 * such as a missing or empty shipment list, are left out when written.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentPriority;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentType;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(value = JsonInclude.Include.NON_EMPTY)
public class PriorityTagShipments {

    @JsonProperty("priority")
    private ShipmentPriority priority;
    @JsonProperty("shipment_type")
    private ShipmentType shipmentType;
    /**
     * Kept apart from count: this class only has plain setters, so nothing here keeps the list
     * size and count in step.
     */
    @JsonProperty("shipment_details")
    private List<ShipmentDto> shipmentDetails;
    @JsonProperty("count")
    private int count;
}

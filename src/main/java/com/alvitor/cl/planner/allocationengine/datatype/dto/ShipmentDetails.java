/*
 * Groups forward and reverse shipment lists, bound to the forward_shipments and reverse_shipments
 * JSON keys by explicit property names.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShipmentDetails {
    @JsonProperty("forward_shipments")
    private List<ShipmentDto> forwardShipments;
    @JsonProperty("reverse_shipments")
    private List<ShipmentDto> reverseShipments;

}

/*
 * Wraps a list of PriorityTagShipments under the priority_tag_shipments JSON key, with Lombok
 * generating the accessors and both constructors.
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
public class ShipmentsPriorityResponseDto {
    @JsonProperty("priority_tag_shipments")
    private List<PriorityTagShipments> priorityTagShipments;
}

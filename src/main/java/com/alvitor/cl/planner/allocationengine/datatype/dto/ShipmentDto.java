/*
 * Holds one shipment's id, promise date, postal code and status, each a string mapped to a
 * snake_case JSON key.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.Data;

@Data
public class ShipmentDto {
    @JsonProperty("shipment_id")
    private String shipmentId;
    @JsonProperty("customer_promise_date")
    private String customerPromiseDate;
    @JsonProperty("postal_code")
    private String postalCode;
    @JsonProperty("status")
    private String status;
}

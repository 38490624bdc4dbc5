/*
 * Holds a postal address with coordinates for JSON mapping, with Lombok supplying the accessors,
 * constructors and builder.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class AddressDto {
    private String address1;
    private String address2;
    private String landmark;
    private String city;
    private String state;
    /**
     * No naming strategy is set on this class, so postal_code is the only snake_case key; every
     * other field keeps its Java name in JSON.
     */
    @JsonProperty("postal_code")
    private String postalCode;
    private Double latitude;
    private Double longitude;
    private Double precision;
}

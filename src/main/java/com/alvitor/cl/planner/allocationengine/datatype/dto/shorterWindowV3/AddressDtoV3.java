/*
 * Holds one address record as snake_case JSON (address_id, postal_code, and so on); null fields
 * are dropped on write and unknown keys ignored on read.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class AddressDtoV3 {
     private String addressId;
     private String accountId;
     /**
      * The JSON key stays address1, since the snake-case strategy splits only before uppercase
      * letters, not digits.
      */
     private String address1;
     private String address2;
     private String landmark;
     private String city;
     private String state;
     private String postalCode;
     /**
      * Coordinates and precision are boxed, so an absent value stays null and is left out of the
      * output.
      */
     private Double latitude;
     private Double longitude;
     private Double precision;
}

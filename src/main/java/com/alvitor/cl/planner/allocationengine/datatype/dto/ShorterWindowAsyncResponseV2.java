/*
 * Second form of the async job result, mapped by Jackson with the same snake_case naming, null
 * omission and unknown-property tolerance, while Lombok supplies accessors, both constructors and
 * a builder.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.dto.SequencingRequest.Location;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Map;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ShorterWindowAsyncResponseV2 {
    String requestId;
    String externalId;
    /**
     * Plain text rather than an enum, so any status value in the JSON is accepted as is.
     */
    String status;
    ShorterWindowResponseV2 response;
    Map<String, Location> shipmentLocation;
    String jobVersion;

}

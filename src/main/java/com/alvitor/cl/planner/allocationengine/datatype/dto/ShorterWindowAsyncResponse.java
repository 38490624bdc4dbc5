/*
 * Holds the result of an asynchronous shorter-window job as a Jackson-mapped record: fields are
 * written under snake_case names such as request_id, null fields are left out of the output, and
 * unknown incoming properties are skipped instead of failing the read.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.dto.SequencingRequest.Location;
import com.alvitor.cl.planner.allocationengine.datatype.enums.JobStatus;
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

/**
 * representation of async response
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ShorterWindowAsyncResponse {

    String requestId;
    String externalId;
    /**
     * Typed as the JobStatus enum here, unlike the plain string status in the V2 type.
     */
    JobStatus status;
    ShorterWindowResponse response;
    Map<String, Location> shipmentLocation;
}

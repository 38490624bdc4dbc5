/*
 * Returns a sequencing job's outcome: its ids, a status and the destinations, reusing
 * SequencingRequest.Destination so they serialize with the request's fields and time format.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.JobStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class SequencingResponse {
    String requestId;
    String externalId;
    JobStatus status;
    List<SequencingRequest.Destination> destinationSequence;
}

/*
 * Callback payload for a shorter-window job, carrying a runsheet id, a completion flag and nested
 * job details that embed a full ShorterWindowAsyncResponseV2. Each level is mapped with snake_case
 * names, skips null fields and ignores unknown properties.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ShorterWindowJobCallbackRequest {

    String runsheetId;
    /**
     * Being primitive, this is never null, so NON_NULL never drops it, and it stays false when the
     * JSON omits it.
     */
    boolean isJobCompleted;
    JobDetails jobDetails;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    @JsonInclude(Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class JobDetails {
        boolean jobCompleted;
        /**
         * Written as ae_planned_data, this holds the V2 job result with its planned response and
         * shipment locations.
         */
        ShorterWindowAsyncResponseV2 aePlannedData;
    }
}

/*
 * Carries a planning job and its beats as JSON through Jackson, with Lombok generating accessors,
 * equals/hashCode, constructors and a builder for each class. A job holds beats, each beat holds
 * sequences, and jobs, beats and sequences can each carry key/value attributes. Null fields are
 * left out when written, and unknown properties are skipped when read, so payloads with extra or
 * absent fields still bind.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.JobStatus;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceModelType;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceType;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDateTime;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class JobDto {
    /**
     * The top-level class sets no naming strategy, so only fields with an explicit property name
     * use snake_case; jobType, jobVersion and the rest keep their camelCase names in JSON.
     */
    @JsonProperty("job_id")
    private String jobId;
    private JobStatus status;
    private String shift;
    private String jobType;
    @JsonProperty("facility_id")
    private String facilityId;
    @JsonProperty("facility_name")
    private String facilityName;
    @JsonProperty("planning_cutoff")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING, timezone = "IST")
    private LocalDateTime planningCutoff;
    @JsonProperty("execution_cutoff")
    @JsonFormat(pattern = "yyyy-MM-dd'T'HH:mm:ss", shape = JsonFormat.Shape.STRING, timezone = "IST")
    private LocalDateTime executionCutoff;
    private Integer count;
    private List<BeatDto> beats;
    private String message;
    private String jobVersion;
    private List<AttributeDto> attributes;

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class AttributeDto {
        private String key;
        private String value;
        private String valueType;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class SequenceDto{
        private String entityId;
        private Integer sequenceNo;
        private List<AttributeDto> attributes;
    }

    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @Builder
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class BeatDto {

        private Long beatId;
        private String beatName;
        private String beatType;
        private ResourceType assetType;
        private String assetId;
        private Long casperProfileId;
        private String casperProfileName;
        private ResourceModelType modelType;
        private String groupId;
        private Integer plannedSize;
        private Integer allocatedSize;
        /**
         * The annotation affects only compile-time use, so Jackson still reads and writes this
         * field like any other.
         */
        @Deprecated private List<String> shipmentIds;
        private List<SequenceDto> sequences;
        private List<AttributeDto> attributes;
        private String rackBin;

    }
}

/*
 * Jackson-mapped response that groups shipments into clusters, each with an estimated arrival
 * time, a service window and its shipments in sequence. Fields are written and read in snake_case,
 * and null fields are left out of the output. The nested types also ignore unknown JSON properties
 * when reading. Lombok generates the accessors, builders and constructors used to assemble these
 * objects.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.dto.shorterWindowV3.ShorterWindowRequestV3;
import com.alvitor.cl.planner.allocationengine.datatype.util.DurationCustomDeserializer;
import com.alvitor.cl.planner.allocationengine.datatype.util.DurationCustomSerializer;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.Duration;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ShorterWindowResponseV2 {

    private List<Cluster> clusters;
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class Cluster {
        /**
         * The snake_case strategy maps this to "cluster_id" in JSON.
         */
        String clusterId;
        String type;
        /**
         * Custom serializer and deserializer classes set the JSON form of this Duration in place
         * of Jackson's default handling, so both directions must stay in step.
         */
        @JsonSerialize(using= DurationCustomSerializer.class)
        @JsonDeserialize(using = DurationCustomDeserializer.class)
        Duration estimatedArrivalTime;
        /**
         * Reuses the window type from the first response version, so changes there also change
         * this payload.
         */
        ShorterWindowResponse.WindowBuffer serviceWindow;

        List<ShipmentAttribute> shipments;
    }
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class ShipmentAttribute {

        String shipmentId;
        /**
         * Because this is a primitive int, NON_NULL never drops it, and it reads as 0 when the
         * JSON omits it.
         */
        int sequenceNumber;
        ShipmentAttributes attributes;
        /**
         * The request's slot type is reused here, so slot details keep the same shape in request
         * and response.
         */
        ShorterWindowRequestV3.SlotDetails slotDetails;

    }
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class ShipmentAttributes {
        /**
         * Serialized as "eleven_to_eleven" under the snake_case strategy.
         */
        String elevenToEleven;

    }

}

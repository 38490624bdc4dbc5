/*
 * Jackson-mapped response that carries a list of clusters, each with an id, a type, an estimated
 * arrival time, a service window and its shipments. Lombok generates accessors, both constructors
 * and a builder for each class, and null fields are left out of the JSON output.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.ClusterTypes;
import com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentPaidPriority;
import com.alvitor.cl.planner.allocationengine.datatype.util.DurationCustomDeserializer;
import com.alvitor.cl.planner.allocationengine.datatype.util.DurationCustomSerializer;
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
@AllArgsConstructor
@NoArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
@Builder
public class ShorterWindowResponse {

    /**
     * When null, the key is left out of the output rather than written as null.
     */
    private List<Cluster> clusters;

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    @Builder
    public static class Cluster {
        String clusterId;
        ClusterTypes type;
        /**
         * Durations are written and read only through the custom serializer and deserializer pair,
         * so the wire format is whatever those two classes agree on.
         */
        @JsonSerialize(using = DurationCustomSerializer.class)
        @JsonDeserialize(using = DurationCustomDeserializer.class)
        Duration estimatedArrivalTime;
        WindowBuffer serviceWindow;
        List<ShipmentAttribute> shipments;
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    @Builder
    public static class ShipmentAttribute {
        String shipmentId;
        /**
         * Being a primitive, this is never null and is always written, and it defaults to 0 when
         * the input lacks it.
         */
        int sequenceNumber;
        /**
         * The snake-case strategy emits this key as eleven_to_eleven.
         */
        ShipmentPaidPriority elevenToEleven;
    }

    /**
     * There is no naming strategy here, but start and end are single words, so their JSON keys
     * match snake case anyway.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @Builder
    public static class WindowBuffer {
        @JsonSerialize(using = DurationCustomSerializer.class)
        @JsonDeserialize(using = DurationCustomDeserializer.class)
        Duration start;
        @JsonSerialize(using = DurationCustomSerializer.class)
        @JsonDeserialize(using = DurationCustomDeserializer.class)
        Duration end;
    }
}

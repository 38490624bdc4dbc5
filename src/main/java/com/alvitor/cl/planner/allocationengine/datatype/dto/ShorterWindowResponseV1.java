/*
 * Describes a JSON response body that holds a list of clusters, each with an id, a type, an
 * estimated arrival time, a service window and shipments. Lombok generates the accessors, builders
 * and constructors. Jackson writes the property names in snake_case and leaves out null fields.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.ClusterTypes;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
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
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ShorterWindowResponseV1 {

    /**
     * When this list is null, the clusters key is left out of the JSON rather than written as
     * null.
     */
    private List<Cluster> clusters;

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public static class WindowBuffer {

        Long start;
        Long end;
    }

    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class Cluster {

        /**
         * Multi-word names appear in JSON as cluster_id and estimated_arrival_time.
         */
        String clusterId;
        ClusterTypes type;
        Long estimatedArrivalTime;
        WindowBuffer serviceWindow;
        List<ShorterWindowResponse.ShipmentAttribute> shipments;
    }
}

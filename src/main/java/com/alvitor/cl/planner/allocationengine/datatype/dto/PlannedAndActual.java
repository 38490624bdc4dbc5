/*
 * Holds a report comparing planned and actual shipment handling, keyed by a hubCoc string and a
 * creation date, with nested per-asset figures, totals and sets of shipment ids. Lombok adds
 * accessors, equality and builders, and each class skips unknown JSON properties when Jackson
 * reads it.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.LocalDate;
import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class PlannedAndActual {
    private String hubCoc;
    private LocalDate creationDate;
    private ListAndSize shipmentsInPlanNotInActual;
    private ListAndSize shipmentsInActualNotInPlan;
    /**
     * Lombok's equals and hashCode cover every AssetLevel field, so two assets with identical
     * figures merge into one set entry, and changing an entry after insertion can break lookups.
     */
    private Set<AssetLevel> assetLevelAllocation;
    private Total aggregateTotal;
    private Total kiranaAggregateTotal;
    private Total nonKiranaAggregateTotal;
    /**
     * Primitive doubles read as 0 when the JSON omits them, whereas the object fields stay null.
     */
    private double plannedTotalDistance;
    private double plannedTotalDistancePerAttempt;
    private double assignedTotalDistance;
    private double assignedTotalDistancePerAttempt;
    private ListAndSize unplannedShipments;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class ListAndSize {
        /**
         * Nothing here keeps count equal to the list size, so callers set both.
         */
        private int count;
        private Set<String> list;
    }


    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class AssetLevel {
        private String assetId;
        private ListAndSize plannedShipments;
        private ListAndSize plannedInscanedShipments;
        private ListAndSize assignedShipments;
        private ListAndSize planAdherenceShipments;
        private double plannedDistance;
        private double plannedDistancePerAttempt;
        private double assignedDistance;
        private double assignedDistancePerAttempt;
        private float plannedVsInscanedAdherence;
        private float planAdherence;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    @Data
    @Builder
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Total {
        /**
         * Only counts are kept here, with no shipment ids.
         */
        private int plannedShipments;
        private int plannedInscanedShipments;
        private int assignedShipments;
        private int planAdherenceShipments;
    }
}

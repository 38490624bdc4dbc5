/*
 * Pairs a transaction score with the type of shipment attempt it belongs to, using
 * Lombok-generated accessors, constructors and builder.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.ShipmentAttemptType;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@ToString
public class AttemptPriorityScore {
    private Float transactScore;
    private ShipmentAttemptType shipmentAttemptType;

    /**
     * Returns transactScore unchanged, with no scaling and no default, so a score that was never
     * set comes back as null.
     */
    public Float fetchPriorityScore() {
        return this.transactScore;
    }
}

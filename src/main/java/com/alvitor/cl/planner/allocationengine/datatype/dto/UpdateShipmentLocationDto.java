/*
 * Carries an entity id with a latitude/longitude pair as snake_case JSON (entity_id, latitude,
 * longitude); unknown keys are ignored on read, and Lombok supplies accessors, a builder and both
 * constructors.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class UpdateShipmentLocationDto {

    private String entityId;
    /**
     * Boxed Double lets a missing coordinate stay null, so NON_NULL omits it instead of writing
     * 0.0.
     */
    private Double latitude;
    private Double longitude;
}

package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;

/**
 * <h1>SubjectDto</h1>
 * <p>
 * Data Transfer Object describing a subject by its type and external id.
 * </p>
 */
@NoArgsConstructor
@Data
public class SubjectDto {
    private String type;
    private String externalId;

    /**
     * Names map to the parameters in order, so reordering one list requires reordering the other.
     */
    @ConstructorProperties({"type", "externalId"})
    public SubjectDto(String type, String externalId) {
        this.type = type;
        this.externalId = externalId;
    }
}

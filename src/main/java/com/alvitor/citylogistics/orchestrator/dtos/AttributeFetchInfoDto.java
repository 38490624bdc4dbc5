package com.alvitor.citylogistics.orchestrator.dtos;

import com.fasterxml.jackson.databind.annotation.d_2;
import com.fasterxml.jackson.databind.r;

import lombok.Data;

@Data
@d_2(r.d_2.class)
public class AttributeFetchInfoDto {
    /**
     * Lombok generates getters, setters, equals and hashCode for both fields.
     */
    private String name;
    private String reference;
}

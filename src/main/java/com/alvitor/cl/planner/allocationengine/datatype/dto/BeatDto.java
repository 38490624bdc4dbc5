/*
 * Carries a beat's name together with its area and the asset assigned to it, mapped to snake_case
 * keys such as area_code and beat_name. Unknown incoming JSON properties are skipped instead of
 * failing deserialization, and null fields are omitted on output.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.alvitor.cl.planner.allocationengine.datatype.enums.ResourceType;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class BeatDto {
    private String areaCode;
    private ResourceType assetType;
    private String assetCode;
    private String beatName;
}

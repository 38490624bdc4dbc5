/*
 * Identifies an asset by code and type, read and written as asset_id and asset_type, with null
 * fields left out of output.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.cl.serviceability.views.enums.AssetType;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class AssetModel {
    @JsonProperty("asset_id")
    private String code;
    @JsonProperty("asset_type")
    private AssetType assetType;

    /**
     * Uses neither field of this instance and only joins its two arguments with an underscore, so
     * ("A1", "BIKE") gives "A1_BIKE"; a null argument makes concat throw.
     */
    public String getAssetKey(String assetId, String assetType) {
        return assetId.concat("_").concat(assetType);
    }
}

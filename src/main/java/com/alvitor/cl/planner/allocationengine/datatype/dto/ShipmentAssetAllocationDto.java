/*
 * Carries one shipment's allocation to an asset as JSON. Keys are snake_case, so beatName becomes
 * beat_name. Null fields are dropped on output, and unknown input keys are ignored.
 * AllowedAssetDto lists the permitted asset type and code pairs.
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

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class ShipmentAssetAllocationDto {
    @Deprecated
    String status;
    String type;
    String beatName;
    String beatDescription;
    String shipmentId;
    String areaCode;
    ResourceType assetType;
    String assetCode;
    Integer sequenceNo;
    Boolean closeBag;
    String shiftCode;
    List<AllowedAssetDto> allowedAssets;

    /**
     * Sets only the id and the deprecated status. Every other field stays null, so the serialized
     * JSON leaves it out.
     */
    public ShipmentAssetAllocationDto(String shipmentId, String status) {
        this.shipmentId = shipmentId;
        this.status = status;
    }

    /**
     * Follows the same JSON rules as the outer class, so its keys are asset_type and asset_code.
     */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonIgnoreProperties(ignoreUnknown = true)
    @JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
    public static class AllowedAssetDto {
        ResourceType assetType;
        String assetCode;
    }
}

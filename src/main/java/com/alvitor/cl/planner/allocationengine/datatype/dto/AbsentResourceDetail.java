/*
 * Wraps a list of resource models reported absent, using snake_case JSON keys and omitting null
 * fields when writing.
 */
package com.alvitor.cl.planner.allocationengine.datatype.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Builder
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class AbsentResourceDetail {
    /**
     * The field name yields the same absent_assets JSON key as AbsentAssetDetail, even though the
     * list holds ResourceModel entries.
     */
    private List<ResourceModel> absentAssets;
}

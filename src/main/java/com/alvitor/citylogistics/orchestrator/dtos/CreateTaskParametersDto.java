/*
 * Parameters for creating a task, including a search for a related task and the attributes to
 * fetch.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.Data;

import java.util.List;

@Data
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class CreateTaskParametersDto {
    private TaskSearchDto relatedTaskSearchInfo;
    private String type;
    private Integer useCaseNode;
    private Boolean isComposite;
    private List<AttributeFetchInfoDto> attributesInfo;
}

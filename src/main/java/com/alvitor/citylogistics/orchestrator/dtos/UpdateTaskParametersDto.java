/*
 * Carries the inputs for a task update: a task search object, the target TaskStatus and a list of
 * attribute fetch entries.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * JSON keys use snake_case, so taskSearchInfo is read and written as task_search_info.
 */
@Data
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class UpdateTaskParametersDto implements Serializable {

    private TaskSearchDto taskSearchInfo;
    private TaskStatus status;
    private List<AttributeFetchInfoDto> attributesInfo;
}

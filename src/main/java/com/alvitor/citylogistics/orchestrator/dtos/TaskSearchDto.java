/*
 * Holds task search filters that Jackson maps in snake_case, so useCaseNode is use_case_node and
 * sameSubject is same_subject in JSON.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.fasterxml.jackson.databind.annotation.JsonNaming;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import lombok.Data;

@Data
@JsonNaming(PropertyNamingStrategies.SnakeCaseStrategy.class)
public class TaskSearchDto {

    private String type;
    private String useCase;
    private String useCaseNode;
    private Boolean sameSubject;
    private TaskStatus status;
}

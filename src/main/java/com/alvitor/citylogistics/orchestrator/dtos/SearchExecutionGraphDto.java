/*
 * Search criteria for execution graphs: an id, a status and a sort order, all null when the no-arg
 * constructor is used.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import com.alvitor.citylogistics.orchestrator.enums.ExecutionGraphStatus;
import com.alvitor.citylogistics.orchestrator.enums.SortOrder;
import lombok.Data;

import java.beans.ConstructorProperties;

@Data

public class SearchExecutionGraphDto {
    private Long taskGraphId;
    private ExecutionGraphStatus taskGraphStatus;
    private SortOrder sortOrder;

    @ConstructorProperties({"taskGraphId", "taskGraphStatus", "sortOrder"})
    public SearchExecutionGraphDto(Long taskGraphId, ExecutionGraphStatus taskGraphStatus, SortOrder sortOrder) {
        this.taskGraphId = taskGraphId;
        this.taskGraphStatus = taskGraphStatus;
        this.sortOrder = sortOrder;
    }

    public SearchExecutionGraphDto(){
    }
}

/*
 * Summary of one task graph: its id, status, use-case names, attributes, and creation and update
 * times.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;
import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"taskGraphId", "taskGraphStatus", "useCases", "taskGraphAttributes", "createdAt", "updatedAt"})))
public class ExecutionGraphDetailsResponse {

    private Long taskGraphId;
    private String taskGraphStatus;
    private List<String> useCases;
    private List<AttributesDto> taskGraphAttributes;
    private Date createdAt;
    private Date updatedAt;

}

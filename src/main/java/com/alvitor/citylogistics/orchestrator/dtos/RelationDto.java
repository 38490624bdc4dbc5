/*
 * One directed edge between two tasks, from the source task id to the target task id, both held as
 * strings.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.beans.ConstructorProperties;

@Data
@AllArgsConstructor(onConstructor = @__(@ConstructorProperties({"sourceTaskId", "targetTaskId"})))
@NoArgsConstructor
public class RelationDto {

    private String sourceTaskId;
    private String targetTaskId;
}

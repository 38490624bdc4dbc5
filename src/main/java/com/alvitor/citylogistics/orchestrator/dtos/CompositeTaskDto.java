/*
 * Extends TaskDto with start and end task ids and dependent tasks; Lombok's all-args constructor
 * takes only these three.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class CompositeTaskDto extends TaskDto {
  private String startTaskId;
  private String endTaskId;
  private List<TaskDto> dependentTasks;
}

/*
 * Bundles task details, two TaskSearchDto selectors, a trigger string and attribute details.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok's all-args constructor takes the fields in declaration order, so reordering them changes
 * its signature.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ActionResponse {
  private TaskDetailResponse taskDetails;
  private TaskSearchDto taskToUpdate;
  private String trigger;
  private TaskSearchDto predecessors;
  private List<AttributeDetailResponse> attributes;
}

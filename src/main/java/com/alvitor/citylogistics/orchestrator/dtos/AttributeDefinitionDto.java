package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Dto representing the Attribute save in the task graph
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class AttributeDefinitionDto {
  private Long id;
  private String name;
  private boolean isList;
}

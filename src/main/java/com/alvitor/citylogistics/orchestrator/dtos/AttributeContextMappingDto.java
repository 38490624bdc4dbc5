/*
 * Maps an attribute definition id to a context path, prefixing that path with a task-graph or
 * subject placeholder when it is set.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Dto representing the attribute and context mapping of the Task
 */
@AllArgsConstructor
@Data
@NoArgsConstructor
public class AttributeContextMappingDto {
  private Long attrDefId;
  private String contextMappingPath;
  private boolean required;

  private transient boolean subjectContext = false;

  /**
   * A path containing TASKGRAPH gets the ${taskGraphId}. prefix, while any other path gets
   * ${subjectId}. and sets subjectContext to true. In both cases [INDEX] becomes
   * [${taskId}.TASK.index], so "a[INDEX]" turns into "${subjectId}.a[${taskId}.TASK.index]". A
   * null path throws NullPointerException, and Lombok's all-args constructor assigns the field
   * directly without this prefixing.
   */
  public void setContextMappingPath(String contextMappingPath) {
    if (contextMappingPath.contains("TASKGRAPH")) {
      this.contextMappingPath = "${taskGraphId}." +
          contextMappingPath.replace("[INDEX]", "[${taskId}.TASK.index]");
    } else {
      this.subjectContext = true;
      this.contextMappingPath = "${subjectId}." +
          contextMappingPath.replace("[INDEX]", "[${taskId}.TASK.index]");
    }
  }
}

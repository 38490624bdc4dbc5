/*
 * Holds three nullable Long ids, its own plus a parent task id and a task id, with plain
 * accessors. It is a different class from the orchestrator RelationDto.
 */
package com.alvitor.logistics.taskengine.storage.dto;

public class RelationDto {
    private Long id;
    private Long parentTaskId;
    private Long taskId;

    public Long getId() {
        return id;
    }

    public Long getParentTaskId() {
        return parentTaskId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setParentTaskId(Long parentTaskId) {
        this.parentTaskId = parentTaskId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }
}

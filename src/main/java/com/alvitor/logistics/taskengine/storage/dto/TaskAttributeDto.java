/*
 * Holds one task attribute as nullable Long ids for itself, its task and a subject attribute, plus
 * a value, with plain accessors and no checks between them.
 */
package com.alvitor.logistics.taskengine.storage.dto;

public class TaskAttributeDto {

    private Long id;
    private Long subjectAttributeId;
    private Long taskId;
    /**
     * Kept as a String, with no parsing or type check here, whatever kind of data the attribute
     * holds.
     */
    private String value;

    public Long getId() {
        return id;
    }

    public Long getSubjectAttributeId() {
        return subjectAttributeId;
    }

    public Long getTaskId() {
        return taskId;
    }

    public String getValue() {
        return value;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSubjectAttributeId(Long subjectAttributeId) {
        this.subjectAttributeId = subjectAttributeId;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

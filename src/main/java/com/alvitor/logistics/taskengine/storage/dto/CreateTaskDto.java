/*
 * Mutable holder for one task's creation data, built and read through plain getters and setters
 * with no validation or defaults.
 */
package com.alvitor.logistics.taskengine.storage.dto;

import java.util.Date;
import java.util.List;

public class CreateTaskDto {

    /**
     * Accepts any pair of times; nothing checks that the end comes after the start, and either may
     * stay null.
     */
    private Date end_time;

    /**
     * RelationDto here resolves to the class in this package, not the orchestrator RelationDto
     * that TaskStorageDatabase uses. The setter keeps the caller's list itself, not a copy.
     */
    private List<RelationDto> relations;

    private Date start_time;

    /**
     * Free-form text; this class limits neither its values nor its case.
     */
    private String status;

    /**
     * Like the other lists, this stays null until its setter is called, so readers must handle
     * null as well as empty.
     */
    private List<SubjectAttributeDto> subjectAttributes;

    private List<TaskAttributeDto> taskAttributes;
    /**
     * A boxed Long, so an unset id reads as null rather than 0.
     */
    private Long task_id;
    private String type;



    public Date getEnd_time() {
        return end_time;
    }

    public List<RelationDto> getRelations() {
        return relations;
    }

    public Date getStart_time() {
        return start_time;
    }

    public String getStatus() {
        return status;
    }

    public List<SubjectAttributeDto> getSubjectAttributes() {
        return subjectAttributes;
    }

    public List<TaskAttributeDto> getTaskAttributes() {
        return taskAttributes;
    }

    public Long getTask_id() {
        return task_id;
    }

    public String getType() {
        return type;
    }

    public void setEnd_time(Date end_time) {
        this.end_time = end_time;
    }

    public void setRelations(List<RelationDto> relations) {
        this.relations = relations;
    }

    public void setStart_time(Date start_time) {
        this.start_time = start_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubjectAttributes(List<SubjectAttributeDto> subjectAttributes) {
        this.subjectAttributes = subjectAttributes;
    }

    public void setTaskAttributes(List<TaskAttributeDto> taskAttributes) {
        this.taskAttributes = taskAttributes;
    }

    public void setTask_id(Long task_id) {
        this.task_id = task_id;
    }

    public void setType(String type) {
        this.type = type;
    }
}

package com.alvitor.logistics.taskengine.storage.dto;

/**
 * Legacy POJO of a subject attribute in CreateTaskDto. Nothing reads its fields.
 */
public class SubjectAttributeDto {
}

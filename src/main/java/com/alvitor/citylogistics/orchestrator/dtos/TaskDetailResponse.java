/*
 * Holds three string fields with no accessors or constructors declared.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

public class TaskDetailResponse {
    private String type;
    private String useCase;
    private String useCaseNode;


}

/*
 * Transport contract beneath the network service: creating and updating tasks, processing
 * transactions, forcing a sync, and fetching execution graphs, configuration and rules as raw
 * strings, with any failure raised as NetworkException.
 */
package com.alvitor.citylogistics.networkModule;

import com.alvitor.orchestrator.exceptions.NetworkException;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestResponseModel;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;

import java.util.List;

/**
 * Interface for network operations.
 */
public interface NetworkRepository {
    public String createTask(TaskDto taskDto) throws NetworkException;

    public List<NetworkRequestResponseModel> processTransactions() throws NetworkException;

    /**
     * NetworkServiceImpl calls this after narrowing the task's attributes map to updated entries,
     * but still passes the task's full attribute list.
     */
    String updateTask(TaskDto taskDto, List<AttributesDto> attributesDtoList)  throws NetworkException;

    String updateTaskAttributes(TaskDto taskDto, List<AttributesDto> attributesDtoList) throws NetworkException;

    Boolean forceSync() throws NetworkException;

    /**
     * NetworkServiceImpl decodes the result as a single graph's JSON and treats a blank string as
     * a failed fetch.
     */
    String fetchExecutionGraph(Long executionPlanId) throws NetworkException;

    String fetchExecutionGraphs() throws NetworkException;

    /**
     * NetworkServiceImpl always passes null for this identifier, and also for the args of
     * fetchRules.
     */
    String fetchConfiguration(String identifier) throws NetworkException;

    String fetchRules(String args) throws NetworkException;

    String updateTaskListAttributes(List<TaskDto> taskDtos) throws NetworkException;
}

package com.alvitor.citylogistics.networkModule;

import com.alvitor.citylogistics.networkModule.dtos.ExecutionGraphResponse;
import com.alvitor.citylogistics.networkModule.dtos.UseCaseResponse;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestResponseModel;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;

import java.util.List;

/**
 * Service layer over NetworkRepository: fetch methods return decoded objects instead of raw JSON,
 * and update methods take only tasks, working out for themselves which attributes to send. Every
 * method declares a plain Exception, so callers may see the repository's NetworkException, the
 * implementation's empty-response exceptions and JSON decoding errors.
 */
public interface NetworkService {
    public String createTask(TaskDto taskDto) throws Exception;

    public List<NetworkRequestResponseModel> processTransactions() throws Exception;

    String updateTask(TaskDto taskDto) throws Exception;

    String updateTaskAttributes(TaskDto taskDto) throws Exception;

    Boolean forceSync() throws Exception;

    List<ExecutionGraphResponse> fetchExecutionGraphsFromServer(Long executionPlanId) throws Exception;

    UseCaseResponse fetchUseCases() throws Exception;

    List<RuleDetailsDto> fetchRules() throws Exception;

    String updateTaskListAttributes(List<TaskDto> taskDtos) throws Exception;
}

/*
 * Process-wide singleton that implements NetworkService by delegating to one NetworkRepository.
 * Fetch methods get raw JSON from the repository, reject blank responses with a domain exception
 * and decode the rest with the shared Gson in TaskUtils. Update methods first rewrite each task's
 * attributes map so it holds only entries flagged as updated, then hand the task on. Create, sync
 * and transaction calls pass straight through.
 */
package com.alvitor.citylogistics.networkModule;

import com.alvitor.orchestrator.exceptions.ConfigurationException;
import com.alvitor.orchestrator.exceptions.ExecutionGraphException;
import com.alvitor.orchestrator.exceptions.RuleStorageException;
import com.alvitor.citylogistics.networkModule.dtos.ExecutionGraphResponse;
import com.alvitor.citylogistics.networkModule.dtos.UseCaseResponse;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestResponseModel;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleDetailsDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.orchestrator.util.TaskUtils;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.logging.log4j.util.Strings;

@Instrumented
public class NetworkServiceImpl implements NetworkService {
    private static final Logger LOGGER = Logger.getLogger(NetworkServiceImpl.class.getSimpleName());
    private static NetworkServiceImpl instance = null;
    private NetworkRepository networkRepository;

    private NetworkServiceImpl(NetworkRepository networkRepository) {
        this.networkRepository = networkRepository;
    }

    /**
     * Synchronized so that two first callers cannot build two instances; the repository from the
     * first call is kept, and any later argument is ignored.
     */
    public static synchronized NetworkServiceImpl getInstance(NetworkRepository networkRepository) {
        if (instance == null) {
            instance = new NetworkServiceImpl(networkRepository);
        }
        return instance;
    }

    @Override
    public String createTask(TaskDto taskDto) throws Exception {
        return networkRepository.createTask(taskDto);
    }

    @Override
    public List<ExecutionGraphResponse> fetchExecutionGraphsFromServer(Long executionPlanId) throws Exception {

        // A null id means fetch every graph, which uses a different repository call and a
        // list-typed decode.
        if(executionPlanId!=null)
        {

            LOGGER.info("fetchExecutionGraphsFromServer called for graph id: "+executionPlanId);
            String graphJson = networkRepository.fetchExecutionGraph(executionPlanId);
            // Strings.isBlank treats null, empty and whitespace-only responses alike, so each of
            // them raises ExecutionGraphException instead of reaching Gson.
            if(Strings.isBlank(graphJson)) {
                LOGGER.severe("fetchExecutionGraphsFromServer Unable to fetch execution graph from server");
                throw new ExecutionGraphException("Unable to fetch execution graph from server");
            }
            // The single decoded graph is wrapped in an immutable one-element list so both
            // branches return the same type.
            return Collections.singletonList(TaskUtils.gson.fromJson(graphJson, ExecutionGraphResponse.class));
        }
        else
        {
            LOGGER.info("fetchExecutionGraphsFromServer calling fetchExecutionGraphs as no graph id is passed");
            String graphsJson=networkRepository.fetchExecutionGraphs();
            if(Strings.isBlank(graphsJson)) {
                LOGGER.severe("fetchExecutionGraphsFromServer Unable to fetch execution graph from server");
                throw new ExecutionGraphException("Unable to fetch execution graph from server");
            }
            // The anonymous TypeToken subclass keeps the List element type at runtime, which Gson
            // needs to build ExecutionGraphResponse items rather than generic maps.
            Type collectionType = new TypeToken<List<ExecutionGraphResponse>>(){}.getType();
            return TaskUtils.gson.fromJson(graphsJson,collectionType);
        }
    }

    @Override
    public List<RuleDetailsDto> fetchRules() throws Exception {

            LOGGER.info("fetchRules fetching from backend");
            // Null asks the repository for rules without any filter argument; a blank reply
            // becomes RuleStorageException.
            String ruleDetailsJson = networkRepository.fetchRules(null);
            if(Strings.isBlank(ruleDetailsJson)) {
                LOGGER.severe("fetchRules Unable to fetch rule details from server");
                throw new RuleStorageException("Unable to fetch rule details from server");
            }
            Type collectionType = new TypeToken<List<RuleDetailsDto>>(){}.getType();
        return TaskUtils.gson.fromJson(ruleDetailsJson, collectionType);

    }

    @Override
    public UseCaseResponse fetchUseCases() throws Exception {

        LOGGER.info("fetchUseCases fetching from backend");
        // Called with a null identifier, and the whole reply is decoded as a single
        // UseCaseResponse.
        String configurationsJson = networkRepository.fetchConfiguration(null);
        if(Strings.isBlank(configurationsJson))
        {
            LOGGER.severe("fetchUseCases Unable to fetch configurations from server");
            throw new ConfigurationException("Unable to fetch configurations from server");
        }

        return TaskUtils.gson.fromJson(configurationsJson, UseCaseResponse.class);
    }

    @Override
    public Boolean forceSync() throws Exception {
        return networkRepository.forceSync();
    }

    @Override
    public List<NetworkRequestResponseModel> processTransactions() throws Exception {
        return networkRepository.processTransactions();
    }

    @Override
    public String updateTask(TaskDto taskDto) throws Exception {
        Map<String, Object> mapOfAttributes = new HashMap<>();
        // send only attributes which got updated
        for (AttributesDto attributesDto : taskDto.getTaskAttributes()) {
            // Boolean.TRUE.equals counts a null isUpdated as not updated. For example, attributes
            // a (true), b (false) and c (null) leave only a in the map.
            if (Boolean.TRUE.equals(attributesDto.getIsUpdated())) {
                // If two updated attributes share a name, the later one's value overwrites the
                // earlier one in the map.
                mapOfAttributes.put(attributesDto.getName(), attributesDto.getValue());
            }
        }
        // This replaces whatever attributes map the caller's DTO held, so the caller sees the
        // filtered map afterwards.
        taskDto.setAttributes(mapOfAttributes);
        // The repository gets the filtered map through taskDto along with the unfiltered attribute
        // list.
        return networkRepository.updateTask(taskDto, taskDto.getTaskAttributes());
    }

    @Override
    public String updateTaskAttributes(TaskDto taskDto) throws Exception {
        Map<String, Object> mapOfAttributes = new HashMap<>();
        // This uses the same updated-only filter as updateTask, and the same non-null attribute
        // list is required.
        for (AttributesDto attributesDto : taskDto.getTaskAttributes()) {
            if (Boolean.TRUE.equals(attributesDto.getIsUpdated())) {
                mapOfAttributes.put(attributesDto.getName(), attributesDto.getValue());
            }
        }
        taskDto.setAttributes(mapOfAttributes);
        return networkRepository.updateTaskAttributes(taskDto, taskDto.getTaskAttributes());
    }
    @Override
    public String updateTaskListAttributes(List<TaskDto> taskDtos) throws Exception {
        // Each task is filtered in place before one batch call; an empty list still reaches the
        // repository unchanged.
        for(TaskDto taskDto: taskDtos) {
            Map<String, Object> mapOfAttributes = new HashMap<>();
            for (AttributesDto attributesDto : taskDto.getTaskAttributes()) {
                if (Boolean.TRUE.equals(attributesDto.getIsUpdated())) {
                    mapOfAttributes.put(attributesDto.getName(), attributesDto.getValue());
                }
            }
            taskDto.setAttributes(mapOfAttributes);
        }
        return networkRepository.updateTaskListAttributes(taskDtos);
    }
}

/*
 * Cancels the execution graph tied to the context's task graph id: it searches stored execution
 * graphs by that id, requires exactly one match, marks it CANCELLED and saves it back through the
 * orchestrator connection.
 */
package com.alvitor.citylogistics.ruleEngine.ruleHandler;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.ExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.SearchExecutionGraphDto;
import com.alvitor.citylogistics.orchestrator.enums.ExecutionGraphStatus;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.util.List;

/**
 * This class is a simple rule handler implementation for cancelling graph
 */
public class CancelGraphHandler implements RuleHandler {

    @Override
    public void handle(NetworkService serviceClient, OrchestratorService connection, RuleEvaluationContext context, String parameters) throws Exception {

        // A missing context or task graph id fails fast, before any search is made.
        if (context == null || context.getTaskGraphId() == null) {
            throw new Exception("Not able to fetch task graph id from context");
        }

        SearchExecutionGraphDto req = new SearchExecutionGraphDto();
        req.setTaskGraphId(context.getTaskGraphId());
        List<ExecutionGraphDto> executionGraphDtos = connection.searchExecutionGraphs(req);
        // Zero or several matches both throw, so the update never touches an ambiguous graph.
        if (executionGraphDtos == null || executionGraphDtos.size() != 1) {
            throw new Exception("Could not fetch required execution graph from storage");
        }
        // The status is stored as the enum name string.
        executionGraphDtos.get(0).setTaskGraphStatus(ExecutionGraphStatus.CANCELLED.name());
        connection.saveExecutionGraph(executionGraphDtos.get(0));

    }
}

/*
 * Rule handler whose handle ignores every argument and returns at once, so a rule mapped to it
 * completes without reading or changing the context or calling any service.
 */
package com.alvitor.citylogistics.ruleEngine.ruleHandler;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.orchestrator.client.OrchestratorService;

/**
 * Create task handler without any action.
 */
public class CreateTaskHandler implements RuleHandler {
    @Override
    public void handle(NetworkService serviceClient, OrchestratorService connection, RuleEvaluationContext context, String parameters) throws Exception {
        // do nothing
    }
}

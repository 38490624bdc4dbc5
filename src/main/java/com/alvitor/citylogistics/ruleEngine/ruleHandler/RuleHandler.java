/*
 * Contract every rule handler implements: handle receives a network client, an orchestrator
 * connection, the evaluation context, and a raw parameter string it may parse itself.
 */
package com.alvitor.citylogistics.ruleEngine.ruleHandler;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.orchestrator.client.OrchestratorService;

/***
 * Interface to be implemented for handling rules.
 */
public interface RuleHandler {
    public void handle(NetworkService serviceClient, OrchestratorService connection, RuleEvaluationContext context, String parameters) throws Exception;
}

/*
 * Runs the network service's pending transactions and, when that yields a list, stores it in the
 * rule context's attributes under FORCE_SYNC_MAP.
 */
package com.alvitor.citylogistics.ruleEngine.ruleHandler;

import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.networkModule.models.NetworkRequestResponseModel;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.orchestrator.client.OrchestratorService;

import java.util.HashMap;
import java.util.List;

/**
 *  This class is a force sync implementation for rule handling process
 */
public class ForceSyncHandler implements RuleHandler {
    @Override
    public void handle(NetworkService serviceClient, OrchestratorService connection, RuleEvaluationContext context, String parameters) throws Exception {
        List<NetworkRequestResponseModel> callbackUpdates = serviceClient.processTransactions();
        // A null result leaves the context untouched; an empty list is still stored.
        if (null != callbackUpdates){
            // The attributes map is created on demand, and put replaces any list stored earlier
            // under the same key.
            if (context.getAttributes() == null) {
                context.setAttributes(new HashMap<>());
            }
            context.getAttributes().put("FORCE_SYNC_MAP", callbackUpdates);
        }
    }
}

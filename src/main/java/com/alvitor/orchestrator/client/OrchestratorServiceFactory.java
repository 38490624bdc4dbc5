/*
 * Hands out the shared OrchestratorServiceImpl; the arguments take effect only when that instance
 * is first created.
 */
package com.alvitor.orchestrator.client;

import com.alvitor.citylogistics.networkModule.NetworkService;

public class OrchestratorServiceFactory {

    public static OrchestratorService create(OrchestratorApi orchestratorApi, NetworkService networkService) {
        return OrchestratorServiceImpl.getInstance(orchestratorApi, networkService);
    }
}

/*
 * Clears the images kept in local image storage for the current task graph when the rule engine
 * fires this handler; the trailing string argument is ignored.
 */
package com.peltarix.ruleHandlers;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.library.imagestorage.controller.ImageStorageController;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.orchestrator.client.OrchestratorService;

public class ClearStoredImagesRuleHandler implements RuleHandler {
    private static final String  TAG = "ClearStoredImagesRuleHandler";

    @Override
    public void handle(NetworkService networkService, OrchestratorService orchestratorService, RuleEvaluationContext ruleEvaluationContext, String s) throws Exception {
        ImageStorageDto capturedImageDto = new ImageStorageDto();
        // The task graph ID, as a string, is the only field set on the request, so the clear is
        // keyed by that entity ID alone; a null graph ID throws on toString.
        capturedImageDto.setEntityId(ruleEvaluationContext.getTaskGraphId().toString());
        AppLogger.info(TAG, "Calling clear images from Rule handler");

        ImageStorageController.getInstance().clearStoredImages(capturedImageDto);
    }
}

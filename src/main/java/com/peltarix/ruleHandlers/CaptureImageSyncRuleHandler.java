/*
 * Picks the image details to sync from a task's captured_images attribute, using two overrides of
 * the generic image-sync rule handler. validateRequest asks the orchestrator for the stored task
 * and reports whether that task has a captured_images attribute. getImageAttributeFromTask reads
 * the context's updated task instead, decodes that attribute's JSON string and returns its image
 * details list.
 */
package com.peltarix.ruleHandlers;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.logistics.taskengine.support.GsonFactory;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.peltarix.ruleHandlers.dto.PrexoImageDetailsAttributeDto;
import com.peltarix.ruleHandlers.helpers.GenericImageSyncRuleHandler;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

@Instrumented
public class CaptureImageSyncRuleHandler extends GenericImageSyncRuleHandler {

    private static final String TAG = "PrexoImageSyncRuleHandler";

    @Override
    public List<AttributesDto> getImageAttributeFromTask(RuleEvaluationContext context) {
        // This stays the empty list when no attribute is named captured_images, so in that case
        // callers get an empty list rather than null.
        List<AttributesDto>  fileAttributeDto = new ArrayList<>();

        List<AttributesDto> actualTaskAttributes = context.getUpdatedTask().getTaskAttributes();
        for (AttributesDto taskAttributes : actualTaskAttributes) {
            if ("captured_images".equals(taskAttributes.getName())) {
                AppLogger.info(TAG, "getImageReferenceFromTask" + "  Processing captured_images  Attribute ...");
                Gson attributesGson = new GsonFactory().createAttributesGson();
                // The attribute value is cast to String and parsed as JSON, so a value that is not
                // a String throws ClassCastException here.
                PrexoImageDetailsAttributeDto imageDetailsAttribute = attributesGson.fromJson((String) taskAttributes.getValue(), PrexoImageDetailsAttributeDto.class);
                AppLogger.info(TAG, "getImageReferenceFromTask" + "  Map captured_images Obtained" + imageDetailsAttribute);
                // This is assigned before the emptiness check. If a match has no details and no
                // later attribute matches, the method returns what this decode gave, empty or
                // null, instead of the initial list.
                fileAttributeDto = imageDetailsAttribute.getImageDetails();
                if (CollectionUtils.isNotEmpty(imageDetailsAttribute.getImageDetails())) {
                    return fileAttributeDto;
                } else {
                    AppLogger.info(TAG, "getImageReferenceFromTask" + " image_details not found inside captured_images");
                }
            } else {
                AppLogger.info(TAG, "getImageReferenceFromTask" + " captured_images Attribute not found in taskAttributes");
            }
        }
        return fileAttributeDto;
    }

    @Override
    public boolean validateRequest(NetworkService networkService, OrchestratorService orchestratorService, RuleEvaluationContext ruleEvaluationContext, String ruleMetaData) throws Exception {
        List<TaskDto> tasks;
        tasks = orchestratorService.findTasksById(ruleEvaluationContext.getUpdatedTask().getTaskId());

        // Only the first task returned is checked, so the lookup must return at least one task;
        // get(0) on an empty list throws IndexOutOfBoundsException.
        for (AttributesDto attribute : tasks.get(0).getTaskAttributes()) {
            if ("captured_images".equals(attribute.getName())) {
                AppLogger.info(TAG, "validateRequest" + "Image_Pick: Running RuleHandler");
                return true;
            }
        }

        return false;
    }
}

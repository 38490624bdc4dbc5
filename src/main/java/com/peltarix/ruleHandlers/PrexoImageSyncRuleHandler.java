/*
 * Picks the image details to sync from a task's assessment_information attribute, but only for
 * assessments marked v2. validateRequest fetches the stored task from the orchestrator and accepts
 * it only when its prexo_assessment_version attribute equals "v2". getImageAttributeFromTask then
 * decodes the assessment_information JSON string from the context's updated task and returns its
 * image details list.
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
public class PrexoImageSyncRuleHandler extends GenericImageSyncRuleHandler {

    private static final String TAG = "PrexoImageSyncRuleHandler";

    @Override
    public List<AttributesDto> getImageAttributeFromTask(RuleEvaluationContext context) {
        // This is returned unchanged, and empty, when no attribute is named
        // assessment_information.
        List<AttributesDto>  fileAttributeDto = new ArrayList<>();

        List<AttributesDto> actualTaskAttributes = context.getUpdatedTask().getTaskAttributes();
        for (AttributesDto taskAttributes : actualTaskAttributes) {
            if ("assessment_information".equals(taskAttributes.getName())) {
                AppLogger.info(TAG, "getImageReferenceFromTask" + "  Processing assessment_information Attribute ...");
                Gson attributesGson = new GsonFactory().createAttributesGson();
                // The same details DTO is decoded here as for captured_images, so the value must
                // be a JSON string of that shape.
                PrexoImageDetailsAttributeDto imageDetailsAttribute = attributesGson.fromJson((String) taskAttributes.getValue(), PrexoImageDetailsAttributeDto.class);
                AppLogger.info(TAG, "getImageReferenceFromTask" + "  Map assessment_information Obtained" + imageDetailsAttribute);
                // This is assigned before the check. A match with no details makes that
                // empty-or-null result the return value, unless a later attribute supplies a
                // non-empty list.
                fileAttributeDto = imageDetailsAttribute.getImageDetails();
                if (CollectionUtils.isNotEmpty(imageDetailsAttribute.getImageDetails())) {
                    return fileAttributeDto;
                } else {
                    AppLogger.info(TAG, "getImageReferenceFromTask" + " image_details not found inside assessment_information");
                }
            } else {
                AppLogger.info(TAG, "getImageReferenceFromTask" + " assessment_information Attribute not found in taskAttributes");
            }
        }
        return fileAttributeDto;
    }

    @Override
    public boolean validateRequest(NetworkService networkService, OrchestratorService orchestratorService, RuleEvaluationContext ruleEvaluationContext, String ruleMetaData) throws Exception {
        List<TaskDto> tasks;
        tasks = orchestratorService.findTasksById(ruleEvaluationContext.getUpdatedTask().getTaskId());
            // Only the first task returned is read, so the lookup must return at least one task.
            for (AttributesDto attribute : tasks.get(0).getTaskAttributes()) {
                if ("prexo_assessment_version".equals(attribute.getName())) {
                    // The raw value is compared with the String "v2", so any other value,
                    // including one that is not a String, counts as v1; a null value throws
                    // NullPointerException.
                    if (attribute.getValue().equals("v2")){
                        AppLogger.info(TAG, "validateRequest" + "Prexo V2: Running RuleHandler");
                        return true;
                    } else{
                        AppLogger.info(TAG, "validateRequest" + "Prexo V1: Skipping RuleHandler");
                        // The first version attribute decides. A non-v2 match stops the scan and
                        // falls through to false, as does a task with no version attribute.
                        break;
                    }
                }
            }
        return false;
    }
}

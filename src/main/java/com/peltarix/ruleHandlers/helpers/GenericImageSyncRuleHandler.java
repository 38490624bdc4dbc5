/*
 * Supplies a template for rule handlers that push stored images onto a task update. handle first
 * saves its arguments into fields, lets the subclass veto the request, then asks the subclass for
 * attributes whose values are image reference ids. Each id is resolved to stored images, and each
 * image becomes a TaskDto that carries the locally stored task's attributes with that image merged
 * in, sent through the network service. The fields hold the arguments of the latest handle call
 * and are read by the private helpers.
 */
package com.peltarix.ruleHandlers.helpers;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.orchestrator.client.OrchestratorService;
import com.alvitor.citylogistics.networkModule.NetworkService;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.RuleEvaluationContext;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.ruleEngine.ruleHandler.RuleHandler;
import com.alvitor.library.imagestorage.controller.ImageStorageController;
import com.alvitor.library.imagestorage.dto.ImageStorageDto;
import com.alvitor.library.imagestorage.dto.InverseSaveImageDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericImageSyncRuleHandler implements RuleHandler {

    private static final String TAG = "PrexoImageSyncRuleHandler";

    private NetworkService networkService;
    private OrchestratorService storageService;
    private RuleEvaluationContext ruleEvaluationContext;
    private String params ;

    public GenericImageSyncRuleHandler () {

    }

    @Override
    public void handle(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) throws Exception {

        // init must run first: PushImagesToSyncQueue reads networkService, and
        // getTaskDtoForImageUpdate reads storageService and ruleEvaluationContext, from the fields
        // rather than from parameters.
        init(networkService, storageService, ruleEvaluationContext, params) ;

        // A false result ends handling quietly, with no attributes fetched and nothing sent.
        if (!validateRequest(networkService, storageService, ruleEvaluationContext, params)) {
            return ;
        }

        List<AttributesDto> attributesList = getImageAttributeFromTask(ruleEvaluationContext);
        PushImagesToSyncQueue(attributesList);
    }

    public abstract List<AttributesDto> getImageAttributeFromTask (RuleEvaluationContext ruleEvaluationContext);

    public abstract boolean validateRequest(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) throws Exception;

    private void PushImagesToSyncQueue (List<AttributesDto> imageList) throws Exception {
        AppLogger.info(TAG, "PushImagesToSyncQueue" + " called");

        for (AttributesDto image : imageList) {

            // The attribute value must be a String, the reference id under which the images were
            // stored.
            String imageReferecenceId = (String) image.getValue();
            AppLogger.info(TAG, "PushImagesToSyncQueue Preparing to push image:" + imageReferecenceId);

            ImageStorageDto dto = new ImageStorageDto();
            dto.setReferenceId(imageReferecenceId);

            // One reference id may map to several stored images; each one triggers its own task
            // update call.
            List<InverseSaveImageDto> imageDtoList = ImageStorageController.getInstance().retrieveImages(dto);

            for (InverseSaveImageDto imageDto : imageDtoList) {
                AppLogger.info(TAG, "PushImagesToSyncQueue Pushing to sync image:" + imageDto.getReferenceId());
                TaskDto task = getTaskDtoForImageUpdate(imageDto);
                networkService.updateTaskAttributes(task);
            }
        }
    }

    // Merges attributes by name: existing ones are marked as not updated, new ones replace them.
    private List<AttributesDto> aggregateAttributes(List<AttributesDto> existingAttribs, List<AttributesDto> newAttribs) {

        // Keys are attribute names, so a later put with the same name overwrites an earlier one;
        // the returned list follows HashMap order, not input order.
        Map<String, AttributesDto> attributeMap = new HashMap<>();
        if(existingAttribs != null && !existingAttribs.isEmpty()) {
            for (AttributesDto attribute : existingAttribs) {
                // The flag is set on the existing objects themselves, not on copies.
                attribute.setIsUpdated(false);
                attributeMap.put(attribute.getName(), attribute);
            }
        }

        if(newAttribs != null && !newAttribs.isEmpty()) {
            for (AttributesDto newAttribute : newAttribs) {
                // Example: existing status and front plus new front gives status with isUpdated
                // false and the new front with isUpdated true.
                attributeMap.put(newAttribute.getName(), newAttribute);
            }
        }
        return new ArrayList<>(attributeMap.values());
    }

    private TaskDto getTaskDtoForImageUpdate (InverseSaveImageDto imageDto) throws Exception {
        AppLogger.info(TAG, "getTaskDtoForUpdate" + " called creating TaskDto");

        TaskDto task = new TaskDto();
        task.setTaskId(ruleEvaluationContext.getUpdatedTask().getTaskId());
        task.setSubject(ruleEvaluationContext.getUpdatedTask().getSubject());
        task.setType(ruleEvaluationContext.getType());

        //Fetch the local copy of Task which is called as Source of truth.
        TaskDto localSourceTask = storageService.findTasksById(ruleEvaluationContext.getUpdatedTask().getTaskId()).get(0);

        AttributesDto imageDetailsAttr = new AttributesDto();
        // The image type becomes the attribute name, so the image replaces any existing attribute
        // of the same name in the merge below.
        imageDetailsAttr.setName(imageDto.getImageType());
        imageDetailsAttr.setValue(imageDto.getBase64Image());
        imageDetailsAttr.setIsUpdated(true);

        List<AttributesDto> attrList = new ArrayList<>();
        attrList.add(imageDetailsAttr);
        //Get attributes from storageService and combine with the aggregateAttributes call.
        List<AttributesDto> updatedAttributes = aggregateAttributes(localSourceTask.getTaskAttributes(), attrList);
        task.setTaskAttributes(updatedAttributes);
        return task;
    }

    private void init(NetworkService networkService, OrchestratorService storageService, RuleEvaluationContext ruleEvaluationContext, String params) {
        this.networkService = networkService;
        this.storageService = storageService;
        this.ruleEvaluationContext = ruleEvaluationContext;
        this.params = params;
    }
}

/*
 * Gathers the image URLs needed for smart checks from two sources: cached smart-check metadata
 * JSON, backed by a stored URL set, and stored INPUT tasks whose attributes mark an item image.
 * getImageUrls merges both sets, and reading metadata can overwrite the stored set.
 * shouldDownloadSmartChecks compares the cached lines of business and metadata version with new
 * values to decide on a fresh fetch.
 */
package com.peltarix.utils;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.logistics.taskengine.controller.TaskEngineController;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.peltarix.datastore.DeviceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SmartCheckUtils {
    private static final String TAG = "SmartCheckUtils";

    /**
     * Scans task attributes, then subject attributes, in order; the URL is the input_value held
     * when the loop ends, returned only if an input_name attribute equals Item_Image. E.g.
     * [input_value=u1, input_name=Item_Image] stores u1, then the marker sets the flag and breaks
     * since a URL is already held, giving u1; without any marker the result is null.
     */
    private static String _fetchImageUrlFromTaskDto(TaskDto taskDto) {
        String imageUrl = null;

        // A task lacking subject attributes yields null even if its task attributes carry an
        // image.
        if (taskDto != null && taskDto.getSubjectAttributes() != null) {
            boolean isImageUrl = false;
            List<AttributesDto> attributes = new ArrayList<>();
            if (taskDto.getTaskAttributes() != null) {
                attributes.addAll(taskDto.getTaskAttributes());
            }
            if (taskDto.getSubjectAttributes() != null) {
                attributes.addAll(taskDto.getSubjectAttributes());
            }

            for (AttributesDto attributesDto : attributes) {
                if ("input_name".equals(attributesDto.getName()) && "Item_Image".equals(attributesDto.getValue())) {
                    isImageUrl = true;
                    if (StringUtils.isNotEmpty(imageUrl)) {
                        break;
                    }
                }
                if ("input_value".equals(attributesDto.getName())) {
                    imageUrl = (String) attributesDto.getValue();
                    if (isImageUrl) {
                        break;
                    }
                }
            }

            return isImageUrl ? imageUrl : null;
        }
        return imageUrl;
    }

    /**
     * Asks the task engine for INPUT tasks only; the set drops URLs shared by several tasks.
     */
    private static Set<String> _fetchImageUrlsFromTasks() {
        Set<String> imageUrls = new HashSet<>();

        SearchTaskDto searchTaskDto = new SearchTaskDto();
        searchTaskDto.setTypes(Arrays.asList(TaskType.INPUT.name()));
        List<TaskDto> taskDtos = TaskEngineController.getInstance().searchTasks(searchTaskDto);
        for (TaskDto taskDto : taskDtos) {
            String imageUrl = _fetchImageUrlFromTaskDto(taskDto);
            if (imageUrl != null) {
                imageUrls.add(imageUrl);
            }
        }

        return imageUrls;
    }

    public static Set<String> getImageUrls(boolean shouldSyncToBackend) {
        // Metadata is read first, which may save a freshly parsed URL set before tasks are
        // scanned.
        Set<String> imageUrlsFromSmartChecksMetadata = getImageUrlsFromSmartChecksMetadata(shouldSyncToBackend);
        Set<String> imageUrlsFromTasks = _fetchImageUrlsFromTasks();

        Set<String> imageUrls = new HashSet<>();
        if (CollectionUtils.isNotEmpty(imageUrlsFromSmartChecksMetadata)) {
            imageUrls.addAll(imageUrlsFromSmartChecksMetadata);
        }
        if (CollectionUtils.isNotEmpty(imageUrlsFromTasks)) {
            imageUrls.addAll(imageUrlsFromTasks);
        }
        return imageUrls;
    }

    private static Set<String> getImageUrlsFromSmartChecksMetadata(boolean shouldSyncToBackend) {
        Set<String> imageUrlsFromDB = DeviceController.getInstance().getImageUrls();
        // Without a sync request, a non-empty stored set skips parsing entirely.
        if (!shouldSyncToBackend && CollectionUtils.isNotEmpty(imageUrlsFromDB)) {
            return imageUrlsFromDB;
        }

        Set<String> imageUrls = new HashSet<>();
        String smartCheckMetadataString = DeviceController.getInstance().getSmartChecksMetadata();
        // With no metadata text the stored set comes back as is, possibly empty or null;
        // getImageUrls tolerates null through isNotEmpty.
        if (StringUtils.isEmpty(smartCheckMetadataString)) {
            return imageUrlsFromDB;
        }

        try {
            // Expected shape: an array of line-of-business objects, each with smart_checks, each
            // holding smart_check_instructions; instructions of type IMAGE_URL contribute their
            // value. A missing key throws JSONException.
            JSONArray smartCheckMetadata = new JSONArray(smartCheckMetadataString);
            for (int i = 0; i< smartCheckMetadata.length(); i++) {
                JSONObject lineOfBusinessInfo = smartCheckMetadata.getJSONObject(i);
                JSONArray smartChecksJsonArray = lineOfBusinessInfo.getJSONArray("smart_checks");
                for (int j = 0; j < smartChecksJsonArray.length(); j++ ){
                    JSONObject smartCheckMetadataItem = smartChecksJsonArray.getJSONObject(j);
                    JSONArray instructions = smartCheckMetadataItem.getJSONArray("smart_check_instructions");
                    for (int x = 0; x < instructions.length(); x++) {
                        JSONObject instruction = instructions.getJSONObject(x);
                        String instructionType = instruction.getString("instruction_type");
                        if (instructionType != null && instructionType.equals("IMAGE_URL")) {
                            imageUrls.add(instruction.getString("value"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error stops the walk but keeps the URLs gathered so far, which are still
            // saved and returned.
            AppLogger.logException(TAG, "Error while fetching image urls from metadata. Error: " + e.getMessage(), e);
        }

        // Only a non-empty result replaces the stored set, so an empty parse leaves stored URLs
        // untouched yet returns an empty set.
        if (CollectionUtils.isNotEmpty(imageUrls)) {
            DeviceController.getInstance().saveImageUrls(imageUrls);
        }
        return imageUrls;
    }

    /**
     * True when no lines of business are cached, or when some cached line of business is among
     * those passed and the cached version is empty or different. For example, cached ["A"] with
     * version "3" against ["A","B"] and "4"
     * gives true, and against "3" gives false. No overlap gives false.
     */
    public static boolean shouldDownloadSmartChecks(List<String> linesOfBusiness, String smartChecksMetadataVersion) {
        List<String> cachedKeys = Arrays.asList("linesOfBusiness", "smartChecksMetadataVersion");
        Map<String, String> cachedValues = DeviceController.getInstance().getCachedStrings(cachedKeys);
        boolean hasLobs = false;
        List<String> lobsFromCache = JsonUtils.getInstance().deserializeJsonToStringList(cachedValues.get("linesOfBusiness"));
        // An empty cached list skips the loop and gives false rather than true.
        if (lobsFromCache == null) {
            return true;
        }
        for (String lob : lobsFromCache) {
            if (linesOfBusiness.contains(lob)) {
                hasLobs = true;
                break;
            }
        }
        if (hasLobs) {
            String cachedSmartChecksMetadataVersion = cachedValues.get("smartChecksMetadataVersion");
            // A null new version against a non-empty cached one gives true, since equals(null) is
            // false.
            return StringUtils.isEmpty(cachedSmartChecksMetadataVersion) || !cachedSmartChecksMetadataVersion.equals(smartChecksMetadataVersion);
        }
        return false;
    }
}

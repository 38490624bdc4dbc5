/*
 * Holds static helpers for orchestrator tasks: a shared Gson instance, a check for terminal task
 * statuses, and a conversion of a JSON object's top-level entries into attribute DTOs.
 */
package com.alvitor.orchestrator.util;

import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskUtils {

    /**
     * Gson maps camelCase field names to snake_case JSON keys, so a field taskStatus reads and
     * writes as task_status.
     */
    public static Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    public static boolean isTerminal(TaskStatus status) {
        return status.equals(TaskStatus.COMPLETED) || status.equals(TaskStatus.INCOMPLETED) || status.equals(TaskStatus.CANCELLED);
    }

    public static List<AttributesDto> toAttributes(JSONObject jsonObject) throws JSONException
    {
        List<AttributesDto> attributes = new ArrayList<>();
        for(Iterator iterator = jsonObject.keys(); iterator.hasNext();) {
            String key = (String)iterator.next();
            // Nested objects are turned into their JSON text; arrays and primitive values are
            // passed through as the JSON library returns them.
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject)
                value = ((JSONObject)value).toString();
            attributes.add(new AttributesDto(key, value, Boolean.FALSE));
        }
        return attributes;
    }
}

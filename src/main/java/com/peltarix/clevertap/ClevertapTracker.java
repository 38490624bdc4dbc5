/*
 * Each tracker starts its clock when it is constructed and gathers its properties into one map,
 * seeded with the source. On send it adds the elapsed milliseconds and pushes the whole map as the
 * named event.
 */
package com.peltarix.clevertap;

import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.react.bridge.ReactApplicationContext;
import com.peltarix.enums.FailureCode;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects the properties of one tracked action and sends them to CleverTap as an event, with
 * the time the action took.
 */
public class ClevertapTracker {
    private final long startTime = System.currentTimeMillis();
    private final Map<String, Object> properties = new HashMap<>();

    ClevertapTracker(String source) {
        properties.put("source", source);
    }

    public void addProperty(String name, Object value) {
        properties.put(name, value);
    }

    /**
     * Overwrites any IS_SUCCESS set earlier through addProperty; the failure code is stored by its
     * name.
     */
    public void addFailure(FailureCode failureCode, int code, String message) {
        properties.put(ClevertapEnum.IS_SUCCESS.name(), false);
        properties.put("failureCode", failureCode.name());
        properties.put("errorCode", code);
        properties.put("errorMessage", message);
    }

    public void send(String event, ReactApplicationContext context) {
        // Recomputed on each send, so a second send reports the longer duration.
        properties.put("duration", System.currentTimeMillis() - startTime);
        CleverTapAPI.getDefaultInstance(context).pushEvent(event, properties);
    }
}

/*
 * Shares one Gson instance behind a lazily created singleton to turn JSON into typed objects or
 * string lists and objects into JSON, through the instrumentation wrapper.
 */
package com.peltarix.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.List;

@Instrumented
public class JsonUtils {

    private static JsonUtils instance;

    private static Gson gson = new Gson();

    public static JsonUtils getInstance() {
        if (null == instance) {
            instance = new JsonUtils();
        }
        return instance;
    }

    public <T> T deserializeJson(String json, Type cls) {
        // gson is set at class load and never reassigned here, so the instrumented branch always
        // runs.
        return gson instanceof Gson ? GsonInstrumentation.fromJson(gson , json, cls) : gson.fromJson(json, cls);
    }

    public List<String> deserializeJsonToStringList(String json) {
        // An anonymous TypeToken subclass keeps the List<String> type argument that a class
        // literal would lose.
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        List<String> strings = gson instanceof Gson ? GsonInstrumentation.fromJson(gson , json, listType) : gson.fromJson(json, listType);
        return strings;
    }

    public String serializeJson(Object object) {
        return gson instanceof Gson ? GsonInstrumentation.toJson(gson,object) : gson.toJson(object);
    }
}

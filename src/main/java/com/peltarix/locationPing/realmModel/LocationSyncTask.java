/*
 * Persists one queued HTTP request for later sending, together with its outcome, as a Realm
 * object. The full constructor records the type, URL, method name, headers serialised to a JSON
 * string, and body, then marks the task QUEUED and stamps both times with the current moment. Enum
 * values such as method, status and response type are kept as their name strings and turned back
 * into enums on read. setResponse, setResponseCode, setResponseType, setStatus and setUpdateTime
 * record what happened after sending.
 */
package com.peltarix.locationPing.realmModel;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncResponse;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.realm.RealmObject;
import io.realm.h2;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

@Instrumented
public class LocationSyncTask extends RealmObject implements h2 {

    /**
     * Field names used in Realm queries and sorts, and each value has to equal the name of the
     * matching field below.
     */
    public enum ColumnNames {

        ID("id"),
        STATUS("status"),
        CREATE_TIME("createTime"),
        UPDATE_TIME("updateTime"),
        TYPE("type");

        ColumnNames(String value) {
            this.value = value;
        }

        public final String value;

    }

    /**
     * Random UUID string, assigned by both constructors.
     */
    private String id;

    private String type;

    private String url;

    /**
     * Name of a SyncMethod constant, turned back into the enum by getMethod.
     */
    private String method;

    /**
     * Header map serialised as a JSON object string, for example {"Accept":"application/json"}.
     */
    private String headers;

    private String body;

    /**
     * Name of a SyncStatus constant, which the full constructor sets to QUEUED.
     */
    private String status;

    private Date createTime;

    private Date updateTime;

    private int responseCode;

    private String response;

    private String responseType;


    /**
     * Leaves every field except id at its default value.
     */
    public LocationSyncTask() {
        this.realmSet$id(UUID.randomUUID().toString());
    }

    public LocationSyncTask(String type, String url, SyncMethod method, Map<String, String> headers, String body) {
        this.realmSet$id(UUID.randomUUID().toString());
        this.realmSet$type(type);
        this.realmSet$url(url);
        // Stores the enum name, so a null method throws NullPointerException here.
        this.realmSet$method(method.name());
        Gson gson = new Gson();
        // Headers go through the instrumentation wrapper around Gson, which turns the map into a
        // JSON string.
        this.realmSet$headers(GsonInstrumentation.toJson(gson, headers));
        this.realmSet$body(body);
        this.realmSet$status(SyncStatus.QUEUED.name());
        // createTime and updateTime get separate Date objects holding the same or nearly the same
        // instant.
        this.realmSet$createTime(new Date());
        this.realmSet$updateTime(new Date());
    }


    public String getBody() {
        return realmGet$body();
    }

    /**
     * Returns null when the stored header string is null or empty. Otherwise it parses the JSON
     * back into a map through a TypeToken, which keeps the String-to-String type that erasure
     * would lose.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headerMap = null;
        if (realmGet$headers() != null && ! realmGet$headers().isEmpty()) {
            Type type = new TypeToken<Map<String, String>>() {
            }.getType();
            headerMap = com.newrelic.agent.android.instrumentation.GsonInstrumentation.fromJson(new Gson(), realmGet$headers(), type);
        }
        return headerMap;

    }

    public String getId() {
        return realmGet$id();
    }

    public SyncMethod getMethod() {
        SyncMethod syncMethod = null;
        // A stored name that matches no SyncMethod constant makes valueOf throw
        // IllegalArgumentException.
        if (realmGet$method() != null)
            syncMethod = SyncMethod.valueOf(realmGet$method());
        return syncMethod;
    }

    public String getUrl() {
        return  realmGet$url();
    }

    /**
     * Overwrites the whole stored header string with the JSON of the new map.
     */
    public void setHeaders(Map<String, String> headers) {
        Gson gson = new Gson();
        this.realmSet$headers(com.newrelic.agent.android.instrumentation.GsonInstrumentation.toJson(gson, headers));
    }

    public void setResponse(String response) {
        this.realmSet$response(response);
    }

    public void setResponseCode(int responseCode) {
        this.realmSet$responseCode(responseCode);
    }

    /**
     * Stores the enum name, so a null argument throws NullPointerException.
     */
    public void setResponseType(SyncResponse responseType) {
        this.realmSet$responseType(responseType.name());
    }

    public void setStatus(SyncStatus status) {
        this.realmSet$status(status.name());
    }

    /**
     * LocationSyncTaskRepository.updateTask sets this to the current time before saving.
     */
    public void setUpdateTime(Date updateTime) {
        this.realmSet$updateTime(updateTime);
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public Date realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$headers() {
        return headers;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$method() {
        return method;
    }

    @Override
    public String realmGet$response() {
        return response;
    }

    @Override
    public int realmGet$responseCode() {
        return responseCode;
    }

    @Override
    public String realmGet$responseType() {
        return responseType;
    }

    @Override
    public String realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public Date realmGet$updateTime() {
        return updateTime;
    }

    @Override
    public String realmGet$url() {
        return url;
    }

    @Override
    public void realmSet$body(String body) {
        this.body = body;
    }

    @Override
    public void realmSet$createTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$headers(String headers) {
        this.headers = headers;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$method(String method) {
        this.method = method;
    }

    @Override
    public void realmSet$response(String response) {
        this.response = response;
    }

    @Override
    public void realmSet$responseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public void realmSet$responseType(String responseType) {
        this.responseType = responseType;
    }

    @Override
    public void realmSet$status(String status) {
        this.status = status;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }

    @Override
    public void realmSet$updateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void realmSet$url(String url) {
        this.url = url;
    }
}

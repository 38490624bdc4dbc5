/*
 * Persists one queued sync request as a Realm object: target URL, method, headers, body, priority,
 * group and type, plus its status, retry count, response and timestamps. Enum values are kept as
 * their name() strings and turned back into SyncMethod, SyncPriority, SyncResponse or SyncStatus
 * with valueOf in the getters, and the header map is stored as Gson JSON text. Both filling
 * constructors give a new random id, QUEUED status, zero retries and both times set to now, while
 * the no-argument one sets only the id.
 */
package com.alvitor.app.sync.module.realmModels;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.enums.SyncResponse;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.n0;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

@Instrumented
public class SyncTask extends RealmObject implements n0 {
    private String id;
    private String body;
    /**
     * Neither constructor sets this, so it stays null until setCollisionHandlerKey is called.
     */
    private Long collisionHandlerKey;
    private String groupId;
    /**
     * Holds the headers as JSON object text, written by setHeaders or the typed constructor and
     * parsed back by getHeaders.
     */
    private String headers;
    private String method;
    private String priority;
    private String response;
    /**
     * Stays 0 until setResponseCode is called, since no constructor assigns it.
     */
    private int responseCode;
    private String responseType;
    private String status;
    private Date createTime;
    private Date updateTime;
    /**
     * Starts at 0 and changes only through setRetryCount.
     */
    private int retryCount;
    private String type;
    private String url;

    public SyncTask() {
        // Managed proxies need their Realm context injected before use
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
    }

    /**
     * Stores method, headers and priority exactly as given, unchecked: method and priority must be
     * exact, case-sensitive SyncMethod and SyncPriority constant names or their getters throw
     * IllegalArgumentException, and headers must be JSON object text or empty for getHeaders to
     * read it.
     */
    public SyncTask(String groupId, String type, String url, String method, String  headers, String body, String priority) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each task gets its own random UUID string as id, so two tasks built from the same
        // arguments are still distinct.
        realmSet$id(UUID.randomUUID().toString());
        realmSet$groupId(groupId);
        realmSet$type(type);
        realmSet$url(url);
        realmSet$method(method);
        realmSet$headers(headers);
        realmSet$body(body);
        realmSet$priority(priority);
        // Every newly built task starts QUEUED with zero retries; the no-argument constructor
        // leaves status null.
        realmSet$status(SyncStatus.QUEUED.name());
        realmSet$createTime(new Date());
        realmSet$updateTime(new Date());
        realmSet$retryCount(0);
    }

    /**
     * Converts the typed arguments to their stored string forms; a null method or priority throws
     * NullPointerException at name().
     */
    public SyncTask(String groupId, String type, String url, SyncMethod method, Map<String, String> headers, String body, SyncPriority priority) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(UUID.randomUUID().toString());
        realmSet$groupId(groupId);
        realmSet$type(type);
        realmSet$url(url);
        realmSet$method(method.name());
        // A map such as {Accept=text/plain} is stored as the JSON text {"Accept":"text/plain"}.
        realmSet$headers(GsonInstrumentation.toJson(new Gson(),headers));
        realmSet$body(body);
        realmSet$priority(priority.name());
        realmSet$status(SyncStatus.QUEUED.name());
        realmSet$createTime(new Date());
        realmSet$updateTime(new Date());
        realmSet$retryCount(0);
    }

    public String getBody() {
        return realmGet$body();
    }

    public Long getCollisionHandlerKey() { return realmGet$collisionHandlerKey(); }

    public Date getCreateTime() {
        return realmGet$createTime();
    }

    public String getGroupId() {
        return realmGet$groupId();
    }

    /**
     * Returns null for a missing or empty string; otherwise Gson parses the JSON into a new map on
     * every call, so edits to the returned map are not saved until passed to setHeaders. The
     * anonymous TypeToken subclass keeps the Map<String, String> type that erasure would otherwise
     * drop.
     */
    public Map<String, String> getHeaders() {
        if(realmGet$headers() == null || realmGet$headers().isEmpty()) return null;
        Type headersType = new TypeToken<Map<String, String>>(){}.getType();
        return GsonInstrumentation.fromJson(new Gson(), realmGet$headers(), headersType);
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * A null stored string yields null; any other string must match a constant name exactly, or
     * valueOf throws IllegalArgumentException. getPriority, getResponseType and getStatus work the
     * same way.
     */
    public SyncMethod getMethod() {
        return realmGet$method() == null ? null : SyncMethod.valueOf(realmGet$method());
    }

    public SyncPriority getPriority() {
        return realmGet$priority() == null ? null : SyncPriority.valueOf(realmGet$priority());
    }

    public String getResponse() {
        return realmGet$response();
    }

    public int getResponseCode(){return realmGet$responseCode();}

    public SyncResponse getResponseType() {
        return realmGet$responseType() == null ? null : SyncResponse.valueOf(realmGet$responseType());
    }

    public int getRetryCount() { return realmGet$retryCount(); }

    public SyncStatus getStatus() {
        return realmGet$status() == null ? null : SyncStatus.valueOf(realmGet$status());
    }

    public String getType() {
        return realmGet$type();
    }

    public Date getUpdateTime() {
        return realmGet$updateTime();
    }

    public String getUrl() {
        return realmGet$url();
    }

    public void setBody(String body) {
        realmSet$body(body);
    }

    public void setCollisionHandlerKey(Long value) { realmSet$collisionHandlerKey(value); }

    public void setCreateTime(Date createTime) {
        realmSet$createTime(createTime);
    }

    public void setGroupId(String groupId) {
        realmSet$groupId(groupId);
    }

    /**
     * Replaces the whole stored JSON with no per-key update, so read with getHeaders, change the
     * map and pass it back here.
     */
    public void setHeaders(Map<String, String> headers) {
        realmSet$headers(GsonInstrumentation.toJson(new Gson(),headers));
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    /**
     * Unlike the getters, this and the other enum setters do not accept null: calling name() on it
     * throws NullPointerException.
     */
    public void setMethod(SyncMethod method) {
        realmSet$method(method.name());
    }

    public void setPriority(SyncPriority priority) {
        realmSet$priority(priority.name());
    }

    public void setResponse(String response) {
        realmSet$response(response);
    }

    public void setResponseCode(int responseCode){
        realmSet$responseCode(responseCode);
    }

    public void setResponseType(SyncResponse response) {
        realmSet$responseType(response.name());
    }

    public void setRetryCount(int retryCount) {
        realmSet$retryCount(retryCount);
    }

    public void setStatus(SyncStatus status) {
        realmSet$status(status.name());
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    /**
     * No setter updates this time on its own, so code changing status, retries or response must
     * set it here itself.
     */
    public void setUpdateTime(Date updateTime) {
        realmSet$updateTime(updateTime);
    }

    public void setUrl(String url) {
        realmSet$url(url);
    }

    @Override
    public String realmGet$body() {
        return body;
    }

    @Override
    public Long realmGet$collisionHandlerKey() { return collisionHandlerKey; }

    @Override
    public Date realmGet$createTime() {
        return createTime;
    }

    @Override
    public String realmGet$groupId() {
        return groupId;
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
    public String realmGet$priority() {
        return priority;
    }

    @Override
    public String realmGet$response() {
        return response;
    }

    @Override
    public int realmGet$responseCode(){ return responseCode; }

    @Override
    public String realmGet$responseType() {
        return responseType;
    }

    @Override
    public int realmGet$retryCount() { return retryCount; }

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
    public void realmSet$collisionHandlerKey(Long value) { this.collisionHandlerKey = value; }

    @Override
    public void realmSet$createTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$groupId(String groupId) {
        this.groupId = groupId;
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
    public void realmSet$priority(String priority) {
        this.priority = priority;
    }

    @Override
    public void realmSet$response(String response) {
        this.response = response;
    }

    @Override
    public void realmSet$responseCode(int responseCode) { this.responseCode = responseCode; }

    @Override
    public void realmSet$responseType(String responseType) {
        this.responseType = responseType;
    }

    @Override
    public void realmSet$retryCount(int retryCount) { this.retryCount = retryCount; }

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

    /**
     * Lists eight of the sixteen fields by their exact Java names; the remaining fields have no
     * constant here.
     */
    public enum ColumnNames {
        ID("id"),
        COLLISION_HANDLER_KEY("collisionHandlerKey"),
        STATUS("status"),
        GROUP_ID("groupId"),
        CREATE_TIME("createTime"),
        UPDATE_TIME("updateTime"),
        RETRY_COUNT("retryCount"),
        TYPE("type");

        public final String value;
        ColumnNames(String value) {
            this.value = value;
        }
    }
}

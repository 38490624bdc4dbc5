/*
 * Realm accessor interface for twelve fields, each a realmGet$ and realmSet$ pair of one type:
 * createTime and updateTime are Dates, responseCode an int, and the rest Strings. Its field set is
 * n0's without groupId, priority, collisionHandlerKey and retryCount.
 */
package io.realm;

import java.util.Date;

/**
 * Declares get and set accessors for body, createTime, headers, id, method, response,
 * responseCode, responseType, status, type, updateTime and url.
 */
public interface h2 {
    public String realmGet$body();
    public void realmSet$body(String value);
    public Date realmGet$createTime();
    public void realmSet$createTime(Date value);
    public String realmGet$headers();
    public void realmSet$headers(String value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$method();
    public void realmSet$method(String value);
    public String realmGet$response();
    public void realmSet$response(String value);
    /**
     * The only primitive field, so unlike the others it has no null state.
     */
    public int realmGet$responseCode();
    public void realmSet$responseCode(int value);
    public String realmGet$responseType();
    public void realmSet$responseType(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Date realmGet$updateTime();
    public void realmSet$updateTime(Date value);
    public String realmGet$url();
    public void realmSet$url(String value);
}

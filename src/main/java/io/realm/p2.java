package io.realm;

import java.util.Date;

/**
 * Declares get and set accessors for createTime, expiryTime, id, priority, status, type and
 * updateTime.
 */
public interface p2 {
    public Date realmGet$createTime();
    public void realmSet$createTime(Date value);
    public Date realmGet$expiryTime();
    public void realmSet$expiryTime(Date value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$priority();
    public void realmSet$priority(String value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public Date realmGet$updateTime();
    public void realmSet$updateTime(Date value);
}

package io.realm;

import java.util.Date;

/**
 * Declares get and set accessors for createTime, id, name, updateTime and value.
 */
public interface l0 {
    public Date realmGet$createTime();
    public void realmSet$createTime(Date value);
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public Date realmGet$updateTime();
    public void realmSet$updateTime(Date value);
    public String realmGet$value();
    public void realmSet$value(String value);
}

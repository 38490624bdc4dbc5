package io.realm;

import java.util.Date;

/**
 * Declares get and set accessors for createdAt, id, payload and type.
 */
public interface x1 {
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$payload();
    public void realmSet$payload(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
}

package io.realm;

/**
 * Declares get and set accessors for key and value.
 */
public interface l2 {
    public String realmGet$key();
    public void realmSet$key(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}

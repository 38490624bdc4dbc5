package io.realm;

/**
 * Declares get and set accessors for name and value.
 */
public interface r1 {
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$value();
    public void realmSet$value(String value);
}

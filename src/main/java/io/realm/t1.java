package io.realm;

/**
 * Declares get and set accessors for id and name.
 */
public interface t1 {
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$name();
    public void realmSet$name(String value);
}

package io.realm;

/**
 * Declares get and set accessors for location and url.
 */
public interface j2 {
    public String realmGet$location();
    public void realmSet$location(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}

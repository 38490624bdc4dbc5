package io.realm;

/**
 * Declares get and set accessors for id, name, taskGraph and version.
 */
public interface b2 {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public RealmList realmGet$taskGraph();
    public void realmSet$taskGraph(RealmList value);
    public Long realmGet$version();
    public void realmSet$version(Long value);
}

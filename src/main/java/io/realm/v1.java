package io.realm;

/**
 * Declares get and set accessors for id, relations and task.
 */
public interface v1 {
    public String realmGet$id();
    public void realmSet$id(String value);
    public RealmList realmGet$relations();
    public void realmSet$relations(RealmList value);
    public RealmList realmGet$task();
    public void realmSet$task(RealmList value);
}

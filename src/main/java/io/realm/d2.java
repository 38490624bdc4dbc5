package io.realm;

/**
 * Declares get and set accessors for attributes, id, primaryId, successorTaskIds and taskDefId.
 */
public interface d2 {
    public RealmList realmGet$attributes();
    public void realmSet$attributes(RealmList value);
    public Long realmGet$id();
    public void realmSet$id(Long value);
    public String realmGet$primaryId();
    public void realmSet$primaryId(String value);
    public RealmList realmGet$successorTaskIds();
    public void realmSet$successorTaskIds(RealmList value);
    public Long realmGet$taskDefId();
    public void realmSet$taskDefId(Long value);
}

/*
 * Realm accessor interface for fourteen fields in realmGet$/realmSet$ pairs. Every field has an
 * object type (Integer, Long, Boolean, String, Subject or a raw RealmList), so each can be null
 * and none has a primitive default. The two RealmLists declare no element type.
 */
package io.realm;

import com.alvitor.logistics.taskengine.storage.model.Subject;

/**
 * Declares get and set accessors for dependencyValue, dependentTasks, id, isComposite, parent,
 * status, subject, taskAttributes, taskGraphId, taskId, tenant, type, useCase and useCaseNodeId.
 */
public interface z1 {
    public Integer realmGet$dependencyValue();
    public void realmSet$dependencyValue(Integer value);
    public RealmList realmGet$dependentTasks();
    public void realmSet$dependentTasks(RealmList value);
    public String realmGet$id();
    public void realmSet$id(String value);
    /**
     * A Boolean with three states; unboxing a null into boolean throws NullPointerException.
     */
    public Boolean realmGet$isComposite();
    public void realmSet$isComposite(Boolean value);
    /**
     * Unlike subject, parent is held as a Long value, not as a link to another object.
     */
    public Long realmGet$parent();
    public void realmSet$parent(Long value);
    public String realmGet$status();
    public void realmSet$status(String value);
    public Subject realmGet$subject();
    public void realmSet$subject(Subject value);
    public RealmList realmGet$taskAttributes();
    public void realmSet$taskAttributes(RealmList value);
    public Long realmGet$taskGraphId();
    public void realmSet$taskGraphId(Long value);
    public Long realmGet$taskId();
    public void realmSet$taskId(Long value);
    public String realmGet$tenant();
    public void realmSet$tenant(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$useCase();
    public void realmSet$useCase(String value);
    public Long realmGet$useCaseNodeId();
    public void realmSet$useCaseNodeId(Long value);
}

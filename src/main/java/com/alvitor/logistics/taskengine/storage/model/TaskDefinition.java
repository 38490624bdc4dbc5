/*
 * Pairs a Long id with a name as a Realm object; the public accessors and the two-argument
 * constructor all go through the realmGet$ and realmSet$ overrides over the private fields.
 */
package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.t1;

public class TaskDefinition extends RealmObject implements t1 {

  public Long getId() {
    return realmGet$id();
  }

  public String getName() {
    return realmGet$name();
  }

  public void setId(Long id) {
    realmSet$id(id);
  }

  public void setName(String name) {
    realmSet$name(name);
  }

  // CHECKSTYLE:OFF

  private Long id;
  private String name;

  public TaskDefinition() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Injects the proxy context first, then sets id and name through realmSet$, the same path the
   * setters use; a null for either is stored as given.
   */
  public TaskDefinition(Long id, String name) {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    realmSet$id(id);
    realmSet$name(name);
  }

  @Override
  public Long realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public void realmSet$id(Long taskDefId) {
    this.id = taskDefId;
  }

  @Override
  public void realmSet$name(String taskDefName) {
    this.name = taskDefName;
  }

  // CHECKSTYLE:ON
}

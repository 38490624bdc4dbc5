/*
 * Stores one name and value pair of strings as a Realm object, with the public getters and setters
 * routed through the realmGet$ and realmSet$ overrides that read and write the two private fields.
 */
package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.r1;

public class TaskAttribute extends RealmObject implements r1 {

  public String getName() {
    return realmGet$name();
  }

  public String getValue() {
    return realmGet$value();
  }

  public void setName(String name) {
    realmSet$name(name);
  }

  public void setValue(String value) {
    realmSet$value(value);
  }

  // CHECKSTYLE:OFF

  private String name;
  private String value;

  /**
   * Injects the Realm context only for proxy subclasses; neither field gets a default value.
   */
  public TaskAttribute() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public String realmGet$value() {
    return value;
  }

  @Override
  public void realmSet$name(String name) {
    this.name = name;
  }

  @Override
  public void realmSet$value(String value) {
    this.value = value;
  }

  // CHECKSTYLE:ON
}

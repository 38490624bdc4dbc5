/*
 * Records one log entry as a Realm object: a Long id, a creation Date, a type string and a string
 * payload. The public getters and setters pass through the realmGet$ and realmSet$ overrides,
 * which read and write the private fields with no checks, so nothing fills in createdAt or id
 * automatically.
 */
package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.x1;

import java.util.Date;

public class TaskLog extends RealmObject implements x1 {

  public Date getCreatedAt() {
    return realmGet$createdAt();
  }

  public Long getId() {
    return realmGet$id();
  }

  public String getPayload() {
    return realmGet$payload();
  }

  public String getType() {
    return realmGet$type();
  }

  public void setCreatedAt(Date createdAt) {
    realmSet$createdAt(createdAt);
  }

  public void setId(Long id) {
    realmSet$id(id);
  }

  public void setPayload(String payload) {
    realmSet$payload(payload);
  }

  public void setType(String type) {
    realmSet$type(type);
  }

  // CHECKSTYLE:OFF

  private Date createdAt;
  private Long id;
  private String payload;
  private String type;

  /**
   * Only injects the Realm context for proxy subclasses; createdAt stays null until a caller sets
   * it.
   */
  public TaskLog() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  @Override
  public Date realmGet$createdAt() {
    return createdAt;
  }

  @Override
  public Long realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$payload() {
    return payload;
  }

  @Override
  public String realmGet$type() {
    return type;
  }

  @Override
  public void realmSet$createdAt(Date createdAt) {
    // Stores the given Date object itself, not a copy, so later changes made through the caller's
    // reference show up in this entry.
    this.createdAt = createdAt;
  }

  @Override
  public void realmSet$id(Long id) {
    this.id = id;
  }

  @Override
  public void realmSet$payload(String payload) {
    this.payload = payload;
  }

  @Override
  public void realmSet$type(String type) {
    this.type = type;
  }

  // CHECKSTYLE:ON
}

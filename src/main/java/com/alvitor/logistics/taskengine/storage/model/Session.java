/*
 * Realm record of a session id and its update time, whose public getters and setters go through
 * the realmGet$ and realmSet$ accessors instead of touching the fields.
 */
package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import io.realm.l1;
import java.util.Date;

/** Realm record of a session id and when it was last updated. */
public class Session extends RealmObject implements l1 {
  private String sessionId;
  private Date updatedAt;

  /**
   * Routing through the accessor means a subclass that overrides realmGet$sessionId changes what
   * this getter returns; the other three accessors work the same way.
   */
  public String getSessionId() {
    return realmGet$sessionId();
  }

  public void setSessionId(String sessionId) {
    realmSet$sessionId(sessionId);
  }

  public Date getUpdatedAt() {
    return realmGet$updatedAt();
  }

  public void setUpdatedAt(Date updatedAt) {
    realmSet$updatedAt(updatedAt);
  }

  // CHECKSTYLE:OFF

  @Override
  public String realmGet$sessionId() {
    return sessionId;
  }

  @Override
  public void realmSet$sessionId(String value) {
    this.sessionId = value;
  }

  @Override
  public Date realmGet$updatedAt() {
    return updatedAt;
  }

  @Override
  public void realmSet$updatedAt(Date value) {
    this.updatedAt = value;
  }

  // CHECKSTYLE:ON
}

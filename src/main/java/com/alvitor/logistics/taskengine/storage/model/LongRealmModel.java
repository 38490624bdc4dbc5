package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;

/** Realm wrapper of one long value, for lists of ids. */
public class LongRealmModel extends RealmObject {
  private Long id;

  public LongRealmModel() {
  }

  public LongRealmModel(long id) {
    this.id = id;
  }

  public Long getId() {
    return id;
  }

  public void setId(Long id) {
    this.id = id;
  }
}

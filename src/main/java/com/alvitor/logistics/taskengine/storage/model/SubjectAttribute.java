package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record of a name/value attribute of a subject. */
@Getter
@Setter
public class SubjectAttribute extends RealmObject {
  private String name;
  private String value;
}

package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record of one edge of a task graph: the target task runs after the source task. */
@Getter
@Setter
public class Relation extends RealmObject {
  private String sourceTaskId;
  private String targetTaskId;
}

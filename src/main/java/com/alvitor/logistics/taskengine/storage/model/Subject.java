package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record of the subject (e.g. a shipment) a task works on. */
@Getter
@Setter
public class Subject extends RealmObject {
  private String type;
  private String externalId;
}

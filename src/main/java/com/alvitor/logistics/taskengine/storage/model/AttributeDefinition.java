package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record of an attribute definition of the workflow configuration. */
@Getter
@Setter
public class AttributeDefinition extends RealmObject {

  public static final String PRIMARY_KEY = "id";

  private Long id;
  private String name;
  private boolean isList;
}

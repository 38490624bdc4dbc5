package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/** Realm record telling where in the context an attribute of a use-case node is read from. */
@Getter
@Setter
public class AttributeContextMapping extends RealmObject {
  private Long attrDefId;
  private String contextMappingPath;
  private boolean required;
}

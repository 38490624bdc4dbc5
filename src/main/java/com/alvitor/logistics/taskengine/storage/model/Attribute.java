package com.alvitor.logistics.taskengine.storage.model;

import com.alvitor.fieldmapping.FieldMapping;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm record of a task or subject attribute. The value is stored as text and mapped to
 * AttributesDto, whose value is an Object, through getValueAsObject.
 */
@Getter
@Setter
public class Attribute extends RealmObject {
  private String id;
  private String name;
  @FieldMapping(getterMethod = "getValueAsObject")
  private String value;
  private Boolean isUpdated;

  public Object getValueAsObject() {
    return value;
  }
}

package com.alvitor.logistics.taskengine.storage.model;

import com.alvitor.citylogistics.orchestrator.enums.ContextValueType;
import com.alvitor.fieldmapping.FieldMapping;
import io.realm.RealmObject;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm record of one context value of a graph or subject. The value type is stored by name and
 * mapped to ContextDto through getValueTypeFromDb.
 */
@Getter
@Setter
public class Context extends RealmObject {
  private String refType;
  private String refId;
  private String name;
  private String value;
  @FieldMapping(getterMethod = "getValueTypeFromDb")
  private String valueType;

  public ContextValueType getValueTypeFromDb() {
    return valueType == null ? null : ContextValueType.valueOf(valueType);
  }
}

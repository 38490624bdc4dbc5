/*
 * Holds a named attribute value with a Boolean update flag. The constructors that take arguments
 * and the hand-written setters reject a null name, value or flag. The no-args constructor leaves
 * all three null. The @ConstructorProperties annotations let bean-aware deserializers match
 * constructor parameters by property name.
 */
package com.alvitor.citylogistics.orchestrator.dtos;

import static java.util.Objects.requireNonNull;

import java.beans.ConstructorProperties;
import java.util.UUID;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AttributesDto {
  /**
   * This initializer runs before every constructor body, so the no-args and three-argument
   * constructors keep an id like "Attr-" plus a random UUID. The four-argument constructor
   * overwrites it with any value, null included.
   */
  private String id = String.format("Attr-%s", UUID.randomUUID().toString());
  private String name;
  private Object value;
  private Boolean isUpdated;

  /**
   * Unlike the other three arguments, id is assigned without a null check.
   */
  @ConstructorProperties({"id", "name", "value", "isUpdated"})
  public AttributesDto(String id, String name, Object value, Boolean isUpdated) {
    requireNonNull(name, "name");
    requireNonNull(value, "value");
    requireNonNull(isUpdated, "isUpdated");
    this.id = id;
    this.name = name;
    this.value = value;
    this.isUpdated = isUpdated;
  }

  @ConstructorProperties({"name", "value", "isUpdated"})
  public AttributesDto(String name, Object value, Boolean isUpdated) {
    this.name = requireNonNull(name, "name");
    this.value = requireNonNull(value, "value");
    this.isUpdated = requireNonNull(isUpdated, "isUpdated");
  }

  /**
   * These setters replace Lombok's, so a null argument throws NullPointerException; setId is still
   * Lombok's and accepts null.
   */
  public void setName(String name) {
    this.name = requireNonNull(name, "name");
  }

  public void setValue(Object value) {
    this.value = requireNonNull(value, "value");
  }

  public void setIsUpdated(Boolean isUpdated) {
    this.isUpdated = requireNonNull(isUpdated, "isUpdated");
  }
}

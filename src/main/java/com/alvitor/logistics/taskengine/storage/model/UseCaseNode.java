/*
 * Represents one node of a use case task graph as a Realm object: a numeric id, a taskDefId,
 * successor task ids wrapped in LongRealmModel and a list of AttributeContextMapping entries. Both
 * constructors give primaryId a fresh random UUID string, so nodes that share an id still differ
 * by primaryId unless setPrimaryId overwrites it. The AsList getters, which the FieldMapping
 * annotations name, flatten the successor wrappers into plain Long values and map the attributes
 * to AttributeContextMappingDto objects. All public accessors reach the fields through the
 * realmGet$ and realmSet$ overrides.
 */
package com.alvitor.logistics.taskengine.storage.model;

import com.alvitor.util.mapper.BeanMappers;
import com.alvitor.fieldmapping.FieldMapping;
import com.alvitor.citylogistics.orchestrator.dtos.AttributeContextMappingDto;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.d2;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class UseCaseNode extends RealmObject implements d2 {

  /**
   * Set by both constructors to a random UUID string of 36 characters in the 8-4-4-4-12 hex
   * layout, with no link to id.
   */
  private String primaryId;
  private Long id;
  private Long taskDefId;
  /**
   * This getterMethod string and the one below must match their AsList method names exactly, since
   * the compiler does not check them.
   */
  @FieldMapping(getterMethod = "getSuccessorTaskIdsAsList")
  private RealmList<LongRealmModel> successorTaskIds;
  @FieldMapping(getterMethod = "getAttributesAsList")
  private RealmList<AttributeContextMapping> attributes;

  public RealmList<AttributeContextMapping> getAttributes() {
    return realmGet$attributes();
  }

  /**
   * A mapping failure fails the whole call, so no node comes back without one of its attributes.
   * A null attribute list throws NullPointerException.
   */
  public List<AttributeContextMappingDto> getAttributesAsList() {
    List<AttributeContextMappingDto> attributeContextMappingDtos = new ArrayList<>();
    for (AttributeContextMapping attr : (RealmList<AttributeContextMapping>) realmGet$attributes()) {
      try {
        attributeContextMappingDtos.add(BeanMappers.map(attr, AttributeContextMappingDto.class));
      } catch (Exception e) {
        // The original exception is kept as the cause, and attributes mapped before the failure
        // are dropped.
        throw new RuntimeException(e);
      }
    }
    return attributeContextMappingDtos;
  }

  public Long getId() {
    return realmGet$id();
  }

  public String getPrimaryId() {
    return realmGet$primaryId();
  }

  public RealmList<LongRealmModel> getSuccessorTaskIds() {
    return realmGet$successorTaskIds();
  }

  /**
   * Copies each wrapper's getId() in list order, so wrappers holding 4 and 7 give [4, 7]. A null
   * successorTaskIds list throws NullPointerException in the loop, and so does a null entry when
   * id.getId() is called on it.
   */
  public List<Long> getSuccessorTaskIdsAsList() {
    List<Long> taskIds = new ArrayList<>();
    for (LongRealmModel id : (RealmList<LongRealmModel>) realmGet$successorTaskIds()) {
      taskIds.add(id.getId());
    }
    return taskIds;
  }

  public Long getTaskDefId() {
    return realmGet$taskDefId();
  }

  public void setAttributes(RealmList<AttributeContextMapping> attributes) {
    realmSet$attributes(attributes);
  }

  public void setId(Long id) {
    realmSet$id(id);
  }

  public void setPrimaryId(String primaryId) {
    realmSet$primaryId(primaryId);
  }

  public void setSuccessorTaskIds(RealmList<LongRealmModel> successorTaskIds) {
    realmSet$successorTaskIds(successorTaskIds);
  }

  public void setTaskDefId(Long taskDefId) {
    realmSet$taskDefId(taskDefId);
  }

  // CHECKSTYLE:OFF

  public UseCaseNode() {
    // Injects the proxy context and then assigns primaryId, so a node built through this
    // constructor starts with a non-null primaryId.
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    realmSet$primaryId(UUID.randomUUID().toString());
  }

  /**
   * Stores the two lists as given, including null; a null successorTaskIds or attributes makes the
   * matching AsList getter throw NullPointerException later.
   */
  public UseCaseNode(
      Long id,
      Long taskDefId,
      RealmList<LongRealmModel> successorTaskIds,
      RealmList<AttributeContextMapping> attributes) {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    realmSet$primaryId(UUID.randomUUID().toString());
    realmSet$id(id);
    realmSet$taskDefId(taskDefId);
    realmSet$successorTaskIds(successorTaskIds);
    realmSet$attributes(attributes);
  }

  @Override
  public RealmList realmGet$attributes() {
    return attributes;
  }

  @Override
  public Long realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$primaryId() {
    return primaryId;
  }

  @Override
  public RealmList realmGet$successorTaskIds() {
    return successorTaskIds;
  }

  @Override
  public Long realmGet$taskDefId() {
    return taskDefId;
  }

  @Override
  public void realmSet$attributes(RealmList attributes) {
    this.attributes = attributes;
  }

  @Override
  public void realmSet$id(Long id) {
    this.id = id;
  }

  @Override
  public void realmSet$primaryId(String primaryId) {
    this.primaryId = primaryId;
  }

  @Override
  public void realmSet$successorTaskIds(RealmList successorTaskIds) {
    this.successorTaskIds = successorTaskIds;
  }

  @Override
  public void realmSet$taskDefId(Long taskDefId) {
    this.taskDefId = taskDefId;
  }

  // CHECKSTYLE:ON
}

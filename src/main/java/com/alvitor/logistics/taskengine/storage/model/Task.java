/*
 * Holds one task of a task graph as a Realm object: its ids, graph id, parent, dependency value,
 * status string, type, use case, tenant, subject, two attribute lists, dependent tasks and
 * successor ids. The public getters and setters pass through the realmGet$ and realmSet$
 * overrides, which read and write the private fields, except for subjectAttributes and
 * successorIds, whose public accessors touch the fields directly. The FromDb getters turn stored
 * values into orchestrator DTOs and the TaskStatus enum, and the FieldMapping annotations on the
 * fields name those getters.
 */
package com.alvitor.logistics.taskengine.storage.model;

import com.alvitor.util.mapper.BeanMappers;
import com.alvitor.fieldmapping.FieldMapping;
import com.alvitor.citylogistics.orchestrator.dtos.AttributesDto;
import com.alvitor.citylogistics.orchestrator.dtos.SubjectDto;
import com.alvitor.citylogistics.orchestrator.dtos.TaskDto;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.z1;

import java.util.List;

public class Task extends RealmObject implements z1 {

  /**
   * Equals the name of the String id field below, so the two must be renamed together.
   */
  public static final String PRIMARY_KEY = "id";

  private String id;
  private Long taskId;
  private Long taskGraphId;
  private Integer dependencyValue;
  /**
   * The getterMethod strings here and below must match the FromDb method names exactly, since the
   * compiler does not check them; renaming one of those methods means updating its annotation too.
   */
  @FieldMapping(getterMethod = "getSubjectFromDb")
  private Subject subject;
  private Long parent;
  @FieldMapping(getterMethod = "getDependentTasksFromDb")
  private RealmList<Task> dependentTasks;
  /**
   * Kept as a plain string; getStatusFromDb only succeeds when it is the exact name of a
   * TaskStatus constant.
   */
  @FieldMapping(getterMethod = "getStatusFromDb")
  private String status;
  private String type;
  @FieldMapping(getterMethod = "getTaskAttributesFromDb")
  private RealmList<Attribute> taskAttributes;
  @FieldMapping(getterMethod = "getSubjectAttributesFromDb")
  private RealmList<Attribute> subjectAttributes;
  private String useCase;
  private Long useCaseNodeId;
  private String tenant;
  private Boolean isComposite;
  /**
   * Unlike most fields, it has no realmGet$ or realmSet$ override; getSuccessorIds and
   * setSuccessorIds read and write it directly.
   */
  private List<String> successorIds;

  /**
   * Injects the Realm object context only when this instance is a RealmObjectProxy subclass; a
   * plain new Task() skips that step and leaves every field null.
   */
  public Task() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public Boolean getComposite() {
    return realmGet$isComposite();
  }

  public Integer getDependencyValue() {
    return realmGet$dependencyValue();
  }

  public RealmList<Task> getDependentTasks() {
    return realmGet$dependentTasks();
  }

  /**
   * Converts the dependent tasks into TaskDto objects with BeanMappers.mapList, for the
   * FieldMapping on dependentTasks.
   */
  public List<TaskDto> getDependentTasksFromDb() {
    return BeanMappers.mapList(realmGet$dependentTasks(), TaskDto.class);
  }

  public String getId() {
    return realmGet$id();
  }

  public Long getParent() {
    return realmGet$parent();
  }

  public String getStatus() {
    return realmGet$status();
  }

  /**
   * Enum.valueOf needs an exact, case-sensitive match with a constant name, so any other stored
   * string throws IllegalArgumentException, and a null status throws NullPointerException.
   */
  public TaskStatus getStatusFromDb() {
    return TaskStatus.valueOf(realmGet$status());
  }

  public Subject getSubject() {
    return realmGet$subject();
  }

  /**
   * Reads the field directly instead of through realmGet$, the same way setSubjectAttributes
   * writes it.
   */
  public RealmList<Attribute> getSubjectAttributes() {
    return subjectAttributes;
  }

  public List<AttributesDto> getSubjectAttributesFromDb() {
    return BeanMappers.mapList(subjectAttributes, AttributesDto.class);
  }

  /**
   * When mapping throws, the stack trace is printed and null is returned, so the caller gets null
   * with no exception to show that the mapping failed.
   */
  public SubjectDto getSubjectFromDb() {
    try {
      return BeanMappers.map(realmGet$subject(), SubjectDto.class);
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  public List<String> getSuccessorIds() {
    return successorIds;
  }

  public RealmList<Attribute> getTaskAttributes() {
    return realmGet$taskAttributes();
  }

  public List<AttributesDto> getTaskAttributesFromDb() {
    return BeanMappers.mapList(realmGet$taskAttributes(), AttributesDto.class);
  }

  public Long getTaskGraphId() {
    return realmGet$taskGraphId();
  }

  public Long getTaskId() {
    return realmGet$taskId();
  }

  public String getTenant() {
    return realmGet$tenant();
  }

  public String getType() {
    return realmGet$type();
  }

  public String getUseCase() {
    return realmGet$useCase();
  }

  public Long getUseCaseNodeId() {
    return realmGet$useCaseNodeId();
  }

  public void setComposite(Boolean composite) {
    realmSet$isComposite(composite);
  }

  public void setDependencyValue(Integer dependencyValue) {
    realmSet$dependencyValue(dependencyValue);
  }

  public void setDependentTasks(RealmList<Task> dependentTasks) {
    realmSet$dependentTasks(dependentTasks);
  }

  public void setId(String id) {
    realmSet$id(id);
  }

  public void setParent(Long parent) {
    realmSet$parent(parent);
  }

  public void setStatus(String status) {
    realmSet$status(status);
  }

  public void setSubject(Subject subject) {
    realmSet$subject(subject);
  }

  public void setSubjectAttributes(RealmList<Attribute> subjectAttributes) {
    this.subjectAttributes = subjectAttributes;
  }

  public void setSuccessorIds(List<String> successorIds) {
    this.successorIds = successorIds;
  }

  public void setTaskAttributes(RealmList<Attribute> taskAttributes) {
    realmSet$taskAttributes(taskAttributes);
  }

  public void setTaskGraphId(Long taskGraphId) {
    realmSet$taskGraphId(taskGraphId);
  }

  public void setTaskId(Long taskId) {
    realmSet$taskId(taskId);
  }

  public void setTenant(String tenant) {
    realmSet$tenant(tenant);
  }

  public void setType(String type) {
    realmSet$type(type);
  }

  public void setUseCase(String useCase) {
    realmSet$useCase(useCase);
  }

  public void setUseCaseNodeId(Long useCaseNodeId) {
    realmSet$useCaseNodeId(useCaseNodeId);
  }

  // CHECKSTYLE:OFF

  @Override
  public Integer realmGet$dependencyValue() {
    // These overrides only read or assign the matching private field, with no checks; the public
    // accessors above use them for every field except subjectAttributes and successorIds.
    return dependencyValue;
  }

  @Override
  public RealmList realmGet$dependentTasks() {
    return dependentTasks;
  }

  @Override
  public String realmGet$id() {
    return id;
  }

  @Override
  public Boolean realmGet$isComposite() {
    return isComposite;
  }

  @Override
  public Long realmGet$parent() {
    return parent;
  }

  @Override
  public String realmGet$status() {
    return status;
  }

  @Override
  public Subject realmGet$subject() {
    return subject;
  }

  @Override
  public RealmList realmGet$taskAttributes() {
    return taskAttributes;
  }

  @Override
  public Long realmGet$taskGraphId() {
    return taskGraphId;
  }

  @Override
  public Long realmGet$taskId() {
    return taskId;
  }

  @Override
  public String realmGet$tenant() {
    return tenant;
  }

  @Override
  public String realmGet$type() {
    return type;
  }

  @Override
  public String realmGet$useCase() {
    return useCase;
  }

  @Override
  public Long realmGet$useCaseNodeId() {
    return useCaseNodeId;
  }

  @Override
  public void realmSet$dependencyValue(Integer value) {
    dependencyValue = value;
  }

  @Override
  public void realmSet$dependentTasks(RealmList value) {
    dependentTasks = value;
  }

  @Override
  public void realmSet$id(String value) {
    id = value;
  }

  @Override
  public void realmSet$isComposite(Boolean value) {
    isComposite = value;
  }

  @Override
  public void realmSet$parent(Long value) {
    parent = value;
  }

  @Override
  public void realmSet$status(String value) {
    status = value;
  }

  @Override
  public void realmSet$subject(Subject value) {
    subject = value;
  }

  @Override
  public void realmSet$taskAttributes(RealmList value) {
    taskAttributes = value;
  }

  @Override
  public void realmSet$taskGraphId(Long value) {
    taskGraphId = value;
  }

  @Override
  public void realmSet$taskId(Long value) {
    taskId = value;
  }

  @Override
  public void realmSet$tenant(String value) {
    tenant = value;
  }

  @Override
  public void realmSet$type(String value) {
    type = value;
  }

  @Override
  public void realmSet$useCase(String value) {
    useCase = value;
  }

  @Override
  public void realmSet$useCaseNodeId(Long value) {
    useCaseNodeId = value;
  }

  // CHECKSTYLE:ON
}

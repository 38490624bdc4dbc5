/*
 * Describes a versioned use case as a Realm object: a String id, a name, a Long version and an
 * ordered list of UseCaseNode entries that form its task graph. The accessors and the
 * four-argument constructor go through the realmGet$ and realmSet$ overrides on the private
 * fields. getTaskGraphAsList turns the node list into UseCaseNodeDto objects one at a time with
 * BeanMappers.map, and the FieldMapping annotation on taskGraph names that method.
 */
package com.alvitor.logistics.taskengine.storage.model;

import com.alvitor.util.mapper.BeanMappers;
import com.alvitor.fieldmapping.FieldMapping;
import com.alvitor.citylogistics.orchestrator.dtos.UseCaseNodeDto;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.b2;
import io.realm.internal.RealmObjectProxy;

import java.util.ArrayList;
import java.util.List;

public class UseCaseDefinition extends RealmObject implements b2 {

  /**
   * Equals the name of the id field, so the two must be renamed together.
   */
  public static final String PRIMARY_KEY = "id";

  private String id;
  private String name;
  private Long version;

  /**
   * The string must match getTaskGraphAsList exactly, since the compiler does not check it.
   */
  @FieldMapping(getterMethod = "getTaskGraphAsList")
  private RealmList<UseCaseNode> taskGraph;

  public String getId() {
    return realmGet$id();
  }

  public String getName() {
    return realmGet$name();
  }

  public RealmList<UseCaseNode> getTaskGraph() {
    return realmGet$taskGraph();
  }

  /**
   * Maps the nodes in stored order. A node that fails to map fails the whole call, so no graph
   * comes back without it. A null task graph throws NullPointerException.
   */
  public List<UseCaseNodeDto> getTaskGraphAsList() {
    List<UseCaseNodeDto> useCaseNodes = new ArrayList<>();
    // realmGet$taskGraph returns a raw RealmList, so this unchecked cast gives the loop typed
    // nodes; an entry of another type would fail with ClassCastException only when it is assigned
    // to node.
    for (UseCaseNode node : (RealmList<UseCaseNode>) realmGet$taskGraph()) {
      try {
        useCaseNodes.add(BeanMappers.map(node, UseCaseNodeDto.class));
      } catch (Exception e) {
        // The original exception is kept as the cause, and any DTOs mapped before the failure are
        // discarded with the list.
        throw new RuntimeException(e);
      }
    }
    return useCaseNodes;
  }

  public Long getVersion() {
    return realmGet$version();
  }

  public void setId(String id) {
    realmSet$id(id);
  }

  public void setName(String name) {
    realmSet$name(name);
  }

  public void setTaskGraph(RealmList<UseCaseNode> taskGraph) {
    realmSet$taskGraph(taskGraph);
  }

  public void setVersion(Long version) {
    realmSet$version(version);
  }

  // CHECKSTYLE:OFF

  public UseCaseDefinition() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  /**
   * Sets all four fields after context injection; a null taskGraph is accepted here but makes
   * getTaskGraphAsList throw later.
   */
  public UseCaseDefinition(
      String id, String name, Long version, RealmList<UseCaseNode> taskGraph) {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    realmSet$id(id);
    realmSet$name(name);
    realmSet$version(version);
    realmSet$taskGraph(taskGraph);
  }

  @Override
  public String realmGet$id() {
    return id;
  }

  @Override
  public String realmGet$name() {
    return name;
  }

  @Override
  public RealmList realmGet$taskGraph() {
    return taskGraph;
  }

  @Override
  public Long realmGet$version() {
    return version;
  }

  @Override
  public void realmSet$id(String useCaseId) {
    this.id = useCaseId;
  }

  @Override
  public void realmSet$name(String useCaseName) {
    this.name = useCaseName;
  }

  @Override
  public void realmSet$taskGraph(RealmList taskGraph) {
    this.taskGraph = taskGraph;
  }

  @Override
  public void realmSet$version(Long version) {
    this.version = version;
  }

  // CHECKSTYLE:ON
}

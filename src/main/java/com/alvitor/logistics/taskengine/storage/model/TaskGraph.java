/*
 * Groups a list of tasks and a list of relations under a String id as a Realm object. The public
 * accessors reach the three fields only through the realmGet$ and realmSet$ overrides. Nothing
 * here links the relations to the tasks or checks one against the other.
 */
package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.v1;

public class TaskGraph extends RealmObject implements v1 {

  /**
   * Equals the name of the id field, so the two must be renamed together.
   */
  public static final String PRIMARY_KEY = "id";

  private String id;
  private RealmList<Relation> relations;
  /**
   * Holds a list of Task objects, not a single task, despite the singular name.
   */
  private RealmList<Task> task;

  public TaskGraph() {
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
  }

  public String getId() {
    return realmGet$id();
  }

  public RealmList<Relation> getRelations() {
    return realmGet$relations();
  }

  public RealmList<Task> getTask() {
    return realmGet$task();
  }

  public void setId(String id) {
    realmSet$id(id);
  }

  public void setRelations(RealmList<Relation> relations) {
    realmSet$relations(relations);
  }

  public void setTask(RealmList<Task> task) {
    realmSet$task(task);
  }

  // CHECKSTYLE:OFF

  @Override
  public String realmGet$id() {
    return id;
  }

  @Override
  public RealmList realmGet$relations() {
    return relations;
  }

  @Override
  public RealmList realmGet$task() {
    return task;
  }

  @Override
  public void realmSet$id(String id) {
    this.id = id;
  }

  @Override
  public void realmSet$relations(RealmList relations) {
    this.relations = relations;
  }

  @Override
  public void realmSet$task(RealmList task) {
    this.task = task;
  }

  // CHECKSTYLE:ON
}

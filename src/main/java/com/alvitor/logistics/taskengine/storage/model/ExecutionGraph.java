package com.alvitor.logistics.taskengine.storage.model;

import io.realm.RealmList;
import io.realm.RealmObject;
import java.util.Date;
import lombok.Getter;
import lombok.Setter;

/**
 * Realm record of one execution graph as served by the task server: its status, its task graph and
 * its context values. Field names mirror ExecutionGraphDto, which is mapped to and from it via JSON.
 */
@Getter
@Setter
public class ExecutionGraph extends RealmObject {

  public static final String PRIMARY_KEY = "taskGraphId";

  private Long taskGraphId;
  private String taskGraphStatus;
  private TaskGraph graph;
  private RealmList<Context> context;
  private Date createdAt;
  private Date updatedAt;

  /** Column names used by queries. */
  public enum ColumnNames {
    TASK_GRAPH_ID("taskGraphId"), TASK_GRAPH_STATUS("taskGraphStatus"), CREATED_AT("createdAt");

    public final String value;

    ColumnNames(String value) {
      this.value = value;
    }
  }
}

/*
 * Lombok holder for one group of sync tasks: its id, the first task's retry count, two priorities
 * and the task list.
 */
package com.alvitor.app.sync.module.model;

import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.realmModels.SyncTask;

import java.util.List;

import lombok.Data;

@Data
public class SyncGroup {

    String groupId;
    int firstTaskRetryCount;
    /**
     * Both priorities are stored values; nothing here recomputes them when syncTaskList changes.
     */
    SyncPriority highestPriority;
    SyncPriority firstPriority;
    List<SyncTask> syncTaskList;
}

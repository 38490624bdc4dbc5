/*
 * Lombok holder pairing a numeric id with a list of group ids and a list of sync tasks.
 */
package com.alvitor.app.sync.module.model;

import com.alvitor.app.sync.module.realmModels.SyncTask;

import java.util.List;

import lombok.Data;

@Data
public class SyncCycle {

    int id;
    List<String> groupIds;
    List<SyncTask> syncTaskList;

}

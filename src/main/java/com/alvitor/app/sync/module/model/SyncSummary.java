/*
 * Holds counts of total and unsynced sync tasks plus the last sync time.
 */
package com.alvitor.app.sync.module.model;

import lombok.Data;

@Data
public class SyncSummary {
    long totalSyncTasks;
    long unsyncedTasksCount;
    /**
     * Stored as a String, so its format is whatever the caller supplies.
     */
    String lastSyncTime;

    public SyncSummary(long totalSyncTasks, long unsyncedTasksCount, String lastSyncTime) {
        this.totalSyncTasks = totalSyncTasks;
        this.unsyncedTasksCount = unsyncedTasksCount;
        this.lastSyncTime = lastSyncTime;
    }
}

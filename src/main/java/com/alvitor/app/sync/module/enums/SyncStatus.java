/*
 * Six states that a sync task's progress can be marked with.
 */
package com.alvitor.app.sync.module.enums;

public enum SyncStatus {
    ADDED,
    QUEUED,
    SYNCING,
    COMPLETE,
    ERROR,
    DISABLED
}

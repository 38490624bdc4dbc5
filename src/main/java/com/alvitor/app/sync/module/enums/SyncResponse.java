/*
 * Three outcome kinds that a sync attempt can be reported as.
 */
package com.alvitor.app.sync.module.enums;

public enum SyncResponse {
    SUCCESS,
    NETWORK_RESPONSE,
    SYNC_ERROR
}

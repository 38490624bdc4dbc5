/*
 * Names the four HTTP verbs a sync request can be sent with.
 */
package com.alvitor.app.sync.module.enums;

public enum SyncMethod {
    GET,
    POST,
    PUT,
    DELETE
}

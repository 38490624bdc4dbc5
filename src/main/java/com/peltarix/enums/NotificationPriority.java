/*
 * Notification priority enum; MEDIUM is its one constant.
 */
package com.peltarix.enums;

public enum NotificationPriority {
    MEDIUM
}

/*
 * Notification status enum; RECEIVED is its one constant.
 */
package com.peltarix.enums;

public enum NotificationStatus {
    RECEIVED
}

package com.peltarix.enums;

/**
 * The "type" of a push message; each has its own handler.
 */
public enum NotificationType {
    DIGI_PAY, FORCE_CLEAR_APP_DATA, GENERIC_NOTIFICATION, MESSAGE, PULL_LOGS, STOP_LOCATION_UPDATES
}

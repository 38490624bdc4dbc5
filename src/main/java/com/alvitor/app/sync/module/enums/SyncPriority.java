/*
 * Priority levels, each carrying a fixed integer weight in its value field.
 */
package com.alvitor.app.sync.module.enums;

public enum SyncPriority {
    NONE(0),
    ALL(4),
    GROUP(5),
    IMMEDIATE(10),
    BLOCKING(1000),
    NON_BLOCKING_HIGH(500),
    NON_BLOCKING_NORMAL(100);

    /**
     * Compare by this weight, not by ordinal: BLOCKING (1000) is declared before NON_BLOCKING_HIGH
     * (500).
     */
    public final int value;

    SyncPriority(int value) {

        this.value = value;
    }
}

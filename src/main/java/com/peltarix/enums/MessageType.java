/*
 * Message type enum; URGENT is its one constant.
 */
package com.peltarix.enums;

public enum MessageType {
    URGENT
}

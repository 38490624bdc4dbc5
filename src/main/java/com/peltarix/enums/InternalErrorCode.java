package com.peltarix.enums;

/**
 * Numeric reason passed beside a FailureCode. The values stay clear of the HTTP codes and of the
 * sync module's 2000 (timeout) and 2001 (no network), which travel in the same slot.
 */
public enum InternalErrorCode {
    UNKNOWN_ERROR(1000), NOT_FOUND_ERROR(1001), NO_RESPONSE(1002), STORAGE_ERROR(1003), PARSE_ERROR(1004),
    PAYLOAD_CREATION_FAILED(1005), PENDING_ACTION(1006);

    public final int value;

    InternalErrorCode(int value) {
        this.value = value;
    }
}

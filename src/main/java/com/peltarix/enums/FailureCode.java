package com.peltarix.enums;

/**
 * Kind of failure reported through a ResponseCallback; JS receives its name.
 */
public enum FailureCode {
    UPDATE_ERROR, MISSING_CONTENT, NETWORK_ERROR, STORAGE_ERROR, SYNC_REQUEST_REJECTED, SYNC_NOT_COMPLETE,
    SEARCH_ERROR, NO_INTERNET, PARSE_ERROR, PAYLOAD_CREATION_FAILED, UNKNOWN_ERROR, PENDING_ACTION
}

package io.realm;

/**
 * Stand-in for Realm Java's Sort order.
 */
public enum Sort {
    ASCENDING,
    DESCENDING
}

package io.realm;

/**
 * Stand-in for Realm Java's RealmSchema; the in-memory store needs no schema.
 */
public class RealmSchema {
}

package io.realm;

/**
 * Stand-in for Realm Java's RealmModel (the Realm native library cannot load on a JVM): the marker
 * type of every stored model.
 */
public interface RealmModel {
}

package io.realm.internal;

/**
 * Stand-in for Realm Java's RealmObjectProxy, the type of Realm's generated managed subclasses.
 * The in-memory stand-in makes no such subclasses, so no model is ever one.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}

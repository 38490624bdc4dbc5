package io.realm;

/**
 * Stand-in for Realm Java's RealmMigration. The in-memory stand-in keeps no files between runs,
 * so it never has an older schema to migrate.
 */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}

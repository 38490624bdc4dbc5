package io.realm;

/**
 * Stand-in for Realm Java's DynamicRealm, as a migration receives it.
 */
public class DynamicRealm {
    private final RealmSchema schema = new RealmSchema();

    public RealmSchema getSchema() {
        return schema;
    }
}

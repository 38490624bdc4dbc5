package com.peltarix.storage.core;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

public class DeviceStorageMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // Access the Realm schema in order to create, modify or delete classes and their fields.
        RealmSchema schema = realm.getSchema();

        // oldVersion is a long, so it is cast to int for the switch
        switch ((int)oldVersion) {
            // Only version 1 is handled; any other stored version changes nothing. No break
            // follows, so a case added below would also run.
            case 1:
                migrateFromVersionOne(schema);
        }
    }

    private void migrateFromVersionOne(RealmSchema schema) {
        // no schema changes yet
    }

}

/*
 * Holds one Realm configuration for a dedicated location sync database and hands out Realm
 * instances opened with it. getOrCreate builds the shared instance that getInstance later returns.
 */
package com.peltarix.locationPing.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class LocationSyncStorage {

    private static LocationSyncStorage instance;
    private RealmConfiguration configuration;

    public LocationSyncStorage(Context context) {
        Realm.init(context);
        // Schema changes wipe the stored data instead of migrating it, and only the module's two
        // classes live in this database.
        configuration = new RealmConfiguration.Builder().name("location_sync_storage.realm").deleteRealmIfMigrationNeeded().modules(new LocationSyncRealmModule()).allowWritesOnUiThread(true).build();
    }

    public static LocationSyncStorage getInstance() {
        // Returns null until getOrCreate has run.
        return instance;
    }

    public static LocationSyncStorage getOrCreate(Context context) {
        if (instance == null) {
            instance = new LocationSyncStorage(context);
        }
        return instance;
    }

    public Realm getRealm() {
        return Realm.getInstance(configuration);
    }
}

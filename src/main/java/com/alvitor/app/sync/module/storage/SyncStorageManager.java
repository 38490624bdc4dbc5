package com.alvitor.app.sync.module.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Holds the Realm configuration of the sync module's encrypted file, which keeps SyncTask,
 * SyncHeader and SyncAttribute. Only the first init builds it; later keys are ignored.
 */
public class SyncStorageManager {
    private static SyncStorageManager instance;
    private final RealmConfiguration encryptedConfig;

    private SyncStorageManager(Context context, String storageKey) {
        Realm.init(context);
        encryptedConfig = new RealmConfiguration.Builder()
                .name("sync_module_2.realm")
                .schemaVersion(1)
                .modules(new SyncStorageRealmModule())
                .encryptionKey(storageKey.getBytes())
                .build();
    }

    public static synchronized void init(Context context, String storageKey) {
        if (instance == null) {
            instance = new SyncStorageManager(context, storageKey);
        }
    }

    /**
     * Returns null until init has run.
     */
    public static SyncStorageManager getInstance() {
        return instance;
    }

    /**
     * Each call opens an instance that the caller must close.
     */
    public Realm getEncryptedRealm() {
        return Realm.getInstance(encryptedConfig);
    }
}

/*
 * Builds two Realm configurations over the same module and schema version, one plain and one
 * encrypted with the key given to initialize, and serves Realm instances from the encrypted file.
 * initialize must run before getInstance, which returns null until then, and it stores the key
 * before the constructor reads it. The first getRealm call that finds no encrypted file copies the
 * plain file's data into it and then deletes the plain file.
 */
package com.peltarix.storage.core;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;

public class RealmManager {

    private RealmConfiguration realm;

    RealmConfiguration encryptedRealm;

    private static RealmManager instance;

    private static String encryptionKey;

    public RealmManager(Context context) {
        Realm.init(context);
        this.realm = new RealmConfiguration
                .Builder()
                .name("device_storage.realm")
                .schemaVersion(1)
                .modules(new DeviceStorageModule())
                .migration(new DeviceStorageMigration())
                .allowWritesOnUiThread(true)
                .build();
        this.encryptedRealm = new RealmConfiguration
                .Builder()
                .name("device_storage_2.realm")
                .schemaVersion(1)
                .modules(new DeviceStorageModule())
                .migration(new DeviceStorageMigration())
                .allowWritesOnUiThread(true)
                .encryptionKey(encryptionKey.getBytes())
                .build();
    }

    public static RealmManager getInstance() {
        return instance;
    }

    public static RealmManager initialize(Context context , String encryptionKeyStr){
        encryptionKey = encryptionKeyStr;
        // Only the first call constructs; later calls still replace the key that getRealm uses for
        // the copy, while the encrypted configuration keeps the key it was built with.
        if (instance == null) {
            instance =  new RealmManager(context);
        }
        return instance;
    }

    public Realm getRealm() {
        File file1 = new File(encryptedRealm.getPath());
        if (file1.exists()) {
            return Realm.getInstance(encryptedRealm);
        }

        // Copy the unencrypted realm into the encrypted file, then drop the old one
        Realm realm = Realm.getInstance(this.realm);
        realm.writeEncryptedCopyTo(file1, encryptionKey.getBytes());
        realm.close();
        Realm.deleteRealm(this.realm);
        return Realm.getInstance(encryptedRealm);
    }
}

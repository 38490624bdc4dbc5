/*
 * Builds one Realm configuration for image storage and opens Realm instances with it. Callers
 * first invoke with(context) to create the shared instance; after that, getInstance() returns it
 * and getRealm() opens the named database with this library's module.
 */
package com.alvitor.library.imagestorage.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class ImageStorageModule {
    public static final String TAG = "ImageStorageModule";
    public static final String IMAGE_STORAGE_REALM = "image_storage.realm";
    private static ImageStorageModule instance;
    private RealmConfiguration config;

    public ImageStorageModule(Context context){
        Realm.init(context);

        // A schema change deletes the stored images rather than migrating them, and writes are
        // allowed on the UI thread.
        config = new RealmConfiguration.Builder()
            .name(IMAGE_STORAGE_REALM)
            .deleteRealmIfMigrationNeeded()
            .modules(new ImageStorageRealmModule())
            .allowWritesOnUiThread(true)
            .build();
    }

    /**
     * Returns null until with() has been called at least once.
     */
    public static ImageStorageModule getInstance(){
        return instance;
    }

    public static ImageStorageModule with(Context context){
        // The first call's context builds the instance; contexts passed to later calls are
        // ignored.
        if (instance == null) {
            instance = new ImageStorageModule(context);
        }

        return instance;
    }

    public Realm getRealm(){
        return Realm.getInstance(config);
    }

}

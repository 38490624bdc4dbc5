/*
 * Declares a Realm library module covering every model class in this library.
 */
package com.alvitor.library.imagestorage.storage;

import io.realm.annotations.RealmModule;

@RealmModule(library = true, allClasses = true)
public class ImageStorageRealmModule {
}

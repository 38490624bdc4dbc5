package com.alvitor.logistics.taskengine.storage;

import io.realm.annotations.RealmModule;

/**
 * A library module that takes in every Realm model class of this library, so the app's own schema
 * does not claim them.
 */
@RealmModule(allClasses = true, library = true)
public class TaskStorageRealmModule {
    // Empty - The annotation does the work
}

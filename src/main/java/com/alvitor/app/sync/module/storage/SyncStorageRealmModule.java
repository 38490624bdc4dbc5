package com.alvitor.app.sync.module.storage;

import com.alvitor.app.sync.module.realmModels.SyncAttribute;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.realmModels.SyncTask;

import io.realm.annotations.RealmModule;

/**
 * The sync module's schema: its three model classes only.
 */
@RealmModule(library = true, classes = {SyncTask.class, SyncHeader.class, SyncAttribute.class})
public class SyncStorageRealmModule {
}

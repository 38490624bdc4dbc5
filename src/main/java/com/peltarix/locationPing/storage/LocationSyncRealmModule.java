/*
 * Declares a library Realm module limited to the two location sync model classes, used by
 * LocationSyncStorage's configuration.
 */
package com.peltarix.locationPing.storage;

import com.peltarix.locationPing.realmModel.LocationSyncAttribute;
import com.peltarix.locationPing.realmModel.LocationSyncTask;

import io.realm.annotations.RealmModule;

@RealmModule(classes = {LocationSyncTask.class, LocationSyncAttribute.class}, library = true)
public class LocationSyncRealmModule {
}

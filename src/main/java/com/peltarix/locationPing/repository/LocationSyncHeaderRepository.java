/*
 * Reads and writes named string attributes in the location sync store. Reads open a Realm, find
 * the first LocationSyncAttribute whose name matches, and return a detached copy. saveAttribute
 * builds a new attribute and hands it to LocationSyncBaseRepository.save.
 */
package com.peltarix.locationPing.repository;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.locationPing.realmModel.LocationSyncAttribute;
import com.peltarix.locationPing.storage.LocationSyncStorage;

import io.realm.Realm;

public class LocationSyncHeaderRepository {

    private static String tag = LocationSyncHeaderRepository.class.getSimpleName();

    /**
     * Returns null both when no attribute matches and when the matching attribute holds null.
     */
    public static String getAttributeValue(String name){
        LocationSyncAttribute syncHeader = getAttribute(name);
        return syncHeader == null ? null : syncHeader.getValue();
    }

    public static LocationSyncAttribute getAttribute(String name){
        Realm realm = LocationSyncStorage.getInstance().getRealm();
        try {
            LocationSyncAttribute syncHeader = realm.where(LocationSyncAttribute.class)
                    .equalTo(LocationSyncAttribute.ColumnNames.NAME.value, name)
                    .findFirst();
            // Copies the match out of Realm, since a managed object can no longer be read once the
            // finally block closes the instance.
            if(syncHeader == null) return null;
            else return realm.copyFromRealm(syncHeader);
        } finally {
            // Close the realm instance
            realm.close();
        }
    }

    public static void saveAttribute(String name, String value){
        AppLogger.e(tag,"saveAttribute called");
        LocationSyncAttribute model = new LocationSyncAttribute(name, value);
        LocationSyncBaseRepository.save(model);
    }

}

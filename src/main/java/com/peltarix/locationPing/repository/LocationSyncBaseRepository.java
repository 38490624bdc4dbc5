/*
 * Writes a Realm object to the location sync store inside a single transaction, opening a Realm
 * from LocationSyncStorage and closing it afterwards.
 */
package com.peltarix.locationPing.repository;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.locationPing.storage.LocationSyncStorage;

import io.realm.Realm;
import io.realm.RealmObject;

public class LocationSyncBaseRepository {

    private static String tag = LocationSyncBaseRepository.class.getSimpleName();

    private static void _save(final Realm realm, final RealmObject model) {
        AppLogger.e(tag,"_save called");
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Runs inside executeTransaction, which commits when the block returns and cancels
                // the transaction if it throws.
                realm.insertOrUpdate(model);
            }
        });
    }

    public static void save(RealmObject model) {
        AppLogger.e(tag,"save called");
        Realm realm = null;
        try {
            realm = LocationSyncStorage.getInstance().getRealm();
            _save(realm, model);
        }finally {
            // Closes the instance even when the transaction throws, while realm is still null if
            // getRealm failed.
            if(realm != null) realm.close();
        }
    }
}

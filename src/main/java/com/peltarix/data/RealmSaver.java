/*
 * Saves one model by opening a realm from RealmManager, writing it through saveInTransaction, and
 * closing the realm even when the write throws.
 */
package com.peltarix.data;

import com.peltarix.storage.core.RealmManager;

import io.realm.Realm;
import io.realm.RealmModel;

public abstract class RealmSaver extends RealmWriteHelper {

    public static void save(RealmModel model) {

        Realm realm = RealmManager.getInstance().getRealm();

        try {
            RealmWriteHelper.saveInTransaction(realm, model);
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}

/*
 * Writes a model with insertOrUpdate inside one transaction, on a realm that the caller opened and
 * must close.
 */
package com.peltarix.data;

import io.realm.Realm;
import io.realm.RealmModel;

public abstract class RealmWriteHelper {

    protected static void saveInTransaction(Realm realm, final RealmModel model) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(model);
            }
        });
    }

}

package com.peltarix.data;

import io.realm.Realm;
import io.realm.b0;

public abstract class RealmWriteHelper {

    /**
     * The caller owns the realm and must close it. The write runs inside a Realm.Transaction.
     */
    protected static void saveInTransaction(Realm realm, final b0 model) {

        realm.V0(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.O0(model);
            }
        });
    }

}

/*
 * Reads and writes sync headers and named sync attributes in the encrypted Realm. Every public
 * method opens its own Realm instance and closes it in a finally block. Results are therefore
 * returned as detached copies made with copyFromRealm, which stay readable after the close. Writes
 * run inside executeTransaction and use insertOrUpdate, so an object whose primary key already
 * exists replaces the stored one.
 */
package com.alvitor.sync.tasks;

import com.alvitor.app.sync.module.realmModels.SyncAttribute;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.storage.SyncStorageManager;

import io.realm.RealmQuery;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.List;

public class SyncStorageQueries {

    /**
     * The caller owns the Realm and must close it; this only wraps the upsert in a transaction.
     */
    private static void saveObject(Realm realm, final RealmModel object) {
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(object);
            }
        });
    }

    public static List<SyncHeader> getAllHeaders() {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncHeader> syncHeaderRealmQuery = realm.where(SyncHeader.class);
            RealmResults<SyncHeader> syncHeaderRealmResults = syncHeaderRealmQuery.findAll();
            // The copy is taken before the finally block closes the Realm, because live results
            // would be unusable afterwards.
            List<SyncHeader> allHeaders = realm.copyFromRealm(syncHeaderRealmResults);
            return allHeaders;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static SyncHeader getHeaderByName(String name) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncHeader> syncHeaderRealmQuery = realm.where(SyncHeader.class).equalTo("name", name);
            // If several headers share the name, only the first match is returned.
            SyncHeader header = syncHeaderRealmQuery.findFirst();
            if (header == null) {
                return null;
            } else {
                return realm.copyFromRealm(header);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static String getAttributeValue(String name) {
        SyncAttribute attributeByName = getAttributeByName(name);
        // Returns null both when no attribute has this name and when its stored value is null.
        return attributeByName == null ? null : attributeByName.getValue();
    }

    public static SyncAttribute getAttributeByName(String name) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncAttribute> syncHeaderRealmQuery = realm.where(SyncAttribute.class).equalTo(SyncAttribute.ColumnNames.NAME.value, name);
            SyncAttribute attribute = syncHeaderRealmQuery.findFirst();
            if (attribute == null) {
                return null;
            } else {
                return realm.copyFromRealm(attribute);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    /**
     * Removes every SyncHeader row in one transaction; attributes are untouched.
     */
    public static void deleteAllHeaders() {
        final Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.delete(SyncHeader.class);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void saveAttribute(RealmModel attribute) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            saveObject(realm, attribute);
        } finally {

            if (realm!=null){
                realm.close();
            }
        }
    }

    public static void setAttribute(String name, String value) {
        // A new object is built each time; through insertOrUpdate it overwrites a stored attribute
        // only if its primary key matches.
        SyncAttribute attribute = new SyncAttribute(name, value);
        saveAttribute(attribute);
    }

    public static void saveHeaders(final List<SyncHeader> headers) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The whole list is written in one transaction, so a failure leaves none of it
                    // saved; an empty list commits nothing.
                    realm.insertOrUpdate(headers);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
    }

}

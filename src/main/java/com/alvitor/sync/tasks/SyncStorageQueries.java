package com.alvitor.sync.tasks;

import com.alvitor.app.sync.module.realmModels.SyncAttribute;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.storage.SyncStorageManager;

import io.realm.RealmQuery;
import io.realm.b0;
import io.realm.e0;
import io.realm.u;

import java.util.List;

/**
 * Each public method opens its own realm from SyncStorageManager and closes it in finally, on
 * success and on exception alike.
 */
public class SyncStorageQueries {

    /**
     * Runs the write on the given realm; opening and closing it is the caller's job.
     */
    private static void saveObject(u realm, final b0 object) {
        realm.V0(new u.a_2() {
            @Override
            public void execute(u realm) {
                realm.O0(object);
            }
        });
    }

    public static List<SyncHeader> getAllHeaders() {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncHeader> syncHeaderRealmQuery = realm.f1(SyncHeader.class);
            e0<SyncHeader> syncHeaderRealmResults = syncHeaderRealmQuery.p();
            List<SyncHeader> allHeaders = realm.K0(syncHeaderRealmResults);
            return allHeaders;
        } finally {
            // A null realm is skipped here; the query above would already have thrown on it.
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static SyncHeader getHeaderByName(String name) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncHeader> syncHeaderRealmQuery = realm.f1(SyncHeader.class).k("name", name);
            SyncHeader header = syncHeaderRealmQuery.q();
            // No matching header gives null rather than an exception.
            if (header == null) {
                return null;
            } else {
                return realm.A0(header);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static String getAttributeValue(String name) {
        SyncAttribute attributeByName = getAttributeByName(name);
        // Null both when no attribute exists and when its value is null; callers cannot tell these
        // apart.
        return attributeByName == null ? null : attributeByName.getValue();
    }

    public static SyncAttribute getAttributeByName(String name) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncAttribute> syncHeaderRealmQuery = realm.f1(SyncAttribute.class).k(SyncAttribute.ColumnNames.NAME.value, name);
            SyncAttribute attribute = syncHeaderRealmQuery.q();
            if (attribute == null) {
                return null;
            } else {
                return realm.A0(attribute);
            }
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    public static void deleteAllHeaders() {
        final u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.V0(new u.a_2() {
                @Override
                public void execute(u realm) {
                    realm.U0(SyncHeader.class);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Takes any b0, not only a SyncAttribute; the realm is opened and closed here around
     * saveObject.
     */
    public static void saveAttribute(b0 attribute) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            saveObject(realm, attribute);
        } finally {

            if (realm!=null){
                realm.close();
            }
        }
    }

    public static void setAttribute(String name, String value) {
        // Builds a new attribute object from name and value each time; nothing is read first.
        SyncAttribute attribute = new SyncAttribute(name, value);
        saveAttribute(attribute);
    }

    public static void saveHeaders(final List<SyncHeader> headers) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            // The whole list is passed in one call.
            realm.V0(new u.a_2() {
                @Override
                public void execute(u realm) {
                    realm.P0(headers);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
    }

}

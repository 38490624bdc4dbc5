/*
 * Loads and stores Message objects in Realm. Reads open and close their own realm and return
 * detached copies; writes go through the inherited RealmSaver.save after the message's
 * notification is stamped with the current time.
 */
package com.peltarix.data;

import com.peltarix.storage.core.RealmManager;
import com.peltarix.storage.models.Message;

import io.realm.Realm;
import io.realm.Sort;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MessageRepository extends RealmSaver {

    private static List<Message> queryMessages(Realm realm, String sortField, Sort sort) {

        RealmResults<Message> results;

        // A null or empty sortField means no ordering is applied; getMessages always takes this
        // path.
        if (StringUtils.isEmpty(sortField)) {
            results = realm.where(Message.class).findAll();
        } else {
            results = realm.where(Message.class).sort(sortField, sort).findAll();
        }

        return realm.copyFromRealm(results);
    }

    public static List<Message> getMessages() {

        Realm realm = RealmManager.getInstance()
                .getRealm();

        try {
            return queryMessages(realm, null, null);

        } finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void saveMessage(Message message) {

        // Requires a non-null notification, or a NullPointerException is thrown before anything is
        // written.
        message.getNotification().setUpdateTime(new Date());

        save(message);
    }

}

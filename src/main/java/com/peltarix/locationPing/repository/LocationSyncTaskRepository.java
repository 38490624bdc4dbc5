/*
 * Queries and deletes sync tasks in the location sync store. Each method opens its own Realm from
 * LocationSyncStorage and closes it in a finally block. For that reason, list results are copied
 * out before returning, and deletions run in a transaction on the same instance.
 */
package com.peltarix.locationPing.repository;

import com.alvitor.app.sync.module.enums.SyncStatus;
import com.peltarix.locationPing.realmModel.LocationSyncTask;
import com.peltarix.locationPing.storage.LocationSyncStorage;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

public class LocationSyncTaskRepository {

    /**
     * Deletes tasks that are COMPLETE or DISABLED and created before toDate, plus every task
     * created before fromDate whatever its status. For example, with fromDate on day 1 and toDate
     * on day 7, a COMPLETE task from day 3 and a QUEUED task from day 0 are deleted, while a
     * QUEUED task from day 3 stays.
     */
    public static void deleteTasksBetween(Date fromDate, Date toDate) {
        final String[] skipStatuses = new String[] {
                SyncStatus.COMPLETE.name(),
                SyncStatus.DISABLED.name(),
        };
        Realm realm = LocationSyncStorage.getInstance().getRealm();
        try {
            final RealmResults<LocationSyncTask> results = realm.where(LocationSyncTask.class)
                    .beginGroup()
                    .in(LocationSyncTask.ColumnNames.STATUS.value, skipStatuses)
                    .lessThan(LocationSyncTask.ColumnNames.CREATE_TIME.value, toDate)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .lessThan(LocationSyncTask.ColumnNames.CREATE_TIME.value, fromDate)
                    .endGroup()
                    .findAll();
            // The results were found outside the transaction, but deleting them has to happen
            // inside one.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    results.deleteAllFromRealm();
                }
            });
        } finally {
            // Close the realm instance
            realm.close();
        }
    }

    public static void deleteAllTasks() {
        Realm realm = LocationSyncStorage.getInstance().getRealm();
        try {
            final RealmResults<LocationSyncTask> results = realm.where(LocationSyncTask.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(final Realm realm) {
                    results.deleteAllFromRealm();
                }
            });
        } finally {
            // Close the realm instance
            realm.close();
        }
    }

    /**
     * Returns tasks whose status is one of the given names, oldest createTime first, as detached
     * copies that stay usable after the Realm is closed.
     */
    public static List<LocationSyncTask> getTasksByStatus(String[] statuses) {
        Realm realm = LocationSyncStorage.getInstance().getRealm();
        try {
            final RealmResults<LocationSyncTask> results = realm.where(LocationSyncTask.class)
                    .in(LocationSyncTask.ColumnNames.STATUS.value, statuses)
                    .sort(LocationSyncTask.ColumnNames.CREATE_TIME.value)
                    .findAll();
            return realm.copyFromRealm(results);
        } finally {
            // Close the realm instance
            realm.close();
        }
    }

    public static long countTasksByStatus(String[] statuses) {
        Realm realm = LocationSyncStorage.getInstance().getRealm();
        try {
            return realm.where(LocationSyncTask.class)
                    .in(LocationSyncTask.ColumnNames.STATUS.value, statuses)
                    .count();
        } finally {
            // Close the realm instance
            realm.close();
        }
    }

    public static void updateTask(LocationSyncTask task) {
        // Stamps the current time before saving, so updateTime reflects the most recent save.
        task.setUpdateTime(new Date());
        LocationSyncBaseRepository.save(task);
    }



}

/*
 * Persists, queries and deletes SyncTask rows in the encrypted Realm, with each method opening its
 * own Realm and closing it in finally. Queries that return tasks hand back detached copies. Most
 * order them by create time, then collision key; retry lookups order by update time. Writes go
 * through saveTask or saveTasks as upserts. updateTask and updateTasks stamp the update time and
 * draw a collision key from CollisionKeyGenerator for any task that lacks one, which fixes its
 * order among tasks created at the same moment.
 */
package com.alvitor.sync.tasks;

import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.storage.SyncStorageManager;
import com.alvitor.appkit.logging.AppLogger;

import io.realm.RealmQuery;
import io.realm.Sort;
import io.realm.RealmResults;
import io.realm.Realm;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SyncTaskQueries {

    public static final String logTag = "c";

    /**
     * Saves the task as given, without touching its update time or collision key; callers that
     * need those stamped go through updateTask.
     */
    private static void saveTask(final SyncTask syncTask) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(syncTask);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * One transaction covers the whole list, so either every task is written or, on failure, none
     * is.
     */
    private static void saveTasks(final List<SyncTask> tasks) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(tasks);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void deleteTasksCreatedBetween(Date startTime, Date endTime) {

        String[] exceptions = {SyncStatus.COMPLETE.name(), SyncStatus.DISABLED.name()};
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> tasks = realm.where(SyncTask.class).beginGroup()
                    .in(SyncTask.ColumnNames.STATUS.value, exceptions);

            // Matches (status COMPLETE or DISABLED and created before endTime) or (any status and
            // created before startTime). With startTime on day 1 and endTime on day 3, a COMPLETE
            // task from day 2 and a QUEUED task from day 0 are deleted, while a QUEUED task from
            // day 2 is kept.
            final RealmResults<SyncTask> results = tasks.lessThan(SyncTask.ColumnNames.CREATE_TIME.value, endTime)
                    .endGroup()
                    .or()
                    .beginGroup()
                    .lessThan(SyncTask.ColumnNames.CREATE_TIME.value, startTime)
                    .endGroup()
                    .findAll();

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }

        }


    }

    public static void deleteAllTasks() {
        final Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // deleteAll clears every model class stored in this Realm, not just SyncTask
                    // rows.
                    realm.deleteAll();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Pushes the task's existing update time forward by interval minutes, not the current time,
     * and marks it SYNCING: an update time of 10:00 with interval 15 becomes 10:15. The task must
     * already have an update time. It saves through saveTask, so no collision key is assigned.
     */
    @Deprecated
    public static void delayTask(SyncTask task, int interval) {
        Calendar calender = Calendar.getInstance();
        calender.setTime(task.getUpdateTime());
        calender.add(Calendar.MINUTE, interval);
        task.setUpdateTime(calender.getTime());
        task.setStatus(SyncStatus.SYNCING);
        saveTask(task);
    }

    public static List<SyncTask> getTasksByStatus(String... status) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            // Create time orders the tasks, and the collision key breaks ties between tasks
            // created at the same instant.
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.where(SyncTask.class)
                    .in(SyncTask.ColumnNames.STATUS.value, status)
                    .sort(SyncTask.ColumnNames.CREATE_TIME.value, Sort.ASCENDING, SyncTask.ColumnNames.COLLISION_HANDLER_KEY.value, Sort.ASCENDING);
            RealmResults<SyncTask> syncTaskRealmResults = syncTaskRealmQuery.findAll();
            List<SyncTask> tasks = realm.copyFromRealm(syncTaskRealmResults);
            return tasks;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    public static List<SyncTask> getTasksByGroupId(String groupId) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            // Same ordering as getTasksByStatus, limited to one group id.
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.where(SyncTask.class)
                    .equalTo(SyncTask.ColumnNames.GROUP_ID.value, groupId)
                    .sort(SyncTask.ColumnNames.CREATE_TIME.value, Sort.ASCENDING, SyncTask.ColumnNames.COLLISION_HANDLER_KEY.value, Sort.ASCENDING);
            RealmResults<SyncTask> syncTaskRealmResults = syncTaskRealmQuery.findAll();
            List<SyncTask> tasks = realm.copyFromRealm(syncTaskRealmResults);
            return tasks;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static List<SyncTask> getTasksByStatusAndRetry(String[] status, int retry) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            // Keeps tasks in any of the given statuses whose retry count is at least retry, oldest
            // update first: with retry 3, counts of 3 and 5 match and 2 does not.
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.where(SyncTask.class)
                    .in(SyncTask.ColumnNames.STATUS.value, status)
                    .greaterThanOrEqualTo(SyncTask.ColumnNames.RETRY_COUNT.value, retry)
                    .sort(SyncTask.ColumnNames.UPDATE_TIME.value);
            RealmResults<SyncTask> syncTaskRealmResults = syncTaskRealmQuery.findAll();
            List<SyncTask> tasks = realm.copyFromRealm(syncTaskRealmResults);
            return tasks;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Counts tasks in the given statuses whose type is anything other than LOCATION_PING; ping
     * tasks are left out of the count.
     */
    private static long countLocationPings(String[] statusList) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.where(SyncTask.class)
                    .in(SyncTask.ColumnNames.STATUS.value, statusList)
                    .notEqualTo(SyncTask.ColumnNames.TYPE.value, "LOCATION_PING");
            return syncTaskRealmQuery.count();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static List<SyncTask> getSyncingTasks() {
        String[] statusList = new String[]{SyncStatus.SYNCING.name()};
        return getTasksByStatus(statusList);
    }

    public static Date getLastUpdateTime() {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmResults<SyncTask> realmResults = realm.where(SyncTask.class)
                    .sort(SyncTask.ColumnNames.UPDATE_TIME.value, Sort.DESCENDING)
                    .findAll();
            // first(null) yields null instead of throwing when there are no tasks, so the method
            // returns null for an empty table.
            SyncTask firstElement = realmResults.first(null);
            firstElement = firstElement != null ? realm.copyFromRealm(firstElement) : null;
            Date updateTime = firstElement != null ? firstElement.getUpdateTime() : null;
            return updateTime;
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
    }

    public static long countAllTasks() {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.where(SyncTask.class);
            return syncTaskRealmQuery.count();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Active means QUEUED, SYNCING or ERROR; LOCATION_PING tasks are not counted.
     */
    public static long countActiveTasks() {
        String[] statusList = new String[]{SyncStatus.QUEUED.name(), SyncStatus.SYNCING.name(), SyncStatus.ERROR.name()};
        return countLocationPings(statusList);
    }

    public static boolean removeTasksByStatus(String[] statuses) {
        Realm realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.where(SyncTask.class)
                    .in(SyncTask.ColumnNames.STATUS.value, statuses);
            final RealmResults<SyncTask> results = syncTaskRealmQuery.findAll();
            // Ids are logged before the delete, because the deleted rows can no longer be read
            // afterwards.
            for (SyncTask task : results) {
                AppLogger.log(logTag, "removeSyncTask removing sync task with id " + task.getId());
            }
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    results.deleteAllFromRealm();
                }
            });

            return true;
        } catch (Exception e) {
            AppLogger.logException(logTag, "Error while deleting Sync task. Error: " + e.getMessage(), e);
            return false;
        } finally {
            if (realm !=null){
                realm.close();
            }
        }
    }

    public static void updateTask(SyncTask syncTask) {
        syncTask.setUpdateTime(new Date());
        // A key is drawn only once, so a task keeps its original key across later updates; the
        // first call may trigger the generator's read of the stored maximum.
        if (syncTask.getCollisionHandlerKey() == null) {
            syncTask.setCollisionHandlerKey(CollisionKeyGenerator.getInstance().nextKey());
        }
        saveTask(syncTask);


    }

    public static void updateTasks(List<SyncTask> tasks) {
        // One timestamp is shared by the whole batch, so every task in it gets the same update
        // time.
        Date date = new Date();
        for (SyncTask task : tasks) {
            task.setUpdateTime(date);
            // Keys are drawn in list order: with the counter at 41, three keyless tasks get 42, 43
            // and 44.
            if (task.getCollisionHandlerKey() == null) {
                task.setCollisionHandlerKey(CollisionKeyGenerator.getInstance().nextKey());
            }
        }
        saveTasks(tasks);
    }

}

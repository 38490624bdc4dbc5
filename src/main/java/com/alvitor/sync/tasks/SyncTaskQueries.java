package com.alvitor.sync.tasks;

import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.storage.SyncStorageManager;
import com.alvitor.appkit.logging.AppLogger;

import io.realm.RealmQuery;
import io.realm.Sort;
import io.realm.e0;
import io.realm.u;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Static helpers over SyncTask rows; every method opens its own realm and closes it in finally.
 */
public class SyncTaskQueries {

    public static final String logTag = "c";

    /**
     * Writes the task as given; updateTask sets update time and collision key before calling this.
     */
    private static void saveTask(final SyncTask syncTask) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.V0(new u.a_2() {
                @Override
                public void execute(u realm) {
                    realm.O0(syncTask);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    private static void saveTasks(final List<SyncTask> tasks) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.V0(new u.a_2() {
                @Override
                public void execute(u realm) {
                    realm.P0(tasks);
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static void deleteTasksCreatedBetween(Date startTime, Date endTime) {

        // Names of COMPLETE and DISABLED, used as the status condition of the query below.
        String[] exceptions = {SyncStatus.COMPLETE.name(), SyncStatus.DISABLED.name()};
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> tasks = realm.f1(SyncTask.class).b()
                    .v(SyncTask.ColumnNames.STATUS.value, exceptions);

            // Results are gathered before the write block and deleted inside it; the variable is
            // final so the anonymous class can use it.
            final e0<SyncTask> results = tasks.B(SyncTask.ColumnNames.CREATE_TIME.value, endTime)
                    .g()
                    .F()
                    .b()
                    .B(SyncTask.ColumnNames.CREATE_TIME.value, startTime)
                    .g()
                    .p();

            realm.V0(new u.a_2() {
                @Override
                public void execute(u realm) {
                    results.e();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }

        }


    }

    public static void deleteAllTasks() {
        final u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            realm.V0(new u.a_2() {
                @Override
                public void execute(u realm) {
                    realm.j();
                }
            });
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Moves update time by interval minutes, e.g. 10:00 plus 15 gives 10:15, and a negative
     * interval moves it back. A null update time throws in setTime. Sets SYNCING and saves at
     * once.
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

    /**
     * status holds SyncStatus names as produced by name(), the way getSyncingTasks and
     * countActiveTasks build them.
     */
    public static List<SyncTask> getTasksByStatus(String[] status) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            // Collision keys rise by one per assignment in CollisionKeyGenerator, so they reflect
            // the order in which tasks first got one.
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.f1(SyncTask.class)
                    .v(SyncTask.ColumnNames.STATUS.value, status)
                    .J(SyncTask.ColumnNames.CREATE_TIME.value, Sort.ASCENDING, SyncTask.ColumnNames.COLLISION_HANDLER_KEY.value, Sort.ASCENDING);
            e0<SyncTask> syncTaskRealmResults = syncTaskRealmQuery.p();
            List<SyncTask> tasks = realm.K0(syncTaskRealmResults);
            return tasks;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    public static List<SyncTask> getTasksByGroupId(String groupId) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.f1(SyncTask.class)
                    .k(SyncTask.ColumnNames.GROUP_ID.value, groupId)
                    .J(SyncTask.ColumnNames.CREATE_TIME.value, Sort.ASCENDING, SyncTask.ColumnNames.COLLISION_HANDLER_KEY.value, Sort.ASCENDING);
            e0<SyncTask> syncTaskRealmResults = syncTaskRealmQuery.p();
            List<SyncTask> tasks = realm.K0(syncTaskRealmResults);
            return tasks;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static List<SyncTask> getTasksByStatusAndRetry(String[] status, int retry) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.f1(SyncTask.class)
                    .v(SyncTask.ColumnNames.STATUS.value, status)
                    .t(SyncTask.ColumnNames.RETRY_COUNT.value, retry)
                    .H(SyncTask.ColumnNames.UPDATE_TIME.value);
            e0<SyncTask> syncTaskRealmResults = syncTaskRealmQuery.p();
            List<SyncTask> tasks = realm.K0(syncTaskRealmResults);
            return tasks;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    private static long countLocationPings(String[] statusList) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.f1(SyncTask.class)
                    .v(SyncTask.ColumnNames.STATUS.value, statusList)
                    .D(SyncTask.ColumnNames.TYPE.value, "LOCATION_PING");
            return syncTaskRealmQuery.d();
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
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            e0<SyncTask> realmResults = realm.f1(SyncTask.class)
                    .I(SyncTask.ColumnNames.UPDATE_TIME.value, Sort.DESCENDING)
                    .p();
            // Returns null when no task is found; otherwise the first element of the results is
            // used.
            SyncTask firstElement = realmResults.f(null);
            firstElement = firstElement != null ? realm.A0(firstElement) : null;
            Date updateTime = firstElement != null ? firstElement.getUpdateTime() : null;
            return updateTime;
        } finally {
            if (realm != null) {
                realm.close();
            }

        }
    }

    public static long countAllTasks() {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.f1(SyncTask.class);
            return syncTaskRealmQuery.d();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public static long countActiveTasks() {
        // QUEUED, SYNCING and ERROR are passed to countLocationPings, which also adds a TYPE
        // condition on "LOCATION_PING".
        String[] statusList = new String[]{SyncStatus.QUEUED.name(), SyncStatus.SYNCING.name(), SyncStatus.ERROR.name()};
        return countLocationPings(statusList);
    }

    public static boolean removeTasksByStatus(String[] statuses) {
        u realm = SyncStorageManager.getInstance().getEncryptedRealm();
        try {
            RealmQuery<SyncTask> syncTaskRealmQuery = realm.f1(SyncTask.class)
                    .v(SyncTask.ColumnNames.STATUS.value, statuses);
            final e0<SyncTask> results = syncTaskRealmQuery.p();
            // Each id is logged before deletion, while the results can still be read.
            for (SyncTask task : results) {
                AppLogger.log(logTag, "removeSyncTask removing sync task with id " + task.getId());
            }
            realm.V0(new u.a_2() {
                @Override
                public void execute(u realm) {
                    results.e();
                }
            });

            return true;
        } catch (Exception e) {
            // Any exception, including one from the delete, is logged and reported as false
            // instead of being thrown.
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
        // A key is assigned only once, so a task keeps its first key across later updates.
        if (syncTask.getCollisionHandlerKey() == null) {
            syncTask.setCollisionHandlerKey(CollisionKeyGenerator.getInstance().nextKey());
        }
        saveTask(syncTask);


    }

    public static void updateTasks(List<SyncTask> tasks) {
        // One Date serves the whole batch, so every task gets the same update time.
        Date date = new Date();
        for (SyncTask task : tasks) {
            task.setUpdateTime(date);
            // Missing keys are assigned in list order, so among tasks lacking one the keys rise
            // along the list.
            if (task.getCollisionHandlerKey() == null) {
                task.setCollisionHandlerKey(CollisionKeyGenerator.getInstance().nextKey());
            }
        }
        // Saved in one call; an empty list still reaches saveTasks.
        saveTasks(tasks);
    }

}

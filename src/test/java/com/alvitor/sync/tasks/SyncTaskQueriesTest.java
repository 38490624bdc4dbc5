/*
 * Checks that SyncTaskQueries stores a batch of sync tasks, finds them by group and by status,
 * counts them, writes one back in place and deletes by status. All of this runs against the
 * storage that SyncStorageManager opens. The single test first deletes every stored task, so each
 * count and list depends only on the three tasks it adds. The steps must run in this order: each
 * assertion relies on the state that the step before it left.
 */
package com.alvitor.sync.tasks;

import static org.junit.Assert.assertEquals;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.app.sync.module.storage.SyncStorageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncTaskQueriesTest {

    /**
     * Only the group and the type vary; the endpoint, method, headers, body and priority are
     * fixed. Two tasks built with the same arguments are therefore told apart only by getId.
     */
    private static SyncTask task(String groupId, String type) {
        return new SyncTask(groupId, type, "/v1/task", SyncMethod.PUT, Collections.emptyMap(), "{}", SyncPriority.NON_BLOCKING_HIGH);
    }

    /**
     * Keeps list order, so an assertEquals on two id lists checks both membership and order.
     */
    private static List<String> ids(List<SyncTask> tasks) {
        List<String> ids = new ArrayList<>();
        tasks.forEach(t -> ids.add(t.getId()));
        return ids;
    }

    @Test
    public void tasksAreStoredQueriedAndUpdatedInPlace() {
        // Storage must be initialised before any query. Deleting everything clears tasks that an
        // earlier test left in the same storage.
        SyncStorageManager.init(RuntimeEnvironment.getApplication(), "key");
        SyncTaskQueries.deleteAllTasks();
        SyncTask first = task("g1", "UPDATE_TASK");
        // The ping has no group, so the "g1" lookup below returns only first and second, in
        // insertion order.
        SyncTask ping = task(null, "LOCATION_PING");
        SyncTask second = task("g1", "UPDATE_TASK");
        SyncTaskQueries.updateTasks(Arrays.asList(first, ping, second));

        assertEquals(ids(Arrays.asList(first, second)), ids(SyncTaskQueries.getTasksByGroupId("g1")));
        assertEquals(2, SyncTaskQueries.countActiveTasks());

        // Index 1 is second, by the order asserted just above. Only the status of this fetched
        // copy changes before it is written back.
        SyncTask stored = SyncTaskQueries.getTasksByGroupId("g1").get(1);
        stored.setStatus(SyncStatus.SYNCING);
        SyncTaskQueries.updateTask(stored);
        // The count stays at 3, so updateTask replaced the stored task instead of adding another.
        assertEquals(3, SyncTaskQueries.countAllTasks());
        assertEquals(ids(Arrays.asList(second)), ids(SyncTaskQueries.getSyncingTasks()));
        // The collision handler key survives the status change and the write back.
        assertEquals(second.getCollisionHandlerKey(), SyncTaskQueries.getSyncingTasks().get(0).getCollisionHandlerKey());

        // The count falls from 3 to 1. Removing QUEUED tasks drops first and the ping and keeps
        // only second, which is now SYNCING.
        SyncTaskQueries.removeTasksByStatus(new String[]{SyncStatus.QUEUED.name()});
        assertEquals(ids(Arrays.asList(second)), ids(SyncTaskQueries.getTasksByGroupId("g1")));
        assertEquals(1, SyncTaskQueries.countAllTasks());
    }
}

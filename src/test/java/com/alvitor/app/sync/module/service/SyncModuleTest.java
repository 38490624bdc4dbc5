/*
 * Runs the sync module end to end under Robolectric against a stub HTTP server loaded once per
 * class from examples/stubserver. Before each test the shared SyncManager singleton is
 * re-initialised, emptied of tasks and cache, and hooked to a callback collecting published JSON
 * and a listener for 401. Tests then check stored rows, returned answers and the per-path counts
 * the stub records.
 */
package com.alvitor.app.sync.module.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.enums.SyncPriority;
import com.alvitor.app.sync.module.enums.SyncResponse;
import com.alvitor.app.sync.module.enums.SyncStatus;
import com.alvitor.app.sync.module.model.ServerResponseModel;
import com.alvitor.app.sync.module.model.SyncEventModel;
import com.alvitor.app.sync.module.model.SyncException;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.a.a.a.diagnostics.SyncUtils;
import com.alvitor.stubserver.StubServer;
import com.alvitor.sync.tasks.SyncTaskQueries;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SyncModuleTest {
    /**
     * Static so the listener lambda registered in each setup can add to it; it is cleared in the
     * one test that reads it.
     */
    private static final List<Integer> EVENTS = new ArrayList<>();
    private static StubServer server;
    private final List<String> published = new ArrayList<>();
    /**
     * A singleton, so its state carries over between tests unless setup clears it.
     */
    private final SyncManager manager = SyncManager.getInstance();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0).load(Paths.get("examples/stubserver"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void start() {
        // Only threadCount is set; every other SyncConfig field keeps what Gson leaves for a
        // missing key.
        SyncConfig config = new Gson().fromJson("{\"threadCount\":0}", SyncConfig.class);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
            }
        };
        manager.initialize(RuntimeEnvironment.getApplication(), server.url(), receiver, config, "key");
        manager.setBaseUrl(server.url());
        manager.setConfig(config);
        // Removes earlier tests' rows and cached state; queueUpkeepAndStatusQueries counts every
        // stored task and would otherwise see them.
        manager.clearTasks();
        manager.clearCache();
        manager.registerCallback(true, published::add);
        // Registered for code 401; records each code it receives in EVENTS.
        manager.registerListener(new SyncEventModel(Collections.singletonList(401)), (response, code) -> EVENTS.add(code));
    }

    /**
     * Builds a task of type TEST with empty headers and NON_BLOCKING_HIGH priority; groupId may be
     * null.
     */
    private static SyncTask task(String groupId, SyncMethod method, String url, String body) {
        return new SyncTask(groupId, "TEST", url, method, new HashMap<>(), body, SyncPriority.NON_BLOCKING_HIGH);
    }

    private static SyncTask stored(SyncTask task) {
        // Queries every status name so the row is found whatever state it reached; returns null
        // when no stored row has that id.
        for (SyncTask t : SyncTaskQueries.getTasksByStatus(Arrays.stream(SyncStatus.values()).map(Enum::name).toArray(String[]::new))) {
            if (t.getId().equals(task.getId())) return t;
        }
        return null;
    }

    private static int postedCount(String path) {
        String posted = server.get(path);
        // Reads the count field of the stub's record for the path; a path with no record counts as
        // 0.
        return posted == null ? 0 : JsonParser.parseString(posted).getAsJsonObject().get("count").getAsInt();
    }

    private void logIn() throws Exception {
        SyncTask login = task(null, SyncMethod.POST, "/v1/login", "{\"phone_number\":\"9000000001\",\"password\":\"asha-1001\"}");
        ServerResponseModel response = manager.syncTask(login, true).get(0);
        // Response headers are read as X-access-id and X-refresh-id and stored as X-ACCESS-ID and
        // X-REFRESH-ID, the names the other tests read.
        SyncService.getInstance().saveHeaders(Arrays.asList(
                new SyncHeader("X-ACCESS-ID", response.getHeaders().get("X-access-id")),
                new SyncHeader("X-REFRESH-ID", response.getHeaders().get("X-refresh-id"))));
    }

    /**
     * One background run handles four rows. A POST succeeds. A GET to /v1/nothing is left in ERROR
     * with SYNC_ERROR and retryCount 5. A PUT answered 500 is recorded as NETWORK_RESPONSE. A row
     * with no method gets code 2000, which InternalErrorCode describes as the sync module's
     * timeout.
     */
    @Test
    public void backgroundRunSendsQueuedTasksAndRecordsTheAnswers() {
        SyncTask ok = task(null, SyncMethod.POST, "/v1/notes", "{\"n\":1}");
        SyncTask missing = task(null, SyncMethod.GET, "/v1/nothing", null);
        SyncTask broken = task(null, SyncMethod.PUT, "/v1/task/attribute", "{}");
        SyncTask noMethod = new SyncTask();
        noMethod.setUrl("/v1/notes");
        noMethod.setStatus(SyncStatus.QUEUED);
        noMethod.setPriority(SyncPriority.NON_BLOCKING_NORMAL);
        noMethod.setCreateTime(new java.util.Date());
        manager.updateTasks(Arrays.asList(ok, missing, broken, noMethod));

        assertTrue(SyncUtils.checkHealth());
        // startService hands the work to JobScheduler, which Robolectric does not run: run it here.
        manager.startService();
        Robolectric.buildService(SyncService.class).create().get().onHandleWork(new Intent());

        assertEquals(SyncStatus.COMPLETE, stored(ok).getStatus());
        assertEquals(200, stored(ok).getResponseCode());
        assertEquals(1, postedCount("/v1/notes"));
        assertEquals(SyncResponse.SYNC_ERROR, stored(missing).getResponseType());
        assertEquals(SyncStatus.ERROR, stored(missing).getStatus());
        assertEquals(5, stored(missing).getRetryCount());
        assertEquals(SyncResponse.NETWORK_RESPONSE, stored(broken).getResponseType());
        assertEquals(500, stored(broken).getResponseCode());
        assertEquals(2000, stored(noMethod).getResponseCode());
        // The service reports it is no longer running once onHandleWork has returned.
        assertFalse(SyncService.isRunning());
        // The setup callback must have received a JSON string naming this task's id together with
        // COMPLETE.
        assertTrue(published.stream().anyMatch(json -> json.contains(ok.getId()) && json.contains("COMPLETE")));
    }

    /**
     * Covers a lone send, a group whose second send skips the completed first, a task already
     * SYNCING that is refused, and a group whose failing first task keeps the second from being
     * sent.
     */
    @Test
    public void immediateAndGroupSendsStopAtTheFirstFailureAndSkipCompletedTasks() throws Exception {
        SyncTask single = task(null, SyncMethod.POST, "/v1/single", "{}");
        // sync stores the task itself: stored(single) finds it without an updateTask call.
        assertEquals(200, manager.sync(single).get(0).getCode());
        assertEquals(SyncStatus.COMPLETE, stored(single).getStatus());

        SyncTask first = task("g", SyncMethod.POST, "/v1/group", "{\"n\":1}");
        manager.updateTask(first);
        manager.sync(first);
        SyncTask second = task("g", SyncMethod.POST, "/v1/group", "{\"n\":2}");
        manager.updateTask(second);
        // Only the second task is sent, giving one answer; the stub's total of 2 includes the
        // first send.
        assertEquals(1, manager.sync(second).size());
        assertEquals(2, postedCount("/v1/group"));

        SyncTask running = task("s", SyncMethod.POST, "/v1/running", "{}");
        running.setStatus(SyncStatus.SYNCING);
        manager.updateTask(running);
        try {
            manager.sync(running);
            fail();
        } catch (SyncException e) {
            assertEquals(0, postedCount("/v1/running"));
        }

        SyncTask failing = task("h", SyncMethod.GET, "/v1/nothing", null);
        SyncTask after = task("h", SyncMethod.POST, "/v1/after", "{}");
        manager.updateTasks(Arrays.asList(failing, after));
        try {
            // The group's earlier failing GET goes first; its failure throws and leaves after
            // QUEUED and unsent.
            manager.sync(after);
            fail();
        } catch (SyncException e) {
            assertEquals(0, postedCount("/v1/after"));
            assertEquals(SyncStatus.QUEUED, stored(after).getStatus());
        }
    }

    /**
     * Login yields an expired token, which the next send must replace; reset then logs out again.
     */
    @Test
    public void expiredTokenIsRefreshedBeforeTheRequestAndHeadersAreStored() throws Exception {
        assertTrue(manager.isLoggedOut());
        // Set only for the login and cleared in finally, so later requests and tests run without
        // it.
        System.setProperty("alvitor.stub.tokenTtl", "-60");
        try {
            logIn();
        } finally {
            System.clearProperty("alvitor.stub.tokenTtl");
        }
        String expired = SyncService.getInstance().getAccessTokenHeader().getValue();
        assertFalse(manager.isLoggedOut());
        // Building headers returns the stored expired token unchanged; the refresh comes with the
        // send below.
        assertEquals(expired, manager.buildRequestHeaders(null).get("X-ACCESS-ID"));

        SyncTask task = task(null, SyncMethod.POST, "/v1/refreshed", "{}");
        assertEquals(200, manager.sync(task).get(0).getCode());
        assertNotEquals(expired, SyncService.getInstance().getAccessTokenHeader().getValue());

        SyncService.getInstance().reset();
        assertTrue(manager.isLoggedOut());
    }

    /**
     * Headers are stored directly instead of logging in. A 401 answer must reach the listener
     * exactly once, mark the task SYNC_ERROR and leave the stub's count for the path at 0.
     */
    @Test
    public void unauthorizedAnswerIsReportedToTheListener() throws Exception {
        String claims = java.util.Base64.getUrlEncoder().encodeToString("{\"exp\":4102444800}".getBytes());
        // The access token has three dot-separated parts, the middle one base64url-encoded JSON
        // claims.
        manager.setHeaders(Arrays.asList(new SyncHeader("X-ACCESS-ID", "a." + claims + ".b"), new SyncHeader("X-REFRESH-ID", "r")));
        EVENTS.clear();
        SyncTask task = task(null, SyncMethod.POST, "/v1/secret", "{}");
        assertEquals(401, manager.sync(task).get(0).getCode());
        assertEquals(Collections.singletonList(401), EVENTS);
        assertEquals(SyncResponse.SYNC_ERROR, stored(task).getResponseType());
        assertEquals(0, postedCount("/v1/secret"));
    }

    /**
     * Checks queue upkeep on four rows: an ADDED one, a LOCATION_PING, and two created two days
     * ago, one COMPLETE and one left at its default status.
     */
    @Test
    public void queueUpkeepAndStatusQueries() {
        SyncTask added = task(null, SyncMethod.POST, "/v1/x", "{}");
        added.setStatus(SyncStatus.ADDED);
        SyncTask ping = task(null, SyncMethod.POST, "/gps", "{}");
        ping.setType("LOCATION_PING");
        Calendar twoDaysAgo = Calendar.getInstance();
        twoDaysAgo.add(Calendar.DATE, -2);
        SyncTask oldDone = task(null, SyncMethod.POST, "/v1/x", "{}");
        oldDone.setStatus(SyncStatus.COMPLETE);
        oldDone.setCreateTime(twoDaysAgo.getTime());
        SyncTask oldQueued = task(null, SyncMethod.POST, "/v1/x", "{}");
        oldQueued.setCreateTime(twoDaysAgo.getTime());
        manager.updateTasks(Arrays.asList(added, ping, oldDone, oldQueued));

        manager.updateAddedEntities(true);
        assertEquals(SyncStatus.QUEUED, stored(added).getStatus());
        assertEquals(2, manager.getPendingCount());
        // Cleanup removes one of the four rows. Removing QUEUED rows below empties storage, so the
        // three left are all QUEUED and the removed one is the old COMPLETE row.
        manager.cleanupOldTasks();
        assertEquals(3, manager.getSyncSummary().getTotalSyncTasks());
        assertEquals(2, manager.getSyncSummary().getUnsyncedTasksCount());
        // Only the length of the last-sync text, 19 characters, is checked, not its content.
        assertEquals(19, manager.getLastSyncTimeText().length());
        assertTrue(manager.removeTasksByStatus(new String[]{SyncStatus.QUEUED.name()}));
        assertEquals(0, SyncTaskQueries.countAllTasks());
    }
}

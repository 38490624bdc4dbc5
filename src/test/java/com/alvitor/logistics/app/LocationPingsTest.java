/*
 * Drives the app's location-ping feature end to end under Robolectric. Each test triggers pings in
 * one of four ways: a JavaScript bridge call, a boot broadcast, a WorkManager worker, or the sync
 * job or core update call, each against a local HTTP server. It then checks what that server
 * received or what the shadowed LocationManager and NotificationManager hold. setUp shifts the
 * default time zone and resets the ping controller singleton before every test, and tearDown
 * restores the zone. The pings helper, gpsInterval and the bounded idle loops let asynchronous
 * work finish before any assertion runs.
 */
package com.alvitor.logistics.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.location.LocationManager;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.service.SyncService;
import com.alvitor.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.callback.ResponseCallback;
import com.peltarix.enums.FailureCode;
import com.peltarix.locationPing.LocationUtils;
import com.peltarix.locationPing.background.LocationBackgroundWork;
import com.peltarix.locationPing.realmModel.LocationSyncTask;
import com.peltarix.locationPing.service.LocationSyncJobService;
import com.peltarix.models.LocationUpdateParamsDTO;

import com.facebook.react.bridge.CatalystInstance;
import com.peltarix.datastore.DeviceController;
import com.peltarix.locationPing.manager.LocationSyncController;
import com.peltarix.locationPing.service.LocationUpdatesService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LocationPingsTest {
    /**
     * M is the React module name that the bridge calls target. PARAMS is the location-parameter
     * JSON that is passed to start calls and saved for restarts. Its 5000 ms interval is what
     * gpsInterval reports once delivery mode has ended.
     */
    private static final String M = "UnifiedLocationModule", PARAMS = "{\"LOC_PRIORITY\":100,\"LOC_INTERVAL\":5000}";
    /**
     * Each bridge call appends the lines that reached JavaScript here. JUnit makes a new instance
     * per test, so the exact-list assertion in the first test sees only that test's lines.
     */
    private final List<String> js = new CopyOnWriteArrayList<>();
    /**
     * Captured when the instance is built, before setUp changes the default, so tearDown can
     * restore it and the shifted zone does not leak into later test classes in the same JVM.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Pings stop after 21:00 local time: a zone where it is now noon keeps that gate out of the outcome.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        // Runs before the app boots, so the controller is set up again for this test's fresh
        // application rather than keeping the previous test's.
        newProcess();
        app = RuntimeEnvironment.getApplication();
        AndroidHost.boot();
    }

    /** As in a new process, the ping queue is set up again with this test's application and no ping service runs. */
    private static void newProcess() throws Exception {
        // The flag is private, so reflection is the only way to clear it on the shared singleton,
        // which outlives each test.
        Field initialized = LocationSyncController.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.set(LocationSyncController.getInstance(), false);
        // running is a static field that persists across tests. Clearing it matches a process in
        // which no ping service has been started.
        LocationUpdatesService.running = false;
    }

    private static WorkerParameters work() {
        // A random work id, empty input data and no tags, with the remaining arguments null or
        // zero. This is enough to construct the workers directly and call doWork synchronously on
        // the test thread.
        return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, List.of(), null, 0, null, null, null, null, null);
    }

    /** The location pings the ping server at url got. */
    private static String pings(String url) throws Exception {
        // Up to 50 tries, with idle(100) in the update clause after each failed try. That gives
        // the app about 5 s to post a ping.
        for (int i = 0; i < 50; i++, PlayExample.idle(100)) {
            // URL streams throw FileNotFoundException on an HTTP 404, which here means nothing has
            // been posted yet. Any other IO error propagates and fails the test.
            try (InputStream in = new URL(url + "/gps/ingest").openStream()) {
                return new String(in.readAllBytes(), "UTF-8");
            } catch (FileNotFoundException e) {
                // none yet
            }
        }
        // After every try fails, the result is empty, so the caller's contains checks fail and
        // print an empty message.
        return "";
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void pingsFromTheStartReachThePingServer() throws Exception {
        // PlayExample.boot points the alvitor.ping.url system property at its own server, which is
        // the URL read below.
        CatalystInstance bridge = PlayExample.boot(js::add);
        // The stored user id AG-7 is what the pings must carry as entity_id.
        DeviceController.getInstance().saveLoginData("{\"user_info\":{\"id\":\"AG-7\"}}");
        PlayExample.call(bridge, js::add, M, "startLocationUpdatesContinously", List.of(PARAMS));
        // The promise resolved with null, and nothing else reached JavaScript.
        assertEquals(List.of(M + ".startLocationUpdatesContinously resolve: null"), js);
        // A notification under this id is the test's evidence that the ping service was started in
        // the foreground.
        assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(12345678));

        AndroidHost.location(12.97, 77.59);
        String pings = pings(System.getProperty("alvitor.ping.url"));
        // The message argument puts the received body into the failure output.
        assertTrue(pings, pings.contains("\"entity_id\":\"AG-7\"") && pings.contains("\"latitude\":12.97"));

        PlayExample.call(bridge, js::add, M, "stopLocationRequest", List.of());
        // After stopping, no listener remains registered with the shadow LocationManager.
        assertTrue(shadowOf(app.getSystemService(LocationManager.class)).getLocationUpdateListeners().isEmpty());
    }

    private long gpsInterval() {
        List<android.location.LocationRequest> requests = shadowOf(app.getSystemService(LocationManager.class))
                .getLocationRequests(LocationManager.GPS_PROVIDER);
        // The last GPS request is the one in force. An empty list gives 0, which the tests read as
        // no GPS updates.
        return requests.isEmpty() ? 0 : requests.get(requests.size() - 1).getIntervalMillis();
    }

    @Test
    public void deliveryModeForItsDurationThenStopAfterTravelToHubAndDiscontinue() throws Exception {
        CatalystInstance bridge = PlayExample.boot(js::add);
        PlayExample.call(bridge, js::add, M, "startLocationUpdatesContinously", List.of(PARAMS));
        // Delivery mode asks for a 1000 ms interval for 1500 ms.
        String delivery = "{\"LOC_PRIORITY\":100,\"LOC_INTERVAL\":1000,\"LOC_DELIVERY_UPDATE_DURATION\":1500}";
        PlayExample.call(bridge, js::add, M, "startLocationUpdatesForDelivery", List.of(delivery));
        assertEquals(1000, gpsInterval());
        // 2000 ms of idling passes the 1500 ms duration, so the request falls back to the 5000 ms
        // from PARAMS.
        PlayExample.idle(2000);
        assertEquals(5000, gpsInterval());

        PlayExample.call(bridge, js::add, M, "stopLocationRequestAfterAllTTHCompletes", List.of());
        // The stop takes effect asynchronously, so this polls for up to about 5 s until no GPS
        // request remains.
        for (int i = 0; i < 50 && gpsInterval() != 0; i++) PlayExample.idle(100);
        assertEquals(0, gpsInterval());
        PlayExample.call(bridge, js::add, M, "discontinueLocUpdatesForNow", List.of(true));
        // Once updates are discontinued, a new delivery start must not register GPS again, so the
        // interval stays 0.
        PlayExample.call(bridge, js::add, M, "startLocationUpdatesForDelivery", List.of(delivery));
        assertEquals(0, gpsInterval());
    }

    @Test
    public void bootRestartsThePingsOfTheLastRun() throws Exception {
        // Port 0 lets the server take any free port.
        StubServer server = StubServer.start(0);
        // This half acts as the earlier process: it initialises the core and controller, logs in,
        // and persists the parameters and the requesting flag.
        UnifiedAppOrchestrator.getInstance().initialize(app, server.url(), null);
        DeviceController.getInstance().saveLoginData("{\"user_info\":{\"id\":\"AG-8\"}}");
        LocationSyncController.getInstance().init(app, server.url());
        LocationUtils.saveLocationParams(app, PARAMS);
        LocationUtils.setRequestingLocationUpdates(app, true);
        // Simulates a new process, so only the persisted state can restart the pings.
        newProcess();

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Gives the boot receiver time to start the ping service before a fix arrives.
        PlayExample.idle(200);
        AndroidHost.location(28.61, 77.2);
        String pings = pings(server.url());
        // Stopped before asserting, so a failing assertion does not leave the server running.
        server.stop();
        assertTrue(pings, pings.contains("\"entity_id\":\"AG-8\"") && pings.contains("\"latitude\":28.61"));
    }

    @Test
    public void theBackgroundWorkStartsThePingServiceAgain() {
        LocationUtils.saveLocationParams(app, PARAMS);
        LocationUtils.setRequestingLocationUpdates(app, true);
        // doWork runs synchronously. With the requesting flag saved, it should start the ping
        // service, which the shadow application records.
        new LocationBackgroundWork(app, work()).doWork();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocationUpdatesService.class.getName(), started.getComponent().getClassName());
        // The extra marks that the service was started from the worker.
        assertTrue(started.getBooleanExtra(
                "com.google.android.gms.location.sample.locationupdatesforegroundservice.started_from_work_manager", false));
    }

    @Test
    public void theSyncJobSendsQueuedPingsAndRetriesTheFailedOnes() throws Exception {
        AtomicInteger sent = new AtomicInteger();
        // Trace: the first POST gets 503 and the task stays queued. The second gets an envelope
        // around an empty JSON array, which counts as success.
        StubServer server = StubServer.start(0).route("POST", "/gps/ingest",
                r -> sent.incrementAndGet() == 1 ? StubServer.fail(503, "Busy") : StubServer.envelope(new JsonArray()));
        UnifiedAppOrchestrator.getInstance().initialize(app, server.url(), null);
        LocationSyncController.getInstance().init(app, server.url());
        // Clears tasks left by earlier tests, so the exact request count per run holds.
        LocationSyncController.getInstance().clearAllTasks();
        LocationSyncController.getInstance().enqueueTask(new LocationSyncTask("LOCATION_PING", "/gps/ingest", SyncMethod.POST, new HashMap<>(), "[]"));
        for (int run = 1; run <= 2; run++) {
            new LocationSyncJobService(app, work()).doWork();
            AndroidHost.run();
            // Exactly one request per run shows the failed task was retried on the next run,
            // neither dropped nor sent twice.
            assertEquals(run, sent.get());
        }
        server.stop();
        // After the successful second run, nothing is left unsynced.
        assertEquals(0, LocationSyncController.getInstance().countUnsyncedTasks());
    }

    @Test
    public void taskLocationUpdatesReachTheServer() throws Exception {
        StubServer server = StubServer.start(0);
        UnifiedAppOrchestrator core = UnifiedAppOrchestrator.getInstance();
        core.initialize(app, server.url(), null);
        // The sync manager's base URL is set on its own, apart from the orchestrator's.
        com.alvitor.app.sync.module.service.SyncManager.getInstance().setBaseUrl(server.url());
        LocationUpdateParamsDTO update = new LocationUpdateParamsDTO();
        update.setActualTaskId("T-41");
        update.setKey("DELIVERED");
        update.setLocationInfo("{\"latitude\":12.9,\"longitude\":77.6}");
        // Both callbacks complete the future, and a failure maps to false, so the assertion
        // reports it instead of waiting on an answer that never comes.
        CompletableFuture<Boolean> queued = new CompletableFuture<>();
        core.sendLocationUpdates(List.of(update), new ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                queued.complete(ok);
            }

            @Override
            public void onFailure(FailureCode code, int status, String message) {
                queued.complete(false);
            }
        });
        // Polls for up to about 5 s for either callback.
        for (int i = 0; i < 50 && !queued.isDone(); i++) PlayExample.idle(100);
        assertTrue(queued.get());
        // The update is only queued at this point. Running the sync service is what posts it to
        // the server.
        AndroidHost.work(SyncService.class);
        // Reads back the body the server received on that path.
        String sent = server.get("/v1/location/update");
        server.stop();
        assertTrue(sent, sent.contains("\"task_id\":\"T-41\"") && sent.contains("\"key\":\"DELIVERED\""));
    }
}

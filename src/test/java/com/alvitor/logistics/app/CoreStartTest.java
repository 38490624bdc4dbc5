/*
 * Starts UnifiedAppOrchestrator before each test with PlayExample.boot and initialize, using the
 * sync base URL from a system property. The tests check four things: that initialize brings up
 * each controller and schedules the unique UnifiedAppJob work; that login caches the user's lines
 * of business; that each payment call answers exactly once; and that the periodic worker fails
 * while sync is paused and succeeds after login. The orchestrator is one per process, so the tests
 * share it and setUp points the sync module at the current base URL again.
 */
package com.alvitor.logistics.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.alvitor.library.imagestorage.controller.ImageStorageController;
import com.alvitor.logistics.taskengine.controller.TaskEngineController;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.callback.ResponseCallback;
import com.peltarix.datastore.DeviceController;
import com.peltarix.datastore.SyncEventBridge;
import com.peltarix.datastore.SyncManager;
import com.peltarix.enums.FailureCode;
import com.peltarix.service.UnifiedAppWorkManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CoreStartTest {
    private final UnifiedAppOrchestrator core = UnifiedAppOrchestrator.getInstance();
    private Application app;

    @Before
    public void start() throws Exception {
        // The line callback given to PlayExample.boot discards everything it is given.
        PlayExample.boot(line -> { });
        app = RuntimeEnvironment.getApplication();
        String baseUrl = System.getProperty("alvitor.sync.baseUrl");
        core.initialize(app, baseUrl, null);
        // The core is a process singleton: when an earlier test of this JVM started it, its sync
        // module still points at that test's server.
        com.alvitor.app.sync.module.service.SyncManager.getInstance().setBaseUrl(baseUrl);
    }

    /**
     * Logs in with a request described as JSON with url, method and body, and returns the login
     * data string. A failure completes the future with an AssertionError, so get throws an
     * ExecutionException that wraps it. If neither callback runs within 20 s, get throws a
     * TimeoutException.
     */
    private String login() throws Exception {
        CompletableFuture<String> result = new CompletableFuture<>();
        core.login("{\"url\":\"/v1/login\",\"method\":\"POST\",\"body\":\"{\\\"phone_number\\\":\\\"9000000001\\\",\\\"password\\\":\\\"asha-1001\\\"}\"}",
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String loginData) {
                        result.complete(loginData);
                    }

                    @Override
                    public void onFailure(FailureCode failureCode, int code, String message) {
                        result.completeExceptionally(new AssertionError(failureCode + " " + message));
                    }
                });
        return result.get(20, TimeUnit.SECONDS);
    }

    /** Runs the periodic worker as WorkManager does: made by its worker factory, then started. */
    private ListenableWorker.Result runWorker() throws Exception {
        // Builds the parameters by hand: input workType PeriodicTime, tag UnifiedAppJob and run
        // attempt 0. Runnable::run as the executor makes the work run on the calling thread.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putString("workType", "PeriodicTime").build(), List.of("UnifiedAppJob"),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, WorkerFactory.getDefaultWorkerFactory(), null, null);
        // The default factory creates the worker from its class name. startWork().get() then
        // blocks until the worker's result is ready.
        return WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, UnifiedAppWorkManager.class.getName(), parameters).startWork().get();
    }

    @Test
    public void initializeStartsEachPartThenTheUserLogsInAtTheStandInServer() throws Exception {
        // All five components must report started after the initialize in setUp.
        assertTrue(TaskEngineController.getInstance().isInitialised() && DeviceController.getInstance().isInitialized()
                && SyncManager.getInstance().isStarted() && ImageStorageController.getInstance().isInitialized()
                && SyncEventBridge.getInstance().isInitialized());
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("UnifiedAppJob").get();
        // The unique periodic work exists and is not in a finished state.
        assertFalse(work.get(0).getState().isFinished());

        JSONObject loginData = new JSONObject(login());
        assertEquals("U1001", loginData.getJSONObject("user_info").getString("id"));
        // Login filled the cached linesOfBusiness, and saveToCache below overwrites it.
        assertEquals("[\"ECOM\"]", DeviceController.getInstance().getCachedString("linesOfBusiness"));
        DeviceController.getInstance().saveToCache("linesOfBusiness", "[]");
        assertEquals("[]", DeviceController.getInstance().getCachedString("linesOfBusiness"));
    }

    @Test
    public void paymentCallsAnswerOnceAndReadOnlyTheDevicesListed() throws Exception {
        // The server's answer claims 3 records but lists only one device. The PUT installs that
        // answer at /agent/devices before login.
        String pagedDevices = "{\"total_records\":3,\"devices\":[{\"external_id\":\"WP-0001\",\"vendor\":{\"external_id\":\"MSWIPE\"}}]}";
        HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("alvitor.sync.baseUrl") + "/agent/devices"))
                .PUT(HttpRequest.BodyPublishers.ofString(pagedDevices)).build(), HttpResponse.BodyHandlers.discarding());
        login();
        // Collects every answer: result strings on success, FailureCode values on failure.
        BlockingQueue<Object> answers = new LinkedBlockingQueue<>();
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                answers.add(result.toString());
            }

            @Override
            public void onFailure(FailureCode failureCode, int code, String message) {
                answers.add(failureCode);
            }
        };
        core.getPaymentVendorDevices(callback);
        // The map pairs the vendor's external id with the device's external id, built only from
        // the one device listed.
        assertEquals("{\"MSWIPE\":\"WP-0001\"}", answers.poll(20, TimeUnit.SECONDS));
        core.getPaymentStatus("T-UNKNOWN", callback);
        // An unknown transaction id ends in a NETWORK_ERROR failure.
        assertEquals(FailureCode.NETWORK_ERROR, answers.poll(20, TimeUnit.SECONDS));
        // Nothing more arrives within 1 s, so neither call answered twice.
        assertNull(answers.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void periodicWorkerSyncsOnlyWhileTheSessionLasts() throws Exception {
        // While sync is paused, before login, the worker reports failure. After login, the same
        // worker reports success.
        SyncManager.getInstance().pauseSync();
        assertEquals(ListenableWorker.Result.failure(), runWorker());
        login();
        assertEquals(ListenableWorker.Result.success(), runWorker());
    }
}

/*
 * Each test starts a StubServer from examples/stubserver with two extra routes: an empty rule
 * list, and task graph 7001 holding CASH_COLLECT task 701 for shipment SH-9. It then initialises
 * UnifiedAppOrchestrator against that server and logs in. Pushes are delivered to
 * UnifiedAppFirebaseMessagingService as RECEIVE intents, the way Android starts the service. The
 * tests check the effects: notifications posted, messages stored by DeviceController, task
 * attributes changed, requests the server received, location updates stopped, and the push token
 * registered. await pumps the main looper, and sendQueue calls SyncService's work method directly
 * to send queued tasks.
 */
package com.peltarix.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.alvitor.app.sync.module.service.SyncService;
import com.alvitor.citylogistics.orchestrator.dtos.SearchTaskDto;
import com.alvitor.logistics.taskengine.controller.TaskEngineController;
import com.alvitor.stubserver.StubServer;
import com.clevertap.android.sdk.CleverTapAPI;
import com.google.firebase.iid.FirebaseInstanceId;
import com.peltarix.StormtrooperAlvitorAppActivity;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.callback.ResponseCallback;
import com.peltarix.datastore.DeviceController;
import com.peltarix.enums.FailureCode;
import com.peltarix.locationPing.LocationUtils;
import com.peltarix.models.JsonWithFlag;
import com.peltarix.storage.models.Message;

import java.lang.reflect.Method;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes given to the messaging service as Android delivers them, after the user logged in at the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * A fresh server for each test, stopped in stop().
     */
    private StubServer server;
    private Application app;
    private NotificationManager notifications;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0).load(Paths.get("examples/stubserver"));
        // A count of 0 and an empty results list, so no task rules come from the server.
        server.put("/v1/task/rules", "{\"status\":\"SUCCESS\",\"count\":0,\"results\":[]}");
        // Task 701 of graph 7001 is NEW, with subject SHIPMENT SH-9. The digital payment test
        // finds it by that external id.
        server.put("/v1/task/graphs", "[{\"task_graph_id\":7001,\"task_graph_status\":\"ACTIVE\",\"created_at\":1717200000000,\"updated_at\":1717200000000,\"context\":[],\"graph\":{\"relations\":{},"
                + "\"tasks\":{\"701\":{\"id\":\"701\",\"task_graph_id\":7001,\"task_id\":701,\"status\":\"NEW\",\"type\":\"CASH_COLLECT\","
                + "\"subject\":{\"type\":\"SHIPMENT\",\"external_id\":\"SH-9\"},\"use_case\":\"DELIVERY\",\"task_attributes\":[],\"attributes\":{}}}}}]");
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // Points the orchestrator at this test's server before login.
        UnifiedAppOrchestrator.getInstance().initialize(app, server.url(), null);
        // The core is a process singleton: it may still point at an earlier test's server and hold its queue.
        com.alvitor.app.sync.module.service.SyncManager.getInstance().setBaseUrl(server.url());
        // Drops tasks queued by earlier tests, so sendQueue sends only this test's work.
        com.alvitor.app.sync.module.service.SyncManager.getInstance().clearTasks();
        CompletableFuture<String> login = new CompletableFuture<>();
        // The request body is itself a JSON string inside the JSON, which is why its quotes are
        // escaped twice.
        UnifiedAppOrchestrator.getInstance().login("{\"url\":\"/v1/login\",\"method\":\"POST\",\"body\":\"{\\\"phone_number\\\":\\\"9000000001\\\",\\\"password\\\":\\\"asha-1001\\\"}\"}",
                new ResponseCallback<String>() {
                    @Override
                    public void onSuccess(String loginData) {
                        login.complete(loginData);
                    }

                    @Override
                    public void onFailure(FailureCode failureCode, int code, String message) {
                        // Completing exceptionally makes login.get below throw, with the message
                        // as the cause, so setup fails.
                        login.completeExceptionally(new AssertionError(message));
                    }
                });
        // Waits at most 20 s; a timeout also fails setup.
        login.get(20, TimeUnit.SECONDS);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Android starts the messaging service with the push's data as extras. */
    private static void deliver(Intent intent) {
        // Creates the service and calls onStartCommand with flags 0 and start id 1, as the system
        // does for a started service.
        Robolectric.buildService(UnifiedAppFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    private static void push(String type, String data) {
        // The data text is spliced into the JSON unquoted, so callers must pass a valid JSON
        // object.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "1234").putExtra("google.message_id", "0:1")
                .putExtra("notification", "{\"id\":\"N1\",\"type\":\"" + type + "\",\"priority\":\"HIGH\",\"data\":" + data + "}"));
    }

    /**
     * Up to 250 rounds of looper idling plus a 20 ms sleep, about 5 s. It ends by asserting the
     * condition, so a timeout fails the test.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs the background sync that Android would start for the queued tasks. */
    private static void sendQueue() throws Exception {
        // onHandleWork is protected, so it is called through reflection. The queue is processed on
        // the test thread, with an empty intent.
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildService(SyncService.class).create().get(), new Intent());
    }

    @Test
    public void messagesAreStoredAndShownOpeningTheApp() {
        push("MESSAGE", "{\"title\":\"Hub closes early\",\"body\":\"Return by 6 pm\",\"description\":\"Hub 4\"}");
        // Read right after push, without await, so the MESSAGE push must post notification 0
        // synchronously.
        android.app.Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals("Hub closes early", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        // The channel id must be the app's fcm_channel_id string resource.
        assertEquals(app.getString(com.alvitor.logistics.app.R.string.fcm_channel_id), shown.getChannelId());
        // The notification's tap intent must open StormtrooperAlvitorAppActivity.
        assertEquals(StormtrooperAlvitorAppActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        List<Message> stored = DeviceController.getInstance().getMessages();
        // The newest stored message is the last in the list.
        assertEquals("Return by 6 pm", stored.get(stored.size() - 1).getBody());

        push("GENERIC_NOTIFICATION", "{\"title\":\"Policy\",\"body\":\"Read it\",\"description\":\"The long text of the policy\"}");
        // The second push reuses notification id 0, and its description becomes the expanded big
        // text.
        shown = shadowOf(notifications).getNotification(0);
        assertEquals("The long text of the policy", shown.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
    }

    @Test
    public void digitalPaymentMarksTheShipmentsCashCollectionPaid() throws Exception {
        // Sends the work queued since login. forceSync2 must then succeed before the push, so the
        // engine holds task 701.
        sendQueue();
        assertTrue(TaskEngineController.getInstance().forceSync2());
        push("DIGI_PAY", "{\"method\":\"DigitallyPaid\",\"shipmentId\":\"SH-9\"}");
        SearchTaskDto search = new SearchTaskDto();
        search.setSubjectExternalIds(Collections.singletonList("SH-9"));
        // The payment update is applied later, so this polls until a payment_mode attribute with
        // value DP appears on the SH-9 task.
        await(() -> TaskEngineController.getInstance().searchTasks(search).get(0).getTaskAttributes().stream()
                .anyMatch(a -> a.getName().equals("payment_mode") && "DP".equals(a.getValue())));
    }

    @Test
    public void clearAppDataPullLogsAndStopLocationUpdates() throws Exception {
        push("FORCE_CLEAR_APP_DATA", "{}");
        // Checked with no wait, so clearing the cache must happen while the push is handled.
        assertNull(DeviceController.getInstance().getCachedString("linesOfBusiness"));
        // With no lines of business cached, the next sync downloads the smart checks.
        CompletableFuture<Object> synced = new CompletableFuture<>();
        UnifiedAppOrchestrator.getInstance().forceSync(new ResponseCallback<JsonWithFlag>() {
            @Override
            public void onSuccess(JsonWithFlag result) {
                synced.complete(result);
            }

            @Override
            public void onFailure(FailureCode failureCode, int code, String message) {
                synced.complete(message);
            }
        });
        await(synced::isDone);
        // On failure the future holds the message, which becomes the assertion text. Success must
        // give a JsonWithFlag.
        assertTrue(String.valueOf(synced.get()), synced.get() instanceof JsonWithFlag);

        push("PULL_LOGS", "{\"description\":\"app slow at hub 4\"}");
        // String.valueOf turns a null into text before the first request arrives. Polls until the
        // report body carries the push's description.
        await(() -> String.valueOf(server.get("/v1/issue/report")).contains("app slow at hub 4"));

        push("STOP_LOCATION_UPDATES", "{}");
        // Checked with no wait, so the flag must be set while the push is handled.
        assertTrue(LocationUtils.isLocationUpdatesDiscontinued(app));
    }

    @Test
    public void cleverTapPushesGoToCleverTapAndUnknownTypesAreDropped() {
        // No "notification" extra here; the wzrk_ extras route the push to CleverTap, which posts
        // a notification titled with nt.
        deliver(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("wzrk_pn", "true").putExtra("wzrk_id", "c1")
                .putExtra("nt", "Weekend offer").putExtra("nm", "Double pay"));
        assertEquals("Weekend offer", shadowOf(notifications).getAllNotifications().get(0).extras.getString(NotificationCompat.EXTRA_TITLE));
        int stored = DeviceController.getInstance().getMessages().size();

        push("SURVEY", "{\"title\":\"Rate us\"}");
        // The unknown SURVEY type posts nothing and stores nothing: the notification count stays
        // at 1 and the stored message count is unchanged.
        assertEquals(1, shadowOf(notifications).size());
        assertEquals(stored, DeviceController.getInstance().getMessages().size());
    }

    @Test
    public void theTokenIsRegisteredAfterLoginAndWhenNew() throws Exception {
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        sendQueue();
        // After the queue is sent, the server must have received a /v2/register/token request with
        // this token, and the next line checks its LOGGED_IN state.
        await(() -> String.valueOf(server.get("/v2/register/token")).contains("\"token\":\"" + token + "\""));
        assertTrue(server.get("/v2/register/token").contains("\"state\":\"LOGGED_IN\""));

        // Firebase made the token at the first lookup and started the service with it.
        Intent newToken = shadowOf(app).getNextStartedService();
        while (!"com.google.firebase.messaging.NEW_TOKEN".equals(newToken.getAction())) newToken = shadowOf(app).getNextStartedService();
        // Other services may have started first, so the loop skips them. This assertion only
        // restates the loop's exit condition.
        assertEquals("com.google.firebase.messaging.NEW_TOKEN", newToken.getAction());
        // Handling NEW_TOKEN must pass the token to CleverTap, where it appears as
        // fcmRegistrationId.
        deliver(newToken);
        assertEquals(token, CleverTapAPI.getDefaultInstance(app).fcmRegistrationId);
    }
}

/*
 * Calls UnifiedAppModule through the bridge as JavaScript would, against the sync server whose
 * address comes from the alvitor.sync.baseUrl system property. Before each test it boots the
 * bridge and uses reflection to point several process-wide singletons at this test's application
 * and server. It also resets their initialized flags so that SyncEventBridge.init runs again. The
 * call helper clears js, invokes one method and returns the joined lines, so each assertion sees
 * only that call's events and answer. Most tests log in and run forceSync before they read tasks,
 * configuration or SIM data.
 */
package com.alvitor.logistics.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageStatsManager;
import android.content.Intent;

import com.alvitor.a.a.a.diagnostics.SyncResponseDispatcher;
import com.alvitor.app.sync.module.service.SyncManager;
import com.facebook.react.bridge.CatalystInstance;
import com.alvitor.appkit.location.helper.CurrentLocationHelper;
import com.peltarix.datastore.DeviceController;
import com.peltarix.datastore.SyncEventBridge;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The jobs of UnifiedAppModule, called through the bridge as JavaScript calls them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class UnifiedAppModuleTest {
    /**
     * Login request template: a POST to /v1/login whose body is itself JSON text, escaped a second
     * time inside the outer JSON. The %s takes the password; the tests pass a wrong one and a
     * right one.
     */
    private static final String LOGIN = "{\"url\":\"/v1/login\",\"method\":\"POST\",\"body\":\"{\\\"phone_number\\\":\\\"9000000001\\\",\\\"password\\\":\\\"%s\\\"}\"}";
    /**
     * getCurrentLocation goes through callNative rather than call(), so that test clears this list
     * by hand.
     */
    private final List<String> js = new ArrayList<>();
    private CatalystInstance bridge;

    @Before
    public void boot() throws Exception {
        bridge = PlayExample.boot(js::add);
        // The core is a process singleton that an earlier test of this JVM may have started: it
        // gets this test's server and application, and listens for responses, as in a new process.
        SyncManager.getInstance().setBaseUrl(System.getProperty("alvitor.sync.baseUrl"));
        set(SyncManager.getInstance(), "context", RuntimeEnvironment.getApplication());
        set(DeviceController.getInstance(), "context", RuntimeEnvironment.getApplication());
        set(SyncResponseDispatcher.getInstance(), "initialized", false);
        set(SyncEventBridge.getInstance(), "initialized", false);
        // This runs after both initialized flags were set to false, so init starts from the state
        // of a fresh process and uses this test's application.
        SyncEventBridge.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** The device's last fixes stay with this test, as its process ends. */
    @After
    public void forgetFixes() throws Exception {
        set(CurrentLocationHelper.getInstance(), "highAccuracyLocation", null);
    }

    /**
     * getDeclaredField looks only at the target's own class, so a field inherited from a
     * superclass would throw NoSuchFieldException; setAccessible allows private fields.
     */
    private static void set(Object target, String field, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** What reached JavaScript from one call: its answer, after any events. */
    private String call(String method, Object... args) throws Exception {
        // Clearing first lets callers read the latest answer with js.get(0), or with the last
        // element when events come before it.
        js.clear();
        PlayExample.call(bridge, js::add, "UnifiedAppModule", method, Arrays.asList(args));
        return String.join("\n", js);
    }

    /**
     * Fills id and task_id with the same number, sets use_case_node_id to id minus 100 (task 101
     * gives node 1), and fixes the graph at 5001, the id getTaskGraphDetails reports after
     * forceSync.
     */
    private static String task(long id, String type, String status) {
        return String.format("{\"id\":\"%d\",\"task_graph_id\":5001,\"task_id\":%d,\"type\":\"%s\",\"status\":\"%s\",\"tenant\":\"ALVITOR\","
                + "\"subject\":{\"type\":\"SHIPMENT\",\"external_id\":\"SH-1\"},\"use_case\":\"DELIVERY\",\"use_case_node_id\":%d}",
                id, id, type, status, id - 100);
    }

    /**
     * nextValue yields a JSONObject, a JSONArray or a plain value. This is for module methods that
     * take a map or an array rather than a string.
     */
    private static Object json(String text) throws Exception {
        return new JSONTokener(text).nextValue();
    }

    @Test
    public void sessionSyncQueueAndEvents() throws Exception {
        // The wrong password must bring back the server's invalid-credentials message; the second
        // login opens the session the rest of the test uses.
        assertTrue(call("login", String.format(LOGIN, "wrong")), js.get(0).contains("\"message\":\"Invalid credentials\""));
        assertTrue(call("login", String.format(LOGIN, "asha-1001")), js.get(0).contains("Asha Rider"));
        assertEquals("UnifiedAppModule.hasSessionExpired resolve: false", call("hasSessionExpired"));
        assertEquals("UnifiedAppModule.getAppVersion resolve: \"1.0\"", call("getAppVersion"));
        // Events may come before the answer, so the sync result is read from the last line.
        assertTrue(call("forceSync"), js.get(js.size() - 1).contains("\"taskSyncResult\":true"));

        // With 404 registered, the failing quickSync below first emits a SYNC_EVENTS event
        // carrying the code and the raw error body, and then the promise is rejected with code
        // "404".
        call("registerForNetworkDispatcherEvents", "{\"statusCodes\":[404]}");
        assertEquals(Arrays.asList("event SYNC_EVENTS: {\"RESPONSE_CODE\":404,\"ERROR_RESPONSE\":\"{\\\"status\\\":\\\"FAILURE\\\",\\\"message\\\":\\\"Nothing at /v1/none\\\"}\"}",
                "UnifiedAppModule.quickSync reject: {\"code\":\"404\",\"message\":\"{\\\"status\\\":\\\"FAILURE\\\",\\\"message\\\":\\\"Nothing at /v1/none\\\"}\"}"),
                Arrays.asList(call("quickSync", "{\"url\":\"/v1/none\",\"method\":\"GET\"}").split("\n")));
        assertEquals("UnifiedAppModule.getTmsSyncQueue resolve: true", call("getTmsSyncQueue", true));
        // Queues a non-blocking POST of a note, which counts as one unsynced task. forceSync then
        // emits TMS_SYNC_TASK for it, the server returns the note on GET, and the count falls to
        // 0.
        call("sync", "{\"url\":\"/v1/notes\",\"method\":\"POST\",\"body\":\"{\\\"note\\\":\\\"at the door\\\"}\",\"priority\":\"NON_BLOCKING_HIGH\",\"status\":\"QUEUED\"}");
        assertEquals("UnifiedAppModule.getUnsyncedTasksCount resolve: 1", call("getUnsyncedTasksCount"));
        String synced = call("forceSync");
        assertTrue(synced, synced.matches("(?s).*event TMS_SYNC_TASK: [^\n]*at the door.*"));
        call("getTmsSyncQueue", false);
        assertTrue(call("quickSync", "{\"url\":\"/v1/notes\",\"method\":\"GET\"}"), js.get(0).contains("{\\\"note\\\":\\\"at the door\\\"}"));
        assertEquals("UnifiedAppModule.getUnsyncedTasksCount resolve: 0", call("getUnsyncedTasksCount"));

        // The new token pair must come back from getAppSyncHeaders as X-ACCESS-ID and
        // X-REFRESH-ID.
        call("storeATRT", json("{\"accessToken\":\"AT-2\",\"refreshToken\":\"RT-2\"}"));
        assertTrue(call("getAppSyncHeaders"), js.get(0).contains("\"X-ACCESS-ID\":\"AT-2\"") && js.get(0).contains("\"X-REFRESH-ID\":\"RT-2\""));
        call("login", String.format(LOGIN, "asha-1001"));
        assertEquals("UnifiedAppModule.forceClearAppData resolve: true", call("forceClearAppData"));
        assertEquals("UnifiedAppModule.logout resolve: \"Successfully logged out\"", call("logout"));
    }

    @Test
    public void tasksAreSearchedUpdatedAndReachTheServer() throws Exception {
        call("login", String.format(LOGIN, "asha-1001"));
        call("forceSync");
        // searchTask answers with the task JSON as an escaped string, which is why the expected
        // text has backslashes while the graph details do not.
        assertTrue(call("getTaskGraphDetails"), js.get(0).contains("\"task_graph_id\":5001,\"task_graph_status\":\"ACTIVE\""));
        assertTrue(call("searchTask", json("{\"task_id\":101}")), js.get(0).contains("\\\"status\\\":\\\"IN_PROGRESS\\\""));
        assertEquals("UnifiedAppModule.updateTask resolve: \"Update successful\"", call("updateTask", json(task(101, "TRAVEL", "COMPLETED"))));
        assertEquals("UnifiedAppModule.updateTaskList resolve: \"Update successful\"", call("updateTaskList",
                json("[" + task(102, "DELIVER", "COMPLETED") + "," + task(103, "CASH_COLLECT", "COMPLETED") + "]")));
        // replaceFirst swaps the closing brace of task 103 for a task_attributes array that marks
        // cod_collected 450 as updated. This answer is spelled "Update Successful", unlike the two
        // before it.
        assertEquals("UnifiedAppModule.updateTaskListAttributes resolve: \"Update Successful\"", call("updateTaskListAttributes",
                json("[" + task(103, "CASH_COLLECT", "COMPLETED").replaceFirst("}$", ",\"task_attributes\":[{\"name\":\"cod_collected\",\"value\":\"450\",\"is_updated\":true}]}") + "]")));
        assertTrue(call("searchTask", json("{\"task_id\":103}")), js.get(0).contains("\\\"status\\\":\\\"COMPLETED\\\""));
        // Lets queued work run before graph 5001 is read back from the server, where task 103 must
        // be COMPLETED and carry cod_collected 450.
        PlayExample.idle(500);
        String served = call("quickSync", "{\"url\":\"/v1/task/graphs/5001\",\"method\":\"GET\"}");
        assertTrue(served, served.contains("\\\"task_id\\\":103,\\\"status\\\":\\\"COMPLETED\\\"") && served.contains("\\\"cod_collected\\\":\\\"450\\\""));
    }

    @Test
    public void storageMessagesAndImages() throws Exception {
        call("saveInformation", "lastHub", "HUB-BLR-1");
        call("saveInformation", "shift", "09:00");
        // Asks for three keys, one of them never saved, and gets only the two saved ones. The
        // expected text lists shift before lastHub, so the check depends on the order of the
        // returned map.
        assertEquals("UnifiedAppModule.getInformationForKeys resolve: {\"shift\":\"09:00\",\"lastHub\":\"HUB-BLR-1\"}",
                call("getInformationForKeys", json("[\"lastHub\",\"shift\",\"nothing\"]")));
        // The shared-preferences pair is stored apart from saveInformation and is read back by its
        // key, giving v42.
        call("saveInformationToSharedPrefs", "codepushVersion", "v42");
        assertEquals("UnifiedAppModule.getInformationFromSharedPrefs resolve: \"v42\"", call("getInformationFromSharedPrefs", "codepushVersion"));
        call("updateLanguage", "hi");
        assertTrue(call("getAppEnvironment"), js.get(0).contains("\\\"language\\\":\\\"hi\\\""));
        call("login", String.format(LOGIN, "asha-1001"));
        call("forceSync");
        // SIM data is read after login and forceSync; the expected sos_config has max_wait_time 30
        // and accuracy 50.
        assertTrue(call("getSimData"), js.get(0).contains("\"sos_config\":{\"max_wait_time\":30,\"accuracy\":50}"));

        call("saveMessage", "{\"id\":\"M-7\",\"type\":\"URGENT\",\"title\":\"Rain\",\"body\":\"Cover parcels\",\"notification\":{\"id\":\"N-7\",\"type\":\"MESSAGE\"}}");
        // After testing runs, getAllMessages must hold both M-7 and messages whose titles start
        // with title_.
        call("testing");
        assertTrue(call("getAllMessages"), js.get(0).contains("\"id\":\"M-7\",\"type\":\"URGENT\",\"title\":\"Rain\"") && js.get(0).contains("\"title\":\"title_"));

        String saved = call("saveImage", json("{\"image_type\":\"POD\",\"entity_id\":\"SH-9\",\"base64_image\":\"aGVsbG8=\"}"));
        // Captures the reference_id from the escaped answer, up to the next backslash, so that
        // retrieveImages can be checked for the same id.
        String reference = saved.replaceAll(".*reference_id\\\\\":\\\\\"([^\\\\]+).*", "$1");
        assertTrue(call("retrieveImages", json("{\"entity_id\":\"SH-9\",\"image_type\":\"POD\"}")),
                js.get(0).contains("\\\"base64_image\\\":\\\"aGVsbG8\\\\u003d\\\",\\\"reference_id\\\":\\\"" + reference));
        // The resolved local file must start with <svg, and getFileLocationForImageUrl must give
        // the same path for the same URL.
        String path = call("downloadImageUrl", "/images/parcel.svg").replaceAll(".*resolve: \"(.*)\"", "$1");
        assertTrue(path, new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path))).startsWith("<svg"));
        assertEquals("UnifiedAppModule.getFileLocationForImageUrl resolve: \"" + path + "\"", call("getFileLocationForImageUrl", "/images/parcel.svg"));
    }

    @Test
    public void locationSosHashesAndPayments() throws Exception {
        call("login", String.format(LOGIN, "asha-1001"));
        // Cleared by hand because callNative is used, and the answer comes only after
        // AndroidHost.location supplies the 12.5, 77.25 fix and idle has run.
        js.clear();
        bridge.callNative("UnifiedAppModule", "getCurrentLocation", new ArrayList<>());
        AndroidHost.location(12.5, 77.25);
        PlayExample.idle(300);
        assertTrue(js.toString(), js.get(0).contains("\\\"m_latitude\\\":12.5,\\\"m_longitude\\\":77.25"));
        assertTrue(call("getLocationForTaskUpdate", json("{\"accuracy\":1}"), true), js.get(0).contains("\\\"latitude\\\":12.5,\\\"longitude\\\":77.25"));
        // When retries run out, the payload puts 0 in both coordinates.
        assertTrue(call("getEmptyLocationPayloadAfterMaxRetries", json("{}")), js.get(0).contains("\\\"latitude\\\":0,\\\"longitude\\\":0"));
        // Sends one update for task 101 with key TRAVEL. After forceSync, the server's
        // /v1/location/update copy must carry task_id 101, and /v1/triggerSos must carry agent
        // E-1001.
        assertEquals("UnifiedAppModule.sendLocationUpdateTask resolve: true", call("sendLocationUpdateTask",
                "{\"locationUpdateParamsDTOList\":[{\"actualTaskId\":\"101\",\"key\":\"TRAVEL\",\"locationInfo\":\"{\\\"latitude\\\":12.5}\"}]}"));
        assertEquals("UnifiedAppModule.startSOS resolve: \"Started SOS\"", call("startSOS"));
        assertEquals("UnifiedAppModule.endSOS resolve: \"Ended SOS\"", call("endSOS"));
        call("forceSync");
        assertTrue(call("quickSync", "{\"url\":\"/v1/location/update\",\"method\":\"GET\"}"), js.get(0).contains("\\\"task_id\\\":\\\"101\\\""));
        assertTrue(call("quickSync", "{\"url\":\"/v1/triggerSos\",\"method\":\"GET\"}"), js.get(0).contains("\\\"agent_id\\\":\\\"E-1001\\\""));

        MessageDigest sha = MessageDigest.getInstance("SHA-256");
        // digest resets the MessageDigest, so one instance serves every hash. The COD hash is
        // SHA-256 in hex of the second argument followed by the first; that hex plus the OTP 4821
        // is hashed again.
        String inner = hex(sha.digest("cod-secret9876543210".getBytes())), outer = hex(sha.digest((inner + "4821").getBytes()));
        assertEquals("UnifiedAppModule.generateHashForCODShipments resolve: \"" + outer + "\"", call("generateHashForCODShipments", "9876543210", "cod-secret", "4821"));
        // The OBD hash is a single SHA-256 of the token followed by the OTP, the second argument
        // before the first.
        assertEquals("UnifiedAppModule.generateHashforOBDOTP resolve: \"" + hex(sha.digest("app-token-74821".getBytes())) + "\"",
                call("generateHashforOBDOTP", "4821", "app-token-7"));
        // The PIN takes MD5 of shipment id then secret; substring(28) is the last four hex
        // characters of the 32, read as a number in base 16, and the last four decimal digits of
        // that number are kept.
        String md5 = hex(MessageDigest.getInstance("MD5").digest("SH-1cs-secret".getBytes()));
        String pin = String.valueOf(Integer.parseInt(md5.substring(28), 16));
        assertEquals("UnifiedAppModule.generateCSPIN resolve: \"" + pin.substring(pin.length() - 4) + "\"", call("generateCSPIN", "SH-1", "cs-secret"));
        // Only the form of this OTP is checked: four lowercase hex characters.
        assertTrue(call("generateDigitalPaymentOtp", "SH-1"), js.get(0).matches(".*resolve: \"[0-9a-f]{4}\""));

        assertTrue(call("getMswipePaymentStatus", "SH-1"), js.get(0).contains("PRN-88812"));
        // Both values of the flag must give the same map, which holds a single vendor with device
        // WP-0001.
        assertEquals("UnifiedAppModule.getPaymentVendorDevices resolve: \"{\\\"MSWIPE\\\":\\\"WP-0001\\\"}\"", call("getPaymentVendorDevices", true));
        assertEquals("UnifiedAppModule.getPaymentVendorDevices resolve: \"{\\\"MSWIPE\\\":\\\"WP-0001\\\"}\"", call("getPaymentVendorDevices", false));
    }

    @Test
    public void reportsDeviceSmsAndSlots() throws Exception {
        call("login", String.format(LOGIN, "asha-1001"));
        assertTrue(call("report", "{\"category\":\"App\",\"description\":\"Map blank\"}"), js.get(0).contains("\\\"issue_description\\\":\\\"Map blank\\\""));
        // Cuts the base64 zip out of the escaped report JSON. 17 is the length of the marker
        // file_content\":\" as it appears in the line, and the content ends at the next backslash.
        String zip = js.get(0).substring(js.get(0).indexOf("file_content\\\":\\\"") + 17), details = "";
        ZipInputStream report = new ZipInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(zip.substring(0, zip.indexOf('\\')))));
        // Reads every entry and keeps only the one whose name ends in IssueDetails.txt; if none
        // matches, details stays empty.
        for (ZipEntry e; (e = report.getNextEntry()) != null; ) if (e.getName().endsWith("IssueDetails.txt")) details = new String(report.readAllBytes());
        assertEquals("Issue Category: App\n Issue Description: Map blank\n", details); // the storage keys stay on the device
        assertTrue(call("reportIssueNoAuth", "{\"category\":\"Login\",\"description\":\"No OTP\"}", "{\"X-TERMINAL-ID\":\"T-1\"}"),
                js.get(0).contains("\\\"issue_category\\\":\\\"Login\\\""));
        assertEquals("UnifiedAppModule.healthcheck resolve: \"done!!!\"", call("healthcheck"));

        assertTrue(call("getDeviceInfo"), js.get(0).contains("\\\"batteryPercentage\\\":80.0"));
        assertEquals("UnifiedAppModule.getBatteryInfo resolve: \"{\\\"battery_percent\\\":80.0,\\\"charging\\\":false}\"", call("getBatteryInfo"));
        assertTrue(call("getAllAppsInstalled"), js.get(0).contains("com.alvitor.logistics.app\\\":{\\\"label\\\":\\\"Alvitor Logistics\\\"}"));
        assertTrue(call("getAllBackgroundProcesses"), js.get(0).contains("\\\"name\\\":\\\"com.alvitor.logistics.app\\\""));
        long now = System.currentTimeMillis();
        // Adds a daily usage record for the maps package: 60000 ms in the foreground over the last
        // minute.
        shadowOf(PlayExample.activity.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.maps").setTotalTimeInForeground(60000)
                        .setFirstTimeStamp(now - 60000).setLastTimeStamp(now).build());
        assertTrue(call("getUsageStatistics", "DAILY", "com.example.maps"), js.get(0).contains("\\\"m_total_time_in_foreground\\\":60000"));
        call("openUsageStatsSettings");
        // The usage settings screen is started from the application, while the dial intent below
        // comes from the activity, so each is read from its own shadow.
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        call("callNumber", "+919000000001");
        Intent dial = shadowOf(PlayExample.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:+919000000001", dial.getAction() + " " + dial.getDataString());

        // The property is set before startSMSRetriver, whose answer must be exactly that text.
        System.setProperty("alvitor.sms.message", "<#> 482913 is your OTP");
        assertEquals("UnifiedAppModule.startSMSRetriver resolve: \"<#> 482913 is your OTP\"", call("startSMSRetriver"));
        call("stopSMSRetriver");

        // One cluster with start 900 and end 900 in its service window. The check below is that
        // the SH-2 window lasts 1800000 ms, which is (900 + 900) × 1000.
        String slots = call("getShipmentSlots", json("[{\"cluster_id\":\"C-1\",\"estimated_arrival_time\":1800,\"service_window\":{\"start\":900,\"end\":900},"
                + "\"shipments\":[{\"shipment_id\":\"SH-1\"},{\"shipment_id\":\"SH-2\"}]}]"));
        // The answer is a JSON string that holds JSON. Wrapping it as the value of v parses the
        // string, and a second parse reaches SH-2.
        JSONObject window = new JSONObject(new JSONObject("{\"v\":" + slots.substring(slots.indexOf("resolve: ") + 9) + "}")
                .getString("v")).getJSONObject("SH-2");
        assertEquals(1800000L, window.getLong("end_time_in_millis") - window.getLong("start_time_in_millis"));
    }

    /**
     * %02x gives two lowercase hex digits per byte; a negative byte prints its low byte, so -1
     * gives ff.
     */
    private static String hex(byte[] bytes) {
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) s.append(String.format("%02x", b));
        return s.toString();
    }
}

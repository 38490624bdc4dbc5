/*
 * Boots the React Native bridge under Robolectric and calls three native modules the way
 * JavaScript calls them. Each test passes js::add as the sink, so the js list gathers, in call
 * order, the lines that reached JavaScript. The assertions compare that list with the expected
 * resolutions and callbacks, and they also check what the Android side did. The map test registers
 * a geo handler before booting, the logger test reads the first log file back, and the recorder
 * test answers the capture request and then sends an unrelated result.
 */
package com.alvitor.logistics.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alvitor.appkit.logging.LogFileManager;
import com.facebook.react.bridge.CatalystInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * JUnit builds a new instance for each test, so this list starts empty and index checks such
     * as js.get(1) count only this test's lines.
     */
    private final List<String> js = new ArrayList<>();

    @Test
    public void showLocationOnMapOpensTheMapAppFromTheStart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.Map");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // Registers an activity, and below it an ACTION_VIEW filter with DEFAULT category and the
        // geo scheme, so that a geo intent can resolve in the shadow package manager.
        pm.addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        pm.addIntentFilterForActivity(maps, geo);

        CatalystInstance bridge = PlayExample.boot(js::add);
        // The argument is JSON text: latitude 12.5, longitude 77.25 and label Hub reappear in the
        // expected URI as geo:12.5,77.25 with query 12.5%2C77.25(Hub), where the comma is
        // percent-encoded, and zoom 16.
        PlayExample.call(bridge, js::add, "AlvitorAppRNModule", "showLocationOnMap",
                List.of("{\"latLongNotAvailable\":false,\"latitude\":12.5,\"longitude\":77.25,\"label\":\"Hub\"}"));

        assertEquals(List.of("AlvitorAppRNModule.showLocationOnMap resolve: \"Successfully opened google map\""), js);
        assertEquals("geo:12.5,77.25?q=12.5%2C77.25(Hub)&z=16", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void loggerWritesEachJsLevelAtItsOwnLevel() throws Exception {
        CatalystInstance bridge = PlayExample.boot(js::add);
        // Uses tag JsLevels and the level name as the message, so each written line can be matched
        // to its level letter D, I, W or E.
        for (String level : new String[]{"debug", "info", "warn", "error"}) {
            PlayExample.call(bridge, js::add, "Logger", level, List.of("JsLevels", level));
        }
        // The assertion message is the whole log, so a failure shows what was actually written.
        String log = new String(Files.readAllBytes(LogFileManager.getInstance()
                .getLogFiles(RuntimeEnvironment.getApplication()).get(0).toPath()), "UTF-8");
        assertTrue(log, log.contains("D/JsLevels: debug") && log.contains("I/JsLevels: info")
                && log.contains("W/JsLevels: warn") && log.contains("E/JsLevels: error"));
    }

    @Test
    public void screenRecorderAnswersItsCaptureRequestOnceAndRecords() throws Exception {
        CatalystInstance bridge = PlayExample.boot(js::add);
        bridge.callNative("ScreenRecorder", "startRecording", List.of("fn"));
        PlayExample.answer(js::add, Activity.RESULT_OK);
        // a later, unrelated activity result must not reach the callback again
        PlayExample.activity.startActivityForResult(new Intent("other"), 1001);
        PlayExample.answer(js::add, Activity.RESULT_CANCELED);
        PlayExample.call(bridge, js::add, "ScreenRecorder", "getPath", List.of("fn"));

        // Exactly four lines, with true at index 1 and the path at index 3; a second
        // startRecording callback caused by the cancelled result would add a line and break the
        // size check.
        assertEquals("ScreenRecorder.startRecording callback: [true]", js.get(1));
        assertTrue(js.toString(), js.get(3).matches("ScreenRecorder.getPath callback: \\[\".*/screen_\\d+\\.mp4\"]"));
        assertEquals(4, js.size());
    }
}

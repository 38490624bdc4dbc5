/*
 * Checks that AppLogger, once initialised with the application context, writes an info line
 * straight to the first log file that LogFileManager lists. The file must be
 * files/DeliveryAppLogs/DeliveryApp.log, and the line must have the form "I/tag: message".
 */
package com.peltarix.datastore;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alvitor.appkit.logging.LogFileManager;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppLoggerTest {

    @Test
    public void initThenLogInfoWritesTheLogFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Initialisation must come before logInfo, and both use the same singleton.
        AppLogger.getInstance().init(context);
        AppLogger.getInstance().logInfo("AppLoggerTest", "line from the test");

        List<File> files = LogFileManager.getInstance().getLogFiles(context);
        // Expects the file just written to be the first one in the list.
        File log = files.get(0);
        assertTrue(log.getPath(), log.getPath().endsWith("files/DeliveryAppLogs/DeliveryApp.log"));
        // The file is read immediately after logInfo returns, with no wait, so the line must
        // already be on disk.
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("I/AppLoggerTest: line from the test"));
    }
}

/*
 * Wraps the library logging facade as a process-wide singleton: init configures the library's
 * LogManager once with a fixed rolling file setup, and each log method forwards its tag and
 * message to the library's static logger at the matching level. init is guarded twice, by its own
 * flag and by the library's isInitialized, so repeated calls and setup already done by other code
 * leave the existing configuration in place.
 */
package com.peltarix.datastore;

import android.content.Context;

public class AppLogger {
    private static AppLogger instance = new AppLogger();

    private Context appContext = null;

    private boolean initialized = false;

    private AppLogger() {
    }

    public static AppLogger getInstance() {
        return instance;
    }

    /**
     * Used only when the library has not been initialized yet; the values go to the library as
     * given, so the units of the size limit are those of its LogConfig.
     */
    private com.alvitor.appkit.logging.LogConfig buildLogConfig() {
        com.alvitor.appkit.logging.LogConfig logConfig = new com.alvitor.appkit.logging.LogConfig();
        logConfig.setLogFolderName("DeliveryAppLogs");
        logConfig.setLogFileName("DeliveryApp.log");
        logConfig.setMaxFileCount(4);
        logConfig.setMaxFileSize(2048);
        return logConfig;
    }

    public void logInfo(String tag, String log) {
        com.alvitor.appkit.logging.AppLogger.info(tag, log);
    }

    public void logWarning(String tag, String log) {
        com.alvitor.appkit.logging.AppLogger.warning(tag, log);
    }

    public void logError(String tag, String log) {
        com.alvitor.appkit.logging.AppLogger.error(tag, log);
    }

    /**
     * The flag is set even when the library was configured elsewhere, so any later call, even with
     * a different context, returns at once.
     */
    public void init(Context context) {
        if (initialized) {
            return;
        }
        this.appContext = context;

        if (!com.alvitor.appkit.logging.LogManager.getInstance().isInitialized()) {
            com.alvitor.appkit.logging.LogManager.getInstance().initialize(context, this.buildLogConfig());
        }

        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void logDebug(String tag, String log) {
        com.alvitor.appkit.logging.AppLogger.debug(tag, log);
    }
}

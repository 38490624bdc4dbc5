/*
 * Exposes the app's logger to React Native JavaScript as the native module named Logger, with one
 * method per log level that forwards the tag and text to the AppLogger singleton. The constructor
 * initializes that singleton with the React application context if nothing has initialized it yet,
 * so the logging calls work even when this module is its first user.
 */
package com.peltarix.react.module;

import com.peltarix.datastore.AppLogger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class LoggingRNModule extends ReactContextBaseJavaModule {

    private static final String MODULE_NAME = "Logger";
    private ReactContext context;

    public LoggingRNModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
        // The check keeps a second module instance from initializing the shared logger again.
        if (!AppLogger.getInstance().isInitialized()) {
            AppLogger.getInstance().init(context);
        }
    }
    /**
     * Void ReactMethod calls arrive asynchronously from JavaScript, so the script does not wait
     * for the log to be written.
     */
    @ReactMethod
    public void debug(String tag, String log) {
        AppLogger.getInstance().logDebug(tag, log);
    }

    @ReactMethod
    public void error(String tag, String log) {
        AppLogger.getInstance().logError(tag, log);
    }

    @ReactMethod
    public void info(String tag, String log) {
        AppLogger.getInstance().logInfo(tag, log);
    }

    @ReactMethod
    public void warn(String tag, String log) {
        AppLogger.getInstance().logWarning(tag, log);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}

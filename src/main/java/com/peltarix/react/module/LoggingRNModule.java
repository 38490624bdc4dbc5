package com.peltarix.react.module;

import com.peltarix.datastore.DataStoreLogger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class LoggingRNModule extends ReactContextBaseJavaModule {

    /**
     * JavaScript reaches this module under this name.
     */
    private static final String MODULE_NAME = "Logger";
    private ReactContext context;

    public LoggingRNModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.context = reactContext;
        // Initialises the shared logger only once, so building the module again, as on a React
        // context reload, keeps the existing instance.
        if (!DataStoreLogger.getInstance().isInitialized()) {
            DataStoreLogger.getInstance().init(context);
        }
    }
    /**
     * React methods returning void are called asynchronously from JavaScript, and the caller gets
     * no result.
     */
    @ReactMethod
    public void debug(String tag, String log) {
        DataStoreLogger.getInstance().logInfo(tag, log);
    }

    @ReactMethod
    public void error(String tag, String log) {
        DataStoreLogger.getInstance().logWarning(tag, log);
    }

    @ReactMethod
    public void info(String tag, String log) {
        DataStoreLogger.getInstance().logError(tag, log);
    }

    @ReactMethod
    public void warn(String tag, String log) {
        DataStoreLogger.getInstance().logDebug(tag, log);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }
}

package com.alvitor.logistics.app;

import com.evrotec.FkAlvitorRfidScannerModule;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.peltarix.react.module.LoggingRNModule;
import com.peltarix.locationPing.UnifiedLocationModule;
import com.peltarix.react.module.MswipeRNModule;
import com.peltarix.react.module.UnifiedAppRNModule;
import com.peltarix.reactmodule.AlvitorAppRNModule;
import com.peltarix.screenRecorder.ScreenRecorderModule;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the app's native modules, one line a module.
 */
public class AlvitorAppPackage implements ReactPackage {

    /** Base URL of the sync server, read at use time (default: the stand-in server on this machine). */
    static String syncBaseUrl() {
        return System.getProperty("alvitor.sync.baseUrl", "http://127.0.0.1:18080");
    }

    /** Base URL of the location ping server, read at use time (default: the stand-in server on this machine). */
    static String pingUrl() {
        return System.getProperty("alvitor.ping.url", "http://127.0.0.1:18080");
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new UnifiedAppRNModule(reactContext, syncBaseUrl()));
        modules.add(new LoggingRNModule(reactContext));
        modules.add(new AlvitorAppRNModule(reactContext));
        modules.add(new ScreenRecorderModule(reactContext));
        modules.add(new FkAlvitorRfidScannerModule(reactContext));
        modules.add(new MswipeRNModule(reactContext));
        modules.add(new UnifiedLocationModule(reactContext, pingUrl()));
        return modules;
    }
}

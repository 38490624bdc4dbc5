/*
 * Pushes named events with a map payload to JavaScript through the device event emitter of the
 * React context that UnifiedAppRNModule holds statically.
 */
package com.peltarix.f.events;

import com.alvitor.appkit.logging.AppLogger;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.peltarix.react.module.UnifiedAppRNModule;

/**
 * Sends events to JS through the React context of UnifiedAppModule.
 */
public class JsEventEmitter {

    public static void emitEvent(String eventName, WritableMap params) {
        ReactApplicationContext reactContext = UnifiedAppRNModule.getReactContext();
        // While that context is null the event is logged and lost, not queued for later.
        if (reactContext == null) {
            AppLogger.error("JsEventEmitter", "No React context, event " + eventName + " dropped");
            return;
        }
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }
}

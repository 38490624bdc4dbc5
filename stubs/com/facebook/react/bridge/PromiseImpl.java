// React Native stand-in: a promise that hands its first settlement to JavaScript and, as React
// Native does, ignores any later one.
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private final CatalystInstance bridge;
    private final String call;
    private volatile boolean settled;

    PromiseImpl(CatalystInstance bridge, String call) {
        this.bridge = bridge;
        this.call = call;
    }

    boolean isSettled() {
        return settled;
    }

    @Override
    public void resolve(Object value) {
        settle("resolve: " + CatalystInstance.toJson(value));
    }

    @Override
    public void reject(String code, String message) {
        WritableMap error = new WritableNativeMap();
        error.putString("code", code == null ? "EUNSPECIFIED" : code);
        error.putString("message", message == null ? "Error not specified." : message);
        settle("reject: " + error);
    }

    @Override
    public void reject(Throwable throwable) {
        // The error here carries only a code and a message, whereas React Native also adds the
        // throwable's native stack (nativeStackAndroid).
        reject(null, throwable.getMessage());
    }

    @Override
    public void reject(String message) {
        reject(null, message);
    }

    private synchronized void settle(String answer) {
        if (!settled) {
            settled = true;
            bridge.toJs(call + " " + answer);
        }
    }
}

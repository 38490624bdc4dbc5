// React Native stand-in: a JavaScript function handed to a module; as in React Native, it may be
// invoked once only.
package com.facebook.react.bridge;

import java.util.Arrays;

public class CallbackImpl implements Callback {
    private final CatalystInstance bridge;
    private final String call;
    private volatile boolean invoked;

    CallbackImpl(CatalystInstance bridge, String call) {
        this.bridge = bridge;
        this.call = call;
    }

    boolean isInvoked() {
        return invoked;
    }

    @Override
    public synchronized void invoke(Object... args) {
        if (invoked) {
            throw new RuntimeException("Illegal callback invocation from native module. This callback type only permits a single invocation from native code.");
        }
        String json = CatalystInstance.toJson(Arrays.asList(args));
        invoked = true;
        bridge.toJs(call + " callback: " + json);
    }
}

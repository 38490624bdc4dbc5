package com.peltarix.clevertap;

public class ClevertapEventRecorder {

    /** Starts tracking an action; source names the method it runs in. */
    public static ClevertapTracker create(String source) {
        return new ClevertapTracker(source.trim());
    }
}

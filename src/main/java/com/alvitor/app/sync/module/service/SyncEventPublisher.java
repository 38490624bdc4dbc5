/*
 * Forwards sync tasks, serialized to JSON with Gson, to one registered StringCallback held by a
 * process-wide singleton. publish drops and logs a null task or a missing subscriber, and delivers
 * through onFailure only while the subscription flag is true.
 */
package com.alvitor.app.sync.module.service;

import com.alvitor.app.sync.module.realmModels.SyncTask;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.sync.callbacks.StringCallback;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

@Instrumented
public class SyncEventPublisher {

    private static volatile SyncEventPublisher instance;
    private static final String tag = SyncEventPublisher.class.getSimpleName() + "";
    private Boolean enabled = false;
    private StringCallback subscriber;

    /**
     * Double-checked locking on the volatile field creates one instance even when threads race on
     * the first call.
     */
    public static SyncEventPublisher getInstance() {
        if (instance == null) {
            synchronized (SyncEventPublisher.class) {
                if (instance == null)
                    instance = new SyncEventPublisher();
            }
        }
        return instance;
    }

    public void publish(SyncTask syncTask) {
        if (syncTask == null) {
            AppLogger.warn(tag, "syncTask is null");
            return;
        }

        if (subscriber == null) {
            AppLogger.warn(tag, "Not subscribed to get the event");
            return;
        }

        if (this.enabled) {
            subscriber.onFailure(GsonInstrumentation.toJson(new Gson(),syncTask));
        }
    }

    /**
     * Replaces any earlier subscriber; enabled must not be null, since publish unboxes it.
     */
    public void setSubscription(Boolean enabled, StringCallback subscriber) {
        this.enabled = enabled;
        this.subscriber = subscriber;
    }
}

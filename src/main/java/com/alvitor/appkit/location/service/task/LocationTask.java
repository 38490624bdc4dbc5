/*
 * Wraps one location request intent with its result callback: the constructor copies the request
 * fields out of the intent's extras, and setResult passes a LocationInfo to the callback at most
 * once, guarded by the completed flag that complete() can also set on its own.
 */
package com.alvitor.appkit.location.service.task;

import android.content.Intent;

import com.alvitor.appkit.location.service.LocationHandler;
import com.alvitor.appkit.locator.LocationInfo;

/** One request to BackgroundLocationService, read from its intent; answered once through the callback. */
public class LocationTask {
    /**
     * Prefix shared by every extra key read in the constructor.
     */
    private static final String PARAM = "com.alvitor.appkit.location.param.";
    private final String action;
    private final String clientId;
    private final long requestId;
    private final int type;
    private final long retryDelay;
    private final LocationHandler.ResultCallback callback;
    private boolean completed;

    public LocationTask(Intent intent, LocationHandler.ResultCallback callback) {
        this.action = intent.getAction();
        this.clientId = intent.getStringExtra(PARAM + "PARAM_CLIENT_ID");
        // Missing extras default to request id -1, accuracy type 1 and a retry delay of 0 ms.
        this.requestId = intent.getLongExtra(PARAM + "PARAM_REQUEST_ID", -1L);
        this.type = intent.getIntExtra(PARAM + "PARAM_ACCURACY", 1);
        this.retryDelay = intent.getLongExtra(PARAM + "PARAM_MAX_WAIT_TIME", 0L);
        this.callback = callback;
    }

    public String getAction() {
        return action;
    }

    public String getClientId() {
        return clientId;
    }

    public long getRequestId() {
        return requestId;
    }

    public int getType() {
        return type;
    }

    public long getRetryDelay() {
        return retryDelay;
    }

    /** Sends the answer; a task is answered only once. */
    public void setResult(LocationInfo location) {
        if (completed) return;
        // The flag is set before the callback runs, so a nested setResult made from inside the
        // callback is ignored.
        complete();
        callback.onResult(this, location);
    }

    public void complete() {
        // Marks the task answered without calling back; a later setResult then does nothing.
        completed = true;
    }

    @Override
    public String toString() {
        return "LocationTask{action=" + action + ", clientId=" + clientId + ", requestId=" + requestId + ", type=" + type
                + ", retryDelay=" + retryDelay + '}';
    }
}

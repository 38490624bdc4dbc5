/*
 * Counts down a fixed duration on an Android Handler, subtracting one interval per tick and
 * passing whole seconds left to a listener. The listener must be set before start, because ticks
 * call it without a null check. Each tick reposts itself until the time reaches zero or stop
 * clears the running flag, and start always restarts from the full duration.
 */
package com.peltarix.utils;

import android.os.Handler;
import android.util.Log;

public class AppCountDownTimer {

    private static String TAG = "AppCountDownTimer";
    private CountDownTimerCallbacks mcountDownTimerCallbacks;
    private long countDownInterval;
    private long millisInFuture;
    private boolean status;
    private long countDownTime;
    /**
     * Raised by each start; a posted tick compares it with the value it captured and ends its
     * chain on a mismatch, so a restart leaves only the newest chain running.
     */
    private int generation;

    public AppCountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownTime = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public long getCurrentTime() {
        return millisInFuture;
    }

    public void initialize() {
        // The no-argument Handler binds to the calling thread's Looper, so ticks run on the thread
        // that called start.
        final Handler handler = new Handler();
        final int chainGeneration = generation;
        Log.i(TAG, "initialized");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (chainGeneration != generation) {
                    return;
                }
                if (status) {
                    // With 10000 ms and a 3000 ms interval, the listener gets 7, 4, 1 and then -2
                    // seconds, since 1000 - 3000 = -2000 and -2000 / 1000 = -2, before completion
                    // fires.
                    millisInFuture = millisInFuture - countDownInterval;
                    mcountDownTimerCallbacks.onCountDownInterval(millisInFuture / 1000);
                    if (millisInFuture <= 0) {
                        Log.i(TAG, "Completed");
                        mcountDownTimerCallbacks.onCompleteCountDown();
                    } else {
                        handler.postDelayed(this, countDownInterval);
                    }
                } else {
                    Log.i("status", Long.toString(millisInFuture / 1000) + " seconds remain and timer has stopped!");
                }
            }
        }, countDownInterval);
    }

    public void setCallbackListener(CountDownTimerCallbacks countDownTimerCallbacks) {
        this.mcountDownTimerCallbacks = countDownTimerCallbacks;
    }

    /**
     * Each call posts a new tick chain, and a chain still pending from earlier ends at its next
     * tick.
     */
    public void start() {
        this.generation++;
        this.millisInFuture = countDownTime;
        this.status = true;
        initialize();
    }

    public void stop() {
        this.status = false;

        if (mcountDownTimerCallbacks != null) {
            mcountDownTimerCallbacks.onStopCalled();
        }
    }

    public interface CountDownTimerCallbacks {
        void onCountDownInterval(long secondsRemaining);

        void onCompleteCountDown();

        void onStopCalled();
    }


}

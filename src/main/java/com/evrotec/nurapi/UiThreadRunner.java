package com.evrotec.nurapi;

/** Runs listener callbacks on the application's UI thread. */
public interface UiThreadRunner {
    void run(Runnable action);
}

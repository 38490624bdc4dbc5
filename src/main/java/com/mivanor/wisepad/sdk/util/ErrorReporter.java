package com.mivanor.wisepad.sdk.util;

import android.util.Log;

/** Reports an SDK failure that is not handed to a caller: to the log, with its stack trace if asked. */
public class ErrorReporter {

    public static void report(String tag, Exception e, boolean withTrace, boolean isError) {
        String text = withTrace ? Log.getStackTraceString(e) : String.valueOf(e);
        if (isError) Log.e(tag, text);
        else Log.w(tag, text);
    }
}

package com.evrotec.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.evrotec.logging.FileLogger;

/** Once per module: the reader log file is written in debuggable builds. */
public class NurInit {
    public static void init(Context context) {
        FileLogger.debugEnabled = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}

/*
 * Turns optional epoch milliseconds into a Date, taking the current moment when null.
 */
package com.peltarix.utils;

import com.alvitor.appkit.logging.AppLogger;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static Date getDateLocaleDateObject(Long milliseconds) {
        try {
            String calString = Calendar.getInstance().getTime().toString();
            // Matching text in the current date's string switches the process-wide default zone
            // for all later calendars and formatting; either branch returns the same instant.
            if (calString.contains("ist") || calString.contains("IST")) {
                TimeZone.setDefault(TimeZone.getTimeZone("Asia/Calcutta"));
                Calendar calendar = Calendar.getInstance();
                if (milliseconds != null) {
                    calendar.setTimeInMillis(milliseconds);
                }
                return calendar.getTime();

            } else {
                Calendar calendar = Calendar.getInstance();
                if (milliseconds != null) {
                    calendar.setTimeInMillis(milliseconds);
                }
                return calendar.getTime();
            }
        } catch (Exception e) {
            AppLogger.logError("ERROR", e.getMessage());

        }
        // Reached only after an exception; yields the same instant without calendars.
        return milliseconds != null ? new Date(milliseconds) : new Date();
    }
}

/*
 * Converts a planner time window with Date bounds into the shorter builder-made window holding the
 * same start and end as epoch milliseconds; a null start or end throws.
 */
package com.peltarix.utils;

import com.alvitor.citylogistics.mobile.allocationengine.ShorterTimeWindow;
import com.alvitor.cl.planner.allocationengine.datatype.dto.TimeWindow;

public class TimeWindowUtils {
    public static ShorterTimeWindow.TimeWindow toShorterTimeWindow(TimeWindow timeWindow) {
        long startTimeInMillis = timeWindow.getStart().getTime();
        long endTimeInMillis = timeWindow.getEnd().getTime();

        return ShorterTimeWindow.TimeWindow.builder()
                .startTimeInMillis(startTimeInMillis)
                .endTimeInMillis(endTimeInMillis)
                .build();
    }
}

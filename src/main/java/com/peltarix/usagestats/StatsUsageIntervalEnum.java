package com.peltarix.usagestats;

import android.app.usage.UsageStatsManager;

/**
 * The usage-stats intervals JS can ask for, by name.
 */
public enum StatsUsageIntervalEnum {
    DAILY(UsageStatsManager.INTERVAL_DAILY), WEEKLY(UsageStatsManager.INTERVAL_WEEKLY),
    MONTHLY(UsageStatsManager.INTERVAL_MONTHLY), YEARLY(UsageStatsManager.INTERVAL_YEARLY),
    BEST(UsageStatsManager.INTERVAL_BEST);

    public final int mInterval;

    StatsUsageIntervalEnum(int interval) {
        mInterval = interval;
    }

    /** @return the interval of that name (any letter case), or null when there is none */
    public static StatsUsageIntervalEnum getValue(String name) {
        for (StatsUsageIntervalEnum interval : values()) {
            if (interval.name().equalsIgnoreCase(name)) {
                return interval;
            }
        }
        return null;
    }
}

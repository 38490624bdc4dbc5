/*
 * Holds the limits for a location sync run: maxRunSeconds is 60, interval is 1, and concurrency is
 * set from interval, so it is also 1.
 */
package com.peltarix.locationPing.service;

public class LocationSyncConfig {
//    limiting the max run to 1 Minute
    private Integer maxRunSeconds = 60;
    private Integer interval = 1;
    private Integer concurrency = interval;

    public Integer getInterval() {
        return interval;
    }

    public Integer getConcurrency() {
        return concurrency;
    }

    public Integer getMaxRunSeconds() {
        return maxRunSeconds;
    }
}

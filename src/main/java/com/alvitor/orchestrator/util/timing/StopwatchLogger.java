/*
 * Times one named operation in wall-clock milliseconds, logging the gap since the previous lap or
 * construction on each lap, and the full span on stop.
 */
package com.alvitor.orchestrator.util.timing;

import java.util.logging.Logger;

/**
 * Logs the time taken between laps of one operation, and in total when stopped.
 */
public class StopwatchLogger {
    private static final Logger LOGGER = Logger.getLogger(StopwatchLogger.class.getSimpleName());
    private final String prefix;
    private final long start;
    private long last;

    public StopwatchLogger(String operation, String name) {
        this.prefix = operation + " " + name + " ";
        this.start = this.last = System.currentTimeMillis();
    }

    public void lap(String message) {
        long now = System.currentTimeMillis();
        LOGGER.info(prefix + message + " in " + (now - last) + " ms");
        // Moving last forward makes each lap measure only its own span: created at 1000, a lap at
        // 1250 logs 250, a lap at 1400 logs 150, and stop then logs 400.
        last = now;
    }

    public void stop() {
        LOGGER.info(prefix + "took " + (System.currentTimeMillis() - start) + " ms");
    }
}

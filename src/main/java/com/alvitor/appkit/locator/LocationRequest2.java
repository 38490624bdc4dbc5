package com.alvitor.appkit.locator;

/**
 * A one-shot location request: priority 1 is high accuracy (gps), 2 balanced (network), others low
 * power (passive); the interval is how long the caller waits for a fix, in ms.
 */
public class LocationRequest2 {
    private int priority = 1;
    private long interval = 10000L;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    @Override
    public String toString() {
        return "LocationRequest2{priority=" + priority + ", interval=" + interval + '}';
    }
}

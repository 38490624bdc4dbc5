package com.evrotec.nurapi;

/**
 * Holds whether the alarm is enabled, whether it has triggered and whether the reader stopped it.
 */
public class NxpEasAlarm {
    public boolean enabled;
    public boolean triggered;
    public boolean stopped;
}

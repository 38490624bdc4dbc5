package com.evrotec.nurapi;

/**
 * Holds whether the alarm is enabled and whether it has triggered.
 */
public class NxpEasAlarm {
    public boolean enabled;
    public boolean triggered;
}

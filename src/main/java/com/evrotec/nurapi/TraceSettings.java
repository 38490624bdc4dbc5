/*
 * Holds one trace request's autotune, timeout, interval and EPC bytes as public fields that the
 * constructor fills as given.
 */
package com.evrotec.nurapi;

public class TraceSettings {
    public int autotune, timeoutMs, interval;
    public byte[] epc;

    public TraceSettings(int autotune, int timeoutMs, int interval, byte[] epc) {
        this.autotune = autotune;
        this.timeoutMs = timeoutMs;
        this.interval = interval;
        this.epc = epc;
    }
}

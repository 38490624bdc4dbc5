/*
 * Event 137, decoded into one NxpEasAlarm kept by the instance.
 */
package com.evrotec.nurapi;

/** Data: enabled, triggered and stopped, one byte each. */
public class NxpAlarmResponse extends BaseResponse {
    private final NxpEasAlarm alarm = new NxpEasAlarm();

    public NxpAlarmResponse() {
        super(137);
    }

    public NxpEasAlarm getResult() {
        return alarm;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        // Expects at least three data bytes starting at off; any nonzero byte reads as true.
        alarm.enabled = payload[off] != 0;
        alarm.triggered = payload[off + 1] != 0;
        alarm.stopped = payload[off + 2] != 0;
    }
}

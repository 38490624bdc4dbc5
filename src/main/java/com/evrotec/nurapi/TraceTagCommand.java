/*
 * Encodes a trace command: it passes 42 to BaseResponse and packs its arguments into a
 * TraceSettings. write emits the flags, autotune, timeout and interval as four ints, then the EPC
 * preceded by its length in a single byte.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Flags (bit 2 starts, bit 8 stops), autotune, timeout, interval and the EPC to follow. */
public class TraceTagCommand extends BaseResponse {
    private final int flags;
    private final TraceSettings settings;

    public TraceTagCommand(int flags, int autotune, int timeoutMs, int interval, byte[] epc) {
        super(42);
        this.flags = flags;
        settings = new TraceSettings(autotune, timeoutMs, interval, epc);
    }

    public TraceResult getResult() {
        return new TraceResult();
    }

    @Override
    protected void write(ByteBuffer out) {
        out.putInt(flags).putInt(settings.autotune).putInt(settings.timeoutMs).putInt(settings.interval);
        // A null epc throws here, and a length above 255 keeps only its low eight bits.
        out.put((byte) settings.epc.length).put(settings.epc);
    }
}

/*
 * Command 43 with one byte: 1 when start is true, otherwise 0.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

public class NxpAlarmCommand extends BaseResponse {
    private final boolean start;

    public NxpAlarmCommand(boolean start) {
        super(43);
        this.start = start;
    }

    @Override
    protected void write(ByteBuffer out) {
        out.put((byte) (start ? 1 : 0));
    }
}

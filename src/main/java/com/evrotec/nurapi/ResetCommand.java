package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Mode 1 stops whatever the reader runs (streams, trace, alarm). */
public class ResetCommand extends BaseResponse {
    public int resetMode;

    public ResetCommand() {
        super(12);
    }

    @Override
    protected void write(ByteBuffer out) {
        out.put((byte) resetMode);
    }
}

package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Asks the reader for its system information text and tells it whether to ask for ACKs. */
public class SystemInfoCommand extends DebugMessageResponse {
    private final int ackMode;

    public SystemInfoCommand(int ackMode) {
        super(10);
        this.ackMode = ackMode;
    }

    @Override
    protected void write(ByteBuffer out) {
        out.put((byte) ackMode);
    }
}

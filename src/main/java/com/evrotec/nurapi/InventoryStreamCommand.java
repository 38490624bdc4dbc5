/*
 * Command 40, or a subclass's code, whose only parameter is one stop byte.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Starts the reader's inventory stream, or stops it. */
public class InventoryStreamCommand extends BaseResponse {
    private final boolean stop;

    public InventoryStreamCommand(boolean stop) {
        this(40, stop);
    }

    /**
     * Package-private, so subclasses such as the extended stream command can send the same byte
     * under another code.
     */
    InventoryStreamCommand(int cmd, boolean stop) {
        super(cmd);
        this.stop = stop;
    }

    @Override
    protected void write(ByteBuffer out) {
        // 1 stops the stream; 0 starts it.
        out.put((byte) (stop ? 1 : 0));
    }
}

/*
 * Pass-through command: the parameters are written verbatim and the reply data is copied out
 * unchanged.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Any command code with raw parameters; the reply's data comes back raw. */
public class CustomCommand extends BaseResponse {
    private final byte[] data;
    /**
     * Starts empty and parse() replaces it with a new array, so getResult() never returns null.
     */
    private byte[] result = new byte[0];

    public CustomCommand(int command, byte[] data) {
        super(command);
        this.data = data;
    }

    public byte[] getResult() {
        return result;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        result = new byte[len];
        System.arraycopy(payload, off, result, 0, len);
    }

    @Override
    protected void write(ByteBuffer out) {
        // A null data array sends the command code alone.
        if (data != null) out.put(data);
    }
}

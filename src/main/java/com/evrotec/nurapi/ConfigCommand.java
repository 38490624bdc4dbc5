/*
 * Command code 13 carrying five int parameters, kept in constructor order.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

public class ConfigCommand extends BaseResponse {
    private final int[] values;

    public ConfigCommand(int first, int second, int third, int fourth, int fifth) {
        super(13);
        values = new int[]{first, second, third, fourth, fifth};
    }

    @Override
    protected void write(ByteBuffer out) {
        // Each value goes out as a little-endian int, so the parameters take twenty bytes after
        // the code.
        for (int v : values) out.putInt(v);
    }
}

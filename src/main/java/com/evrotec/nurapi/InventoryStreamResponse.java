/*
 * Parses stream events 130 and 136 into one InventoryStreamData that lives as long as the
 * instance.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Data: stopped flag, rounds done, tag count (16 bits) and that many InventoryTag reads. */
public class InventoryStreamResponse extends BaseResponse {
    private final InventoryStreamData data = new InventoryStreamData();

    public InventoryStreamResponse(int cmd) {
        super(cmd);
    }

    public InventoryStreamData getResult() {
        return data;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        ByteBuffer in = ByteUtils.wrap(payload, off, len);
        data.stopped = in.get() != 0;
        data.rounds = in.get() & 0xFF;
        // The count is an unsigned 16-bit value, so it goes up to 65535. Each InventoryTag then
        // consumes its own variable-length bytes from in.
        data.count = in.getShort() & 0xFFFF;
        // A reply shorter than the count implies makes ByteBuffer throw BufferUnderflowException
        // out of parse().
        for (int i = 0; i < data.count; i++) data.tags.add(new InventoryTag(in));
    }
}

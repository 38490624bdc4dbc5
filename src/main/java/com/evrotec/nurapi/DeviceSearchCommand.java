/*
 * Command 143, whose parameters are eight ints followed by two length-prefixed byte blocks;
 * SearchThread frames it itself for UDP.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** The network device search request; the replies carry the reader's name (see SearchThread). */
public class DeviceSearchCommand extends BaseResponse {
    private final int[] values;
    private final byte[] filterData, extra;

    public DeviceSearchCommand(int target, int version, int request, int filterType, int filterFlags, byte[] filterData,
                               int filterLength, int count, int port, byte[] extra) {
        super(143);
        values = new int[]{target, version, request, filterType, filterFlags, filterLength, count, port};
        // Null arrays are swapped for empty ones, so write() can emit a length for each block
        // without a null check.
        this.filterData = filterData == null ? new byte[0] : filterData;
        this.extra = extra == null ? new byte[0] : extra;
    }

    @Override
    protected void write(ByteBuffer out) {
        for (int v : values) out.putInt(v);
        // Each block's length is a single byte. filterLength travels among the ints, apart from
        // filterData's own length byte.
        out.put((byte) filterData.length).put(filterData).put((byte) extra.length).put(extra);
    }
}

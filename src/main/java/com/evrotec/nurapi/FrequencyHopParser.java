/*
 * Fills one reused FrequencyHopData from a two-byte payload: the byte at off is the hop index, the
 * next byte is the hop count.
 */
package com.evrotec.nurapi;

public class FrequencyHopParser extends BaseResponse {
    private FrequencyHopData data = new FrequencyHopData();

    public FrequencyHopParser() {
        super(134);
    }

    public FrequencyHopData getResult() {
        return data;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        data.hopIndex = (int) ByteUtils.readByte(payload, off + 0);
        data.hopCount = (int) ByteUtils.readByte(payload, off + 1);
    }
}

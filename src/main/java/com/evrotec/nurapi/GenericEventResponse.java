/*
 * BaseResponse.create makes this for codes 128 and up that have no parser of their own; it keeps
 * the code and the raw data.
 */
package com.evrotec.nurapi;

public class GenericEventResponse extends BaseResponse {
    private final EventData data = new EventData();

    public GenericEventResponse(int cmd) {
        super(cmd);
        data.command = cmd;
    }

    public EventData getResult() {
        return data;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        // A fresh copy is made on each parse, so the stored bytes are independent of the packet
        // buffer.
        data.data = new byte[len];
        System.arraycopy(payload, off, data.data, 0, len);
    }
}

package com.evrotec.nurapi;

public class IoChangeParser extends BaseResponse {
    private IOChangeEvent data = new IOChangeEvent();

    public IoChangeParser() {
        super(129);
    }

    public IOChangeEvent getResult() {
        return data;
    }


    @Override
    public void parse(byte[] payload, int off, int len) {
        int idata = (int) ByteUtils.readByte(payload, off + 0);

        // Bit 7 marks an input and is no part of the number, so 0x83 gives input 3 and 0x03
        // output 3.
        data.input = (idata & 0x80) != 0;
        data.source = idata & ~0x80;

        data.state = ByteUtils.readByte(payload, off + 1);
    }
}

package com.evrotec.nurapi;

public class EpcEnumParser extends BaseResponse {
    /**
     * Every parse overwrites fields of this same instance, so getResult always returns one shared
     * object.
     */
    private EpcEnumData data = new EpcEnumData();

    public EpcEnumParser() {
        super(138);
    }

    public EpcEnumData getResult() {
        return data;
    }


    @Override
    public void parse(byte[] payload, int off, int len) throws Exception {
        int l = 0;

        // EPC length
        int epcLen = ByteUtils.readByte(payload, off + l);
        l += 1;

        // TID length
        int tidLen = ByteUtils.readByte(payload, off + l);
        l += 1;

        // Tag type
        data.type = (int) ByteUtils.readByte(payload, off + l);
        l += 1;

        // EPC followed by TID
        data.epc = new byte[epcLen];
        System.arraycopy(payload, off + l, data.epc, 0, epcLen);
        l += epcLen;

        // The TID starts at off + 3 + epcLen; for example, a 12-byte EPC puts it at off + 15.
        data.tid = new byte[tidLen];
        System.arraycopy(payload, off + l, data.tid, 0, tidLen);

    }
}

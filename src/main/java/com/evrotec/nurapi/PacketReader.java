package com.evrotec.nurapi;

/**
 * Cuts the bytes the read thread feeds into ReaderApi's ring buffer into packets (framing in
 * ByteUtils). getType() after readPacket(): 3 a complete packet, 4 an invalid one, 0 incomplete.
 */
class PacketReader {
    private final ReaderApi api;
    private final PacketHeader header = new PacketHeader();
    private byte[] buffer;
    private int type;
    private int needed = 1;

    PacketReader(ReaderApi api) {
        this.api = api;
    }

    /** True while fewer bytes are buffered than the next packet needs. */
    boolean isEmpty() {
        return api.ringBuffer.size() < needed;
    }

    void feed(byte[] data, int len) {
        api.ringBuffer.write(data, len);
    }

    void readPacket() {
        RingBuffer rb = api.ringBuffer;
        type = 0;
        while (rb.size() > 0 && rb.peek(0) != 0xA5) rb.skip(1);
        needed = 6;
        if (rb.size() < 6) return;
        byte[] h = new byte[6];
        for (int i = 0; i < 6; i++) h[i] = (byte) rb.peek(i);
        int len = (h[1] & 0xFF) | (h[2] & 0xFF) << 8;
        if (ByteUtils.headerCheck(h) != (h[5] & 0xFF) || len < 2) {
            rb.skip(1);
            type = 4;
            needed = 1;
            return;
        }
        needed = 6 + len;
        if (rb.size() < needed) return;
        rb.skip(6);
        buffer = new byte[len];
        rb.read(buffer);
        needed = 1;
        header.flags = (h[3] & 0xFF) | (h[4] & 0xFF) << 8;
        header.length = len - 2;
        header.crc = (buffer[len - 2] & 0xFF) | (buffer[len - 1] & 0xFF) << 8;
        type = ByteUtils.crc16(buffer, 0, len - 2) == header.crc ? 3 : 4;
    }

    int getType() {
        return type;
    }

    byte[] getBuffer() {
        return buffer;
    }

    PacketHeader getHeader() {
        return header;
    }
}

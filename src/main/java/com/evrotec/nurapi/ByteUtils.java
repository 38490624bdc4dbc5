package com.evrotec.nurapi;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Packet framing and field coding. A packet is 0xA5, the length of the rest (payload and CRC)
 * as 16-bit little-endian, 16-bit flags, a header check byte (the inverted XOR of the five bytes
 * before it), the payload and its CRC-16 (CCITT, start 0xFFFF) little-endian. Commands carry the
 * command code and parameters; replies and events the command code, a status and the data.
 */
public class ByteUtils {

    public static int readByte(byte[] b, int off) {
        return b[off] & 0xFF;
    }

    public static int readUnsigned(byte[] b, int off) {
        return b[off] & 0xFF;
    }

    public static ByteBuffer wrap(byte[] b, int off, int len) {
        return ByteBuffer.wrap(b, off, len).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static ByteBuffer buffer() {
        return ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
    }

    /** A string is its UTF-8 length in one byte and its bytes. */
    public static String getString(ByteBuffer in) {
        byte[] s = new byte[in.get() & 0xFF];
        in.get(s);
        return new String(s, StandardCharsets.UTF_8);
    }

    public static void putString(ByteBuffer out, String s) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.put((byte) b.length).put(b);
    }

    public static int crc16(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= (b[i] & 0xFF) << 8;
            for (int k = 0; k < 8; k++)
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) & 0xFFFF : (crc << 1) & 0xFFFF;
        }
        return crc;
    }

    static int headerCheck(byte[] h) {
        return ~(h[0] ^ h[1] ^ h[2] ^ h[3] ^ h[4]) & 0xFF;
    }

    /** Frames the payload written so far into out (position = payload length). */
    public static byte[] frame(int flags, ByteBuffer out) {
        int len = out.position();
        byte[] p = new byte[len + 8];
        int l = len + 2;
        p[0] = (byte) 0xA5; p[1] = (byte) l; p[2] = (byte) (l >> 8); p[3] = (byte) flags; p[4] = (byte) (flags >> 8);
        p[5] = (byte) headerCheck(p);
        System.arraycopy(out.array(), 0, p, 6, len);
        int crc = crc16(p, 6, len);
        p[len + 6] = (byte) crc;
        p[len + 7] = (byte) (crc >> 8);
        return p;
    }

    /** Writes the command as one packet; -1 when the transport refuses it. */
    public static int send(Transport transport, BaseResponse command) throws Exception {
        ByteBuffer out = buffer();
        out.put((byte) command.getCommand());
        command.write(out);
        byte[] p = frame(0, out);
        return transport.write(p, p.length) < 0 ? -1 : p.length;
    }
}

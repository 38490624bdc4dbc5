/*
 * PacketReader fills these fields for each packet. isDuplicate compares all three fields, and copy
 * takes all three from another header.
 */
package com.evrotec.nurapi;

public class PacketHeader {
    public int flags;
    /** Payload bytes, CRC not counted. */
    public int length;
    public int crc;

    public boolean isDuplicate(PacketHeader h) {
        return h.flags == flags && h.length == length && h.crc == crc;
    }

    public void copy(PacketHeader h) {
        flags = h.flags;
        length = h.length;
        crc = h.crc;
    }
}

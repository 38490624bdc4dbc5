/*
 * Computes a one-byte CRC-8 over a byte array, using a 256-entry lookup table that is filled once
 * when the class loads.
 */
package com.bbpos.simplyprint;

final class ChecksumCalculator {
    private static final char[] CRC_TABLE = new char[256];

    static {
        // CRC-8, polynomial x^8 + x^2 + x + 1
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int bit = 0; bit < 8; bit++) crc = ((crc & 0x80) != 0 ? crc << 1 ^ 0x07 : crc << 1) & 0xFF;
            CRC_TABLE[i] = (char) crc;
        }
    }

    protected static byte checksum(byte[] data) {
        char checksum = 0;
        for (int i=0; i<data.length; i++) {
            // Each step indexes the table with the running CRC xor the next byte masked to 0–255,
            // so signed bytes never give a negative index; the CRC starts at 0.
            checksum = (char)(CRC_TABLE[checksum ^ (data[i] & 0xFF)]);
        }
        return (byte) checksum;
    }
}

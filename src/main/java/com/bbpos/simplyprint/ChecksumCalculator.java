package com.bbpos.simplyprint;

final class ChecksumCalculator {
    private static final char[] CRC_TABLE = {};

    protected static byte checksum(byte[] data) {
        char checksum = 0;
        for (int i=0; i<data.length; i++) {
            checksum = (char)(CRC_TABLE[checksum ^ (data[i] & 0xFF)]);
        }
        return (byte) checksum;
    }
}

package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** One read of a tag in an inventory stream event. */
public class InventoryTag {
    private final int rssi, scaledRssi, timestamp, freq, antennaId;
    private final String epc;

    /** rssi (signed byte), scaled RSSI 0-100, ms since the stream started (16 bits), kHz (32), antenna, EPC length and EPC. */
    InventoryTag(ByteBuffer in) {
        rssi = in.get();
        scaledRssi = in.get() & 0xFF;
        timestamp = in.getShort() & 0xFFFF;
        freq = in.getInt();
        antennaId = in.get() & 0xFF;
        byte[] e = new byte[in.get() & 0xFF];
        in.get(e);
        epc = ReaderApi.toHex(e);
    }

    public int getRssi() {
        return rssi;
    }

    public int getScaledRssi() {
        return scaledRssi;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public int getFreq() {
        return freq;
    }

    public int getAntennaId() {
        return antennaId;
    }

    @Override
    public String toString() {
        return epc;
    }
}

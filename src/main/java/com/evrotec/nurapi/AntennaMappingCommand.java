/*
 * Parses the reader's answer to the antenna-mapping request into AntennaInfo objects that
 * getResult hands out.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Data: the antenna count, then each antenna's index byte and name. */
public class AntennaMappingCommand extends BaseResponse {
    /**
     * Empty until parse runs, so getResult never returns null.
     */
    private AntennaInfo[] antennas = new AntennaInfo[0];

    public AntennaMappingCommand() {
        super(11);
    }

    public AntennaInfo[] getResult() {
        return antennas;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        ByteBuffer in = ByteUtils.wrap(payload, off, len);
        // The count byte is read unsigned, allowing 0 to 255 antennas; each name is read up to
        // where ByteUtils.getString ends it.
        antennas = new AntennaInfo[in.get() & 0xFF];
        for (int i = 0; i < antennas.length; i++) {
            antennas[i] = new AntennaInfo();
            antennas[i].index = in.get() & 0xFF;
            antennas[i].name = ByteUtils.getString(in);
        }
    }
}

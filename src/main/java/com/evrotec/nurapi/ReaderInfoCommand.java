/*
 * Command 9; the reply is parsed into a TagInfo kept by the instance.
 */
package com.evrotec.nurapi;

import java.nio.ByteBuffer;

/** Data: name, serial and alternative serial, as ByteUtils strings. */
public class ReaderInfoCommand extends BaseResponse {
    private final TagInfo info = new TagInfo();

    public ReaderInfoCommand() {
        super(9);
    }

    public TagInfo getResult() {
        return info;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        // The three strings are read in order, each as a length byte followed by its bytes. A
        // reply that is too short throws BufferUnderflowException.
        ByteBuffer in = ByteUtils.wrap(payload, off, len);
        info.name = ByteUtils.getString(in);
        info.serial = ByteUtils.getString(in);
        info.altSerial = ByteUtils.getString(in);
    }
}

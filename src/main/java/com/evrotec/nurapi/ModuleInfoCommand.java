/*
 * Command 3; the first data byte of the reply becomes ModuleInfo.mode.
 */
package com.evrotec.nurapi;

public class ModuleInfoCommand extends BaseResponse {
    private final ModuleInfo info = new ModuleInfo();

    public ModuleInfoCommand() {
        super(3);
    }

    public ModuleInfo getResult() {
        return info;
    }

    @Override
    public void parse(byte[] payload, int off, int len) {
        // Only that one byte is read; any further reply bytes are ignored.
        info.mode = ByteUtils.readByte(payload, off);
    }
}

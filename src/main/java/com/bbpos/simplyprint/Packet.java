package com.bbpos.simplyprint;

/** A packet of the printer protocol: a command byte, an option byte and, in subclasses, data. */
abstract class Packet {
    private final byte command;
    private final byte option;

    protected Packet(byte command, byte option) {
        this.command = command;
        this.option = option;
    }

    protected final byte getCommand() {
        return command;
    }

    protected final byte getOption() {
        return option;
    }

    protected abstract byte[] encode();

    protected abstract Packet copy();
}

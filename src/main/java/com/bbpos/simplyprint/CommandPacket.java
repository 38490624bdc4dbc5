/*
 * A packet that carries a command byte, an option byte and a payload array. Encoding, copying and
 * equality all work on that payload reference.
 */
package com.bbpos.simplyprint;

final class CommandPacket extends Packet {
    private byte[] data;

    /**
     * With this form the option byte defaults to 0.
     */
    protected CommandPacket(byte command, byte[] data) {
        super(command, (byte) 0);
        this.data = data;
    }

    protected CommandPacket(byte command, byte option, byte[] data) {
        super(command, option);
        this.data = data;
    }

    @Override
    protected final byte[] encode() {
        return PacketUtil.buildPacket(getCommand(), getOption(), data);
    }

    protected final byte[] getData() {
        return data;
    }

    @Override
    protected final Packet copy() {
        // The copy refers to the same data array, so a change to the bytes of one shows in the
        // other.
        return new CommandPacket(getCommand(), getOption(), data);
    }

    @Override
    protected final Object clone() throws CloneNotSupportedException {
        return copy();
    }

    /**
     * Equality compares the command and the payload bytes but not the option. Two null payloads
     * are equal. If only one payload is null, reading its length throws a NullPointerException
     * inside the try, which returns false.
     */
    @Override
    public final boolean equals(Object object){
        if (object instanceof CommandPacket) {
            CommandPacket other = (CommandPacket) object;
            if (other.getCommand() == getCommand()) {
                if (other.data == null && data == null) {
                    return true;
                }
                try {
                    if (other.data.length == data.length) {
                        for (int i = 0; i < data.length; i++) {
                            if (other.data[i] != data[i]) {
                                return false;
                            }
                        }
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
            }
        }
        return false;
    }
}

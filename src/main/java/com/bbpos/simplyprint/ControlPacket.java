package com.bbpos.simplyprint;

/** A packet without data: acknowledgements, refusals and notices (options -16 to -10), aborts. */
final class ControlPacket extends Packet {
    protected ControlPacket(byte command, byte option) {
        super(command, option);
    }

    @Override
    protected final byte[] encode() {
        return PacketUtil.buildPacket(getCommand(), getOption(), null);
    }

    @Override
    protected final Packet copy() {
        return new ControlPacket(getCommand(), getOption());
    }
}

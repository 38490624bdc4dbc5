package com.bbpos.simplyprint;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Arrays;

/** Framing: command, option, data length (2 bytes, big-endian), data, checksum of all before it. */
final class PacketUtil {
    static SimplyPrintController controller;
    /** The printer last connected, the one a reconnect goes back to. */
    static BluetoothDevice device;

    static byte[] buildPacket(byte command, byte option, byte[] data) {
        int n = data == null ? 0 : data.length;
        byte[] packet = new byte[n + 5];
        packet[0] = command;
        packet[1] = option;
        packet[2] = (byte) (n >> 8);
        packet[3] = (byte) n;
        if (n > 0) System.arraycopy(data, 0, packet, 4, n);
        packet[n + 4] = ChecksumCalculator.checksum(Arrays.copyOf(packet, n + 4));
        return packet;
    }

    /** An empty address stands for the printer last connected. */
    static BluetoothDevice resolveDevice(String address) {
        return address.isEmpty() ? device : BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
    }

    /** Hands a packet read from the printer to the controller: a control packet or a response. */
    static void dispatch(byte[] packet) {
        int n = packet.length - 5;
        byte option = packet[1];
        if (ChecksumCalculator.checksum(Arrays.copyOf(packet, n + 4)) != packet[n + 4]) {
            controller.notifyError(SimplyPrintController.Error.CRC_ERROR);
        } else if (option >= -16 && option <= -10) {
            controller.handleControlResponse(new ControlPacket(packet[0], option));
        } else {
            controller.handleResponse(new CommandPacket(packet[0], option, Arrays.copyOfRange(packet, 4, n + 4)));
        }
    }
}

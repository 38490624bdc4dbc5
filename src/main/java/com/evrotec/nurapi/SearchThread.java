/*
 * Within one socket, each pass reframes the command, sends it and adds replies to results until a
 * receive times out. The do-while always makes at least one pass and repeats only while running is
 * still true afterwards.
 */
package com.evrotec.nurapi;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Sends the search request by UDP to ReaderApi.getAddress(), port 4333, and collects the readers
 * that answer within 2 s. While running is set it searches again until cleared.
 */
public class SearchThread implements Runnable {
    private final ReaderApi api;
    private final DeviceSearchCommand command;
    private final ArrayList<DeviceInfo> results = new ArrayList<>();
    /**
     * volatile, so a change made by another thread is seen at the loop test; clearing it makes the
     * current pass the last.
     */
    private volatile boolean running;

    public SearchThread(ReaderApi api, DeviceSearchCommand command) {
        this.api = api;
        this.command = command;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public ArrayList<DeviceInfo> getResults() {
        return results;
    }

    @Override
    public void run() {
        // try-with-resources closes the socket on every exit, including a failure.
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setBroadcast(true);
            // Each receive waits at most 2 s, and a timeout ends the current pass.
            socket.setSoTimeout(2000);
            do {
                ByteBuffer out = ByteUtils.buffer();
                out.put((byte) command.getCommand());
                command.write(out);
                byte[] p = ByteUtils.frame(0, out);
                socket.send(new DatagramPacket(p, p.length, InetAddress.getByName(api.getAddress()), 4333));
                try {
                    while (true) {
                        DatagramPacket in = new DatagramPacket(new byte[1024], 1024);
                        socket.receive(in);
                        // 11 bytes is the minimum: 6 header bytes, a code byte, a status byte, a
                        // name-length byte and 2 CRC bytes.
                        if (in.getLength() < 11) continue;
                        DeviceInfo d = new DeviceInfo();
                        d.address = in.getAddress().getHostAddress();
                        // The name starts at offset 8, after the header, code and status. The
                        // window length is the total minus those 8 bytes and the 2 CRC bytes.
                        d.name = ByteUtils.getString(ByteUtils.wrap(in.getData(), 8, in.getLength() - 10));
                        results.add(d);
                    }
                } catch (SocketTimeoutException done) {
                }
            } while (running);
        } catch (Exception e) {
            // Any other failure, for example an unresolvable address from getByName, ends the
            // whole search and is logged.
            api.logError("Device search failed: " + e.getMessage());
        }
    }
}

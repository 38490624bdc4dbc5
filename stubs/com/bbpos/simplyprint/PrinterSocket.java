/*
 * Stand-in for the Bluetooth classic (RFCOMM) socket to a BBPOS SimplyPrint receipt printer and for
 * the printer at its end (a device; no radio or printer here). It answers the packets written to it
 * (framing in PacketUtil): a packet that fails its checksum or that it doesn't know is refused
 * (option -15); others are acknowledged (-16). Print chunks (command 94) are printed in order: each
 * taken chunk is answered with its count and index, and after the last one the printer answers the
 * result (option 1: SUCCESS, or WRONG_CMD for a chunk out of order). Command 82 (print range) is
 * answered. printed() gives what the printer has printed; restart() switches it off and on, which
 * drops its link.
 */
package com.bbpos.simplyprint;

import android.bluetooth.BluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

final class PrinterSocket {
    private static final ByteArrayOutputStream paper = new ByteArrayOutputStream();
    private static PrinterSocket current;
    private final BluetoothDevice device;
    private final LinkedBlockingQueue<byte[]> answers = new LinkedBlockingQueue<>();
    private final ByteArrayOutputStream received = new ByteArrayOutputStream(), job = new ByteArrayOutputStream();
    private volatile boolean closed;
    private int lastIndex;
    private byte[] answer = {};
    private int pos;

    PrinterSocket(BluetoothDevice device) {
        this.device = device;
    }

    static synchronized byte[] printed() {
        return paper.toByteArray();
    }

    static synchronized void restart() {
        if (current != null) current.close();
    }

    void connect() throws IOException {
        if (device == null) throw new IOException("No printer");
        synchronized (PrinterSocket.class) {
            current = this;
        }
    }

    void close() {
        closed = true;
        answers.add(new byte[0]);
    }

    InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                try {
                    while (pos == answer.length) {
                        if (closed && answers.isEmpty() || (answer = answers.take()).length == 0) return -1;
                        pos = 0;
                    }
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                return answer[pos++] & 0xFF;
            }
        };
    }

    OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                if (closed) throw new IOException("Link closed");
                received.write(b);
                byte[] p = received.toByteArray();
                if (p.length >= 4 && p.length == ((p[2] & 0xFF) << 8 | p[3] & 0xFF) + 5) {
                    received.reset();
                    take(p);
                }
            }
        };
    }

    private void take(byte[] p) {
        byte command = p[0];
        int n = p.length - 5;
        if (ChecksumCalculator.checksum(Arrays.copyOf(p, n + 4)) != p[n + 4] || (command != 94 && command != 82) || n < 3 || p[5] != 17) {
            reply(command, -15, null);
            return;
        }
        reply(command, -16, null);
        if (command == 82) {
            reply(command, 0, null);
            return;
        }
        int count = p[7] & 0xFF, index = p[8] & 0xFF;
        if (index == 1) job.reset();
        boolean inOrder = index == 1 || index == lastIndex + 1;
        lastIndex = index;
        job.write(p, 11, n - 7);
        reply(command, 0, new byte[] {(byte) count, (byte) index});
        if (!inOrder) {
            reply(command, 1, new byte[] {(byte) SimplyPrintController.PrinterResult.WRONG_CMD.ordinal()});
        } else if (index == count) {
            synchronized (PrinterSocket.class) {
                paper.write(job.toByteArray(), 0, job.size());
            }
            reply(command, 1, new byte[] {(byte) SimplyPrintController.PrinterResult.SUCCESS.ordinal()});
        }
    }

    private void reply(byte command, int option, byte[] data) {
        answers.add(PacketUtil.buildPacket(command, (byte) option, data));
    }
}

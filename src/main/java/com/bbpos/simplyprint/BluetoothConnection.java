package com.bbpos.simplyprint;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Arrays;

/**
 * The Bluetooth classic link to the printer. One command is out at a time; the printer's packets
 * are read on the link's thread and handed to the controller. A link that drops is connected
 * again (ReconnectTask); a printer that leaves a command unacknowledged for ANSWER_TIMEOUT ms is
 * disconnected (StopTask).
 */
final class BluetoothConnection {
    private static final long ANSWER_TIMEOUT = 10000;
    private final SimplyPrintController controller;
    private final Handler handler;
    private final StopTask stopTask = new StopTask(this);
    private volatile PrinterSocket socket;
    private volatile Packet pending;
    private volatile byte lastCommand;
    volatile boolean shouldReconnect;

    BluetoothConnection(Context context, SimplyPrintController controller) {
        this.controller = controller;
        handler = new Handler(context.getMainLooper());
    }

    void connect(final BluetoothDevice device) {
        PacketUtil.device = device;
        shouldReconnect = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                reconnect(device);
            }
        }).start();
    }

    /** Opens the link and reads from it until it closes; gives up (disconnects) if it can't open. */
    void reconnect(BluetoothDevice device) {
        PrinterSocket s = new PrinterSocket(device);
        try {
            s.connect();
        } catch (IOException e) {
            s.close();
            controller.notifyError(SimplyPrintController.Error.FAIL_TO_START_BTV2);
            disconnect();
            return;
        }
        socket = s;
        controller.notifyDeviceConnected(device);
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                byte[] head = new byte[4];
                in.readFully(head);
                byte[] packet = Arrays.copyOf(head, ((head[2] & 0xFF) << 8 | head[3] & 0xFF) + 5);
                in.readFully(packet, 4, packet.length - 4);
                PacketUtil.dispatch(packet);
            }
        } catch (IOException e) {
            if (shouldReconnect && socket == s) {
                s.close();
                pending = null;
                new Thread(new ReconnectTask(this)).start();
            }
        }
    }

    void disconnect() {
        shouldReconnect = false;
        handler.removeCallbacks(stopTask);
        pending = null;
        PrinterSocket s = socket;
        socket = null;
        if (s != null) s.close();
        controller.notifyDisconnected();
    }

    /** False while the link is not open or a command waits for its response. */
    boolean send(Packet packet) {
        PrinterSocket s = socket;
        if (s == null || (packet instanceof CommandPacket && pending != null)) return false;
        if (packet instanceof CommandPacket) {
            pending = packet.copy();
            lastCommand = packet.getCommand();
            handler.postDelayed(stopTask, ANSWER_TIMEOUT);
        }
        try {
            s.getOutputStream().write(packet.encode());
            return true;
        } catch (IOException e) {
            pending = null;
            return false;
        }
    }

    void onResponseReceived() {
        pending = null;
        handler.removeCallbacks(stopTask);
    }

    void onAcknowledged() {
        handler.removeCallbacks(stopTask);
    }

    byte getLastCommand() {
        return lastCommand;
    }

    /** A refusal, timeout or other notice ends the pending command; battery warnings (-11, -10) don't. */
    void handleControlPacket(ControlPacket packet) {
        if (packet.getOption() != -11 && packet.getOption() != -10) {
            pending = null;
            handler.removeCallbacks(stopTask);
        }
    }
}

/*
 * Runnable that waits one second and then, if the connection's shouldReconnect flag is still set,
 * asks the connection to reconnect.
 */
package com.bbpos.simplyprint;

final class ReconnectTask implements Runnable {
    private BluetoothConnection connection;

    ReconnectTask(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        // wait a second before trying again
        try {
            // An interruption only cuts the wait short; the flag check still runs.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        if (connection.shouldReconnect) {
            connection.reconnect(PacketUtil.resolveDevice(""));
        }
    }
}

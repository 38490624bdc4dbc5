/*
 * Runnable that disconnects the given Bluetooth connection when it runs.
 */
package com.bbpos.simplyprint;

final class StopTask implements Runnable {
    private BluetoothConnection connection;

    StopTask(BluetoothConnection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.disconnect();
    }
}

/*
 * Subclasses call connect with an id, then react to the reader through the listener methods, which
 * do nothing here by default. Each subclass must implement fail, and reader errors also end up
 * there. The overridden finish disconnects the reader before passing the result up, so every exit
 * through finish releases the connection.
 */
package com.peltarix.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.bbpos.bbdevice.BBDeviceController;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A Mswipe screen that drives the card reader: finds the reader by its Bluetooth address, or by the
 * name of a paired device, connects it, and disconnects it when the screen returns its result.
 */
abstract class ReaderActivity extends MswipeActivity implements BBDeviceController.BBDeviceControllerListener {
    /**
     * Stays null until connect finds a device, so finish and the subclass callbacks check it
     * first.
     */
    protected BBDeviceController reader;

    protected void connect(String deviceId) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = null;
        // checkBluetoothAddress accepts only upper-case hex, so an id such as 00:1a:7d:da:71:13 is
        // upper-cased before the check and the lookup.
        if (adapter != null && deviceId != null && BluetoothAdapter.checkBluetoothAddress(deviceId.toUpperCase())) {
            device = adapter.getRemoteDevice(deviceId.toUpperCase());
        } else if (adapter != null && deviceId != null) {
            for (BluetoothDevice bonded : adapter.getBondedDevices())
                if (deviceId.equalsIgnoreCase(bonded.getName())) device = bonded;
        }
        // Reached with a null adapter, a null id or no matching device; the reader is then never
        // created.
        if (device == null) {
            fail("card reader " + deviceId + " is not paired");
            return;
        }
        reader = BBDeviceController.getInstance(this, this);
        reader.connectBT(device);
    }

    protected abstract void fail(String message);

    @Override
    protected void finish(boolean status, String statusMessage, Serializable responseCode, Intent result) {
        if (reader != null) reader.disconnectBT();
        super.finish(status, statusMessage, responseCode, result);
    }

    /**
     * Every reader error ends the screen through the subclass's fail.
     */
    @Override
    public void onError(BBDeviceController.Error error, String message) {
        fail("card reader error " + error + ": " + message);
    }

    @Override
    public void onBTDisconnected() {
    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {
    }

    @Override
    public void onReturnCheckCardResult(BBDeviceController.CheckCardResult result, Hashtable<String, String> cardData) {
    }

    @Override
    public void onRequestOnlineProcess(String tlv) {
    }

    @Override
    public void onReturnTransactionResult(BBDeviceController.TransactionResult result) {
    }
}

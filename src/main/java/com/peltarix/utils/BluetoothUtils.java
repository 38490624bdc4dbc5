/*
 * Static Bluetooth helpers: a case-insensitive lookup among bonded devices and a shortcut to the
 * system Bluetooth settings screen.
 */
package com.peltarix.utils;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.provider.Settings;

public class BluetoothUtils {

    /** @return whether a bonded device has that name or address */
    public static boolean isDevicePaired(String deviceId) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter means the device has no Bluetooth; then nothing counts as paired.
        if (adapter == null || adapter.getBondedDevices() == null) {
            return false;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            // deviceId must not be null; a device with a null name simply fails that comparison.
            if (deviceId.equalsIgnoreCase(device.getName()) || deviceId.equalsIgnoreCase(device.getAddress())) {
                return true;
            }
        }
        return false;
    }

    public static void bluetoothSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }
}

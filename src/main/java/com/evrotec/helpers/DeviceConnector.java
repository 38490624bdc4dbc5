package com.evrotec.helpers;

import android.content.Context;

import com.evrotec.nurapi.BleTransport;
import com.evrotec.nurapi.ConnectionSpec;
import com.evrotec.nurapi.NurApi;

/**
 * Finds the reader with the given serial number or Bluetooth MAC among the readers in range and
 * hands its connection spec to the listener, or tells it that none was found.
 */
public class DeviceConnector {
    private final String serial, mac;
    private ConnectionListener listener;

    public DeviceConnector(Context context, NurApi api, String serial, String mac, int typeMask) {
        this.serial = serial;
        this.mac = mac;
    }

    public void setConnectionListener(ConnectionListener listener) {
        this.listener = listener;
    }

    public void start() {
        for (String found : BleTransport.scan()) {
            ConnectionSpec spec = new ConnectionSpec(found);
            if (mac != null ? mac.equalsIgnoreCase(spec.getAddress()) : spec.getPart("serial", "").equals(serial)) {
                listener.onDeviceFound(spec);
                return;
            }
        }
        listener.onNotFound();
    }

    public interface ConnectionListener {
        void onDeviceFound(ConnectionSpec spec);

        void onBondState(boolean isBonded);

        default void onNotFound() {
        }
    }
}

/*
 * Starts a barcode read on the reader's accessory. An event handler registered once in the
 * constructor turns the accessory's answer into a status text, the barcode and a read flag for the
 * listener.
 */
package com.evrotec.helpers;

import com.evrotec.nurapi.AccessoryApi;
import com.evrotec.nurapi.ByteUtils;
import com.evrotec.nurapi.NurApi;

import java.nio.ByteBuffer;

/** Reads a barcode with the reader's accessory; the result comes back as the accessory's event. */
public class BarcodeController {
    private final AccessoryApi accessory;
    private BarcodeScanListener listener;

    public BarcodeController(NurApi api, AccessoryApi accessory) {
        this.accessory = accessory;
        api.addEventHandler(event -> {
            // Other commands, and events that come while no listener is set, are dropped.
            if (event.command != AccessoryApi.BARCODE_EVENT || listener == null) return;
            ByteBuffer in = ByteUtils.wrap(event.data, 0, event.data.length);
            boolean read = in.get() == 0;
            // The barcode is the string after the result byte; a failed read still passes whatever
            // that string holds.
            listener.onScanResult(read ? "Barcode scanned" : "No barcode read", ByteUtils.getString(in), read);
        });
    }

    public void setScanListener(BarcodeScanListener listener) {
        this.listener = listener;
    }

    public void startScan() throws Exception {
        accessory.readBarcodeAsync();
    }

    public interface BarcodeScanListener {
        void onScanResult(String status, String barcode, Boolean isScanned);
    }
}

package com.peltarix.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;


import java.util.Hashtable;

/**
 * Verifies the card reader of the launching intent (request 1002, extra "deviceid"): connects to it
 * and reads its device information. A reader that answers is the app's verified reader from then on
 * (its id and the time are kept); responseCode is CONNECTED, or NOT_CONNECTED with the reason.
 */
public class MswipeVerifyDeviceActivity extends ReaderActivity {

    public enum STATUS { CONNECTED, NOT_CONNECTED }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connect(getIntent().getStringExtra("deviceid"));
    }

    @Override
    public void onBTConnected(BluetoothDevice device) {
        reader.getDeviceInfo();
    }

    @Override
    public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {
        preferences().putString("validMswipeDeviceId", getIntent().getStringExtra("deviceid"));
        preferences().putString("mswipeDeviceVerifiedTime", String.valueOf(System.currentTimeMillis()));
        finish(true, "device connected (serial " + deviceInfo.get("serialNumber") + ")", STATUS.CONNECTED, new Intent());
    }

    @Override
    protected void fail(String message) {
        finish(false, message, STATUS.NOT_CONNECTED, new Intent());
    }
}

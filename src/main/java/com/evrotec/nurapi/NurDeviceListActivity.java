/*
 * Each list row holds a full spec string. It is parsed back through ConnectionSpec only for
 * display, and the raw string is what a tap returns.
 */
package com.evrotec.nurapi;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvitor.logistics.app.R;
import com.norrelix.nurapi.R$id;
import com.norrelix.nurapi.R$layout;
import com.norrelix.nurapi.R$string;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader picker: the paired Bluetooth devices, then the readers in range and Smart Pair. The
 * one tapped is returned as the connection spec in the SPECSTR extra.
 */
public class NurDeviceListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R$layout.device_list);
        ((TextView) findViewById(R$id.title_devices)).setText(R$string.select_device);
        // found is a new list, so the Smart Pair entry is appended without touching the list that
        // scan() returned.
        ArrayList<String> paired = new ArrayList<>(), found = new ArrayList<>(BleTransport.scan());
        // getDefaultAdapter() returns null on devices without Bluetooth. In that case, or when
        // Bluetooth is off, the paired list stays empty.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        if (bt != null && bt.isEnabled())
            for (BluetoothDevice d : bt.getBondedDevices()) paired.add("type=BLE;addr=" + d.getAddress() + ";name=" + d.getName());
        // This entry is always last in the second list. Its type part makes
        // ConnectionSpec.createTransport choose NurApiSmartPairAutoConnect, and its addr is the
        // literal SMARTPAIR.
        found.add("type=SMARTPAIR;addr=SMARTPAIR;name=" + getString(R.string.smartpair));
        show(R$id.paired, paired);
        show(R$id.new_devices, found);
        // scan() has already returned its list above, so the progress indicator is hidden straight
        // away.
        findViewById(R$id.scan_progress).setVisibility(View.GONE);
        // Cancel finishes without setResult, so the caller receives the default canceled result
        // and no extra.
        findViewById(R$id.btn_cancel).setOnClickListener(v -> finish());
    }

    private void show(int listId, List<String> specs) {
        ListView list = findViewById(listId);
        list.setAdapter(new ArrayAdapter<String>(this, R$layout.device_element, R$id.name, specs) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                view = super.getView(position, view, parent);
                // The spec is parsed for each row as it is drawn; a missing name or rssi part
                // shows as empty text.
                ConnectionSpec cs = new ConnectionSpec(specs.get(position));
                ((TextView) view.findViewById(R$id.name)).setText(cs.getPart("name", ""));
                ((TextView) view.findViewById(R$id.address)).setText(cs.getAddress());
                ((TextView) view.findViewById(R$id.rssi)).setText(cs.getPart("rssi", ""));
                return view;
            }
        });
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The whole spec string is returned, not only the address, so the caller can rebuild a
            // ConnectionSpec from it.
            setResult(RESULT_OK, new Intent().putExtra("SPECSTR", specs.get(position)));
            finish();
        });
    }
}

/*
 * Drives the RFID scanner module through the JavaScript bridge, with the reader's tags and barcode
 * set by system properties. The tests cover connecting by serial number, by MAC address or through
 * the picker screen; radio settings; inventory scans; battery info; and barcode scanning. Each
 * test boots the app, makes calls with the call helper, and uses has to poll for an expected line,
 * because events and some callbacks reach JavaScript after the call returns. PlayExample.boot
 * stops the previous test's server before starting a new one.
 */
package com.alvitor.logistics.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.evrotec.nurapi.BleTransport;
import com.facebook.react.bridge.CatalystInstance;
import com.norrelix.smartpair.SmartPairConnActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RfidScannerTest {
    /**
     * EPC is the single tag the reader is set to report.
     */
    private static final String M = "FkAlvitorRfidScanner", EPC = "E2000017221101441890ABCD";
    private final List<String> js = new CopyOnWriteArrayList<>();
    private CatalystInstance bridge;

    @Before
    public void boot() throws Exception {
        // Set before boot, so the values are in place before the app starts.
        System.setProperty("alvitor.rfid.tags", EPC);
        System.setProperty("alvitor.rfid.barcode", "6417182014563");
        bridge = PlayExample.boot(js::add);
    }

    private void call(String method, Object... args) throws Exception {
        // List.of throws NullPointerException on a null argument, so calls cannot pass null.
        PlayExample.call(bridge, js::add, M, method, List.of(args));
    }

    /** Waits (at most 10 s) for a line to JavaScript that starts with prefix. */
    private void has(String prefix) throws Exception {
        // Up to 100 rounds of 100 ms idling, about 10 s, stopping as soon as any line matches.
        for (int i = 0; i < 100 && js.stream().noneMatch(l -> l.startsWith(prefix)); i++) PlayExample.idle(100);
        // On failure the message lists every line received.
        assertTrue(js.toString(), js.stream().anyMatch(l -> l.startsWith(prefix)));
    }

    @Test
    public void connectsByMacAndSerialAndDisconnects() throws Exception {
        call("connectRFIDUsingSerialNumber", "SR9999");
        // An unknown serial number rejects with DEVICE_NOT_FOUND instead of resolving.
        has(M + ".connectRFIDUsingSerialNumber reject: {\"code\":\"DEVICE_NOT_FOUND\",\"message\":\"No reader with serial number SR9999\"}");
        call("connectRFIDUsingBluetoothMacAddress", BleTransport.MAC);
        has(M + ".connectRFIDUsingBluetoothMacAddress resolve: true");
        call("getDevice", "fn");
        has(M + ".getDevice callback: [\"NUR Stand-in (SR1001)\"]");
        // Cleared so the status event below must come from the five idled seconds, not from the
        // connect.
        js.clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        has("event RFID_DEVICE_STATUS: {\"isDeviceConnected\":true"); // the status refresh and keep-alive ping repeat
        call("disconnectRFID");
        call("isConnected", "fn");
        // After disconnecting, the status event reports no connection and an empty device name.
        has("event RFID_DEVICE_STATUS: {\"isDeviceConnected\":false,\"deviceName\":\"\"}");
        has(M + ".isConnected callback: [false]");
    }

    @Test
    public void pickerConnectsAndSmartPairScreenShowsAfterDisconnect() throws Exception {
        call("connectRFID");
        // Taps the entry in the picker screen that the connect call opened. That screen's result
        // completes the connection.
        PlayExample.tap(js::add, "Smart Pair");
        has("event RFID_DEVICE_STATUS: {\"isDeviceConnected\":true,\"deviceName\":\"NUR Stand-in (SR1001)\"}");
        call("disconnectRFID");
        Intent shown = null;
        // getNextStartedActivity removes each started screen as it is read, so other screens are
        // skipped. This polls for up to about 10 s for the smart-pair screen.
        for (int i = 0; i < 100 && (shown == null || !shown.getComponent().getClassName().equals(SmartPairConnActivity.class.getName())); i++, PlayExample.idle(100)) shown = shadowOf(PlayExample.activity).getNextStartedActivity();
        assertEquals(SmartPairConnActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void radioSettingsRoundTrip() throws Exception {
        call("connectRFIDUsingSerialNumber", BleTransport.SERIAL);
        call("setTxPower", 5);
        call("setRSSIFilter", -70, -30);
        call("setSession", 1);
        call("setRxSensitivity", 2);
        // Each getter's callback must echo the value set just above.
        for (String get : new String[]{"getTxPower", "getRSSIFilter", "getSession", "getRxSensitivity"}) call(get, "fn");
        has(M + ".getTxPower callback: [{\"txPower\":5}]");
        has(M + ".getRSSIFilter callback: [{\"min\":-70,\"max\":-30}]");
        has(M + ".getSession callback: [{\"session\":1}]");
        has(M + ".getRxSensitivity callback: [{\"rxSensitivity\":2}]");
    }

    @Test
    public void inventoryScanReportsTheReadersTags() throws Exception {
        call("connectRFIDUsingSerialNumber", BleTransport.SERIAL);
        // The expected tags map EPC to true.
        call("startExpectedInventoryScan", new JSONObject().put(EPC, true));
        has("event RFID_TAG_FOUND: {\"epc\":\"" + EPC + "\"");
        has("event RFID_LIST_UPDATE: {\"tags\":[{\"key\":\"" + EPC + "\"");
        has("event INVENTORY_STATUS: {\"elapsedSecs\":");
        call("stopInventoryScan");
        call("getFoundInventoryTags", "fn");
        has(M + ".getFoundInventoryTags callback: [[{\"key\":\"" + EPC + "\"");
        has("event RFID_INVENTORY_RUNNING_STATUS: {\"isInventoryRunning\":false}");
        call("clearInventoryReading");
        call("getInventoryStats", "fn");
        // After clearing, the stats show zero rounds and zero tags. call waits for the answer, so
        // the callback is the last line.
        assertTrue(js.get(js.size() - 1).endsWith("\"inventoryRounds\":0,\"tagsReadTotal\":0}]"));
    }

    @Test
    public void batteryInfoAnswersTheLevelOrTheError() throws Exception {
        call("connectRFIDUsingSerialNumber", BleTransport.SERIAL);
        // Two callback names are passed; the line shows that one of them received the level and
        // voltage text.
        call("batteryInfo", "onError", "onLevel");
        has(M + ".batteryInfo callback: [\"80%, 3900 mV\"]");
        call("disconnectRFID");
        call("batteryInfo", "onError", "onLevel");
        // Once disconnected, the callback receives the API error text instead of the level.
        has(M + ".batteryInfo callback: [\"NUR API error 4097: No transport\"]");
    }

    @Test
    public void barcodeScanAndMultiply() throws Exception {
        call("connectRFIDUsingSerialNumber", BleTransport.SERIAL);
        call("startBarcodeScan");
        has("event BAR_CODE_SCAN_EVENT: {\"statusMsg\":\"Barcode scanned\",\"result\":\"6417182014563\",\"isScanned\":true}");
        call("multiply", 6, 7);
        // The multiply promise resolves with 6 × 7 = 42.
        has(M + ".multiply resolve: 42");
    }
}

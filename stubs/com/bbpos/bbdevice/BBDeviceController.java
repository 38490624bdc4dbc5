/*
 * Stand-in for the BBPOS card reader SDK (the WisePad reader is a Bluetooth device, and its SDK is
 * not served): the calls the app makes, under the SDK's names. The reader connects to the Bluetooth
 * device it is given, tells its serial number (the device's name), reads one card, the chip card
 * whose number the setting alvitor.reader.card gives (default the public test number
 * 4111111111111111), asks for the online authorisation of the amount it was given, and ends the
 * transaction approved when the issuer's answer carries an issuer script, declined when it is empty.
 * Its answers come through the listener on the main thread, as the SDK's do.
 */
package com.bbpos.bbdevice;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class BBDeviceController {

    public enum CurrencyCharacter { RUPEE }

    public enum CheckCardResult { NONE, INSERTED_CARD }

    public enum TransactionResult { APPROVED, DECLINED, TERMINATED }

    public enum Error { COMM_LINK_UNINITIALIZED, DEVICE_BUSY }

    public interface BBDeviceControllerListener {
        void onBTConnected(BluetoothDevice device);
        void onBTDisconnected();
        void onReturnDeviceInfo(Hashtable<String, String> deviceInfo);
        void onReturnCheckCardResult(CheckCardResult result, Hashtable<String, String> cardData);
        void onRequestOnlineProcess(String tlv);
        void onReturnTransactionResult(TransactionResult result);
        void onError(Error error, String message);
    }

    private static BBDeviceController instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BBDeviceControllerListener listener;
    private BluetoothDevice device;
    private boolean cardInserted;

    public static synchronized BBDeviceController getInstance(Context context, BBDeviceControllerListener listener) {
        if (instance == null) instance = new BBDeviceController();
        instance.listener = listener;
        return instance;
    }

    public void connectBT(final BluetoothDevice device) {
        this.device = device;
        main.post(() -> listener.onBTConnected(device));
    }

    public void disconnectBT() {
        boolean wasConnected = device != null;
        device = null;
        cardInserted = false;
        if (wasConnected) main.post(() -> listener.onBTDisconnected());
    }

    private boolean connected() {
        if (device == null) main.post(() -> listener.onError(Error.COMM_LINK_UNINITIALIZED, "reader not connected"));
        return device != null;
    }

    public void getDeviceInfo() {
        if (!connected()) return;
        final Hashtable<String, String> info = new Hashtable<>();
        info.put("serialNumber", device.getName() != null ? device.getName() : device.getAddress());
        info.put("bID", device.getAddress());
        info.put("batteryLevel", "100");
        main.post(() -> listener.onReturnDeviceInfo(info));
    }

    /** Waits for a card: the test card is inserted at once. */
    public void checkCard(Hashtable<String, Object> data) {
        if (!connected()) return;
        String pan = System.getProperty("alvitor.reader.card", "4111111111111111");
        final Hashtable<String, String> card = new Hashtable<>();
        card.put("maskedPAN", pan.substring(0, 6) + "X".repeat(pan.length() - 10) + pan.substring(pan.length() - 4));
        card.put("expiryDate", "3012");
        card.put("cardholderName", "TEST CARD");
        cardInserted = true;
        main.post(() -> listener.onReturnCheckCardResult(CheckCardResult.INSERTED_CARD, card));
    }

    /** Starts the chip transaction for data's "amount": the card asks to go online (TLV: amount and masked PAN). */
    public void startEmv(Hashtable<String, Object> data) {
        if (!connected()) return;
        if (!cardInserted) {
            main.post(() -> listener.onError(Error.DEVICE_BUSY, "no card"));
            return;
        }
        final String tlv = "9F02" + String.valueOf(data.get("amount")) + "5A" + System.getProperty("alvitor.reader.card", "4111111111111111");
        main.post(() -> listener.onRequestOnlineProcess(tlv));
    }

    /** The issuer's answer: the card approves when it carries an issuer script, declines when it does not. */
    public void sendOnlineProcessResult(String tlv) {
        final TransactionResult result = tlv != null && tlv.length() > 0 ? TransactionResult.APPROVED : TransactionResult.DECLINED;
        cardInserted = false;
        main.post(() -> listener.onReturnTransactionResult(result));
    }
}

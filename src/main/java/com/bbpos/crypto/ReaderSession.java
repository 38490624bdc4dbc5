/*
 * Turns each reader callback into one generic event: each package-private method here calls event
 * with its own method name as a string and its arguments in order, and event hands them to the
 * single Listener given at construction. ReaderCallbackForwarder, built with this session, is what
 * calls those methods. Apart from the listener and the two static fields, the session keeps no
 * state, so events reach the listener in the order they arrive, on whatever thread delivers them.
 */
package com.bbpos.crypto;

import android.hardware.usb.UsbDevice;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The card-reader session: ReaderCallbackForwarder (the listener it gives the reader SDK) hands it
 * the reader's events in public terms, and it passes each on to its own listener, by the event's
 * name and values.
 */
public class ReaderSession {
    /** Whether the reader link is up, and the USB reader; the same for every session. */
    static boolean active;
    /**
     * Package-private and static, so they outlive any one session and any code in com.bbpos.crypto
     * may set them; no method of this class reads or writes them.
     */
    static UsbDevice usbDevice;

    /**
     * The one sink for every reader event: event is the method's name as a string, such as
     * "onBatteryLevel", and values are its arguments in declared order. Primitives are boxed (a
     * boolean arrives as Boolean, an int as Integer), and events that carry nothing give an empty
     * array.
     */
    public interface Listener {
        void onReaderEvent(String event, Object... values);
    }

    /**
     * Built during field initialisation with a reference to this session, before the constructor
     * body assigns listener; it is the object handed to the reader SDK, and package code reaches
     * it through this field.
     */
    final ReaderCallbackForwarder callbacks = new ReaderCallbackForwarder(this);
    private final Listener listener;

    /**
     * The listener is stored without a null check; a null one makes the first event throw
     * NullPointerException.
     */
    public ReaderSession(Listener listener) {
        this.listener = listener;
    }

    /**
     * Passes the varargs array straight through, so the listener gets the same Hashtable, list and
     * enum objects the forwarder passed, not copies.
     */
    private void event(String name, Object... values) {
        listener.onReaderEvent(name, values);
    }

    void onDeviceInfo(Hashtable<String, String> info) {
        event("onDeviceInfo", info);
    }

    void onNfcDataExchangeResult(boolean success, Hashtable<String, String> data) {
        event("onNfcDataExchangeResult", success, data);
    }

    /**
     * No values: the listener sees an empty array, not null.
     */
    void onRequestTerminalTime() {
        event("onRequestTerminalTime");
    }

    /**
     * The ResultTypes enums reach the listener as enum constants; only the name string tells
     * events apart.
     */
    void onError(ResultTypes.ErrorCode code, String message) {
        event("onError", code, message);
    }

    void onDisplayText(ResultTypes.DisplayMessage message) {
        event("onDisplayText", message);
    }

    void onCardCheckResult(ResultTypes.CardCheckResult result, Hashtable<String, String> data) {
        event("onCardCheckResult", result, data);
    }

    void onTransactionResult(ResultTypes.TransactionResult result, Hashtable<String, String> data) {
        event("onTransactionResult", result, data);
    }

    void onBatteryLevel(ResultTypes.BatteryLevel level) {
        event("onBatteryLevel", level);
    }

    void onSessionError(String type, String message) {
        event("onSessionError", type, message);
    }

    void onEvent(String event, Hashtable<String, Object> info) {
        event("onEvent", event, info);
    }

    void onTerminalSettingsMap(Hashtable<String, String> settings) {
        event("onTerminalSettingsMap", settings);
    }

    void onTerminalSettingRead(String key, String value) {
        event("onTerminalSettingRead", key, value);
    }

    void onUpdateTerminalSetting(String key) {
        event("onUpdateTerminalSetting", key);
    }

    void onTerminalSettingsData(Hashtable<String, Object> settings) {
        event("onTerminalSettingsData", settings);
    }

    void onReadTerminalSettings(Hashtable<String, Object> settings) {
        event("onReadTerminalSettings", settings);
    }

    void onNfcDetect(String cardType, Hashtable<String, Object> cardData) {
        event("onNfcDetect", cardType, cardData);
    }

    void onWaitingForCard(String cardType) {
        event("onWaitingForCard", cardType);
    }

    void onCapkDetail(CapkEntry capk) {
        event("onCapkDetail", capk);
    }

    void onCapkList(List<CapkEntry> capks) {
        event("onCapkList", capks);
    }

    void onCapkUpdateResult(boolean success) {
        event("onCapkUpdateResult", success);
    }

    void onCapkLocation(String locations) {
        event("onCapkLocation", locations);
    }

    /**
     * length is boxed to Integer; the three values arrive as success, apdu, length.
     */
    void onApduResult(boolean success, String apdu, int length) {
        event("onApduResult", success, apdu, length);
    }

    void onPowerOnIccResult(boolean success, String ksn, String atr, int atrLength) {
        event("onPowerOnIccResult", success, ksn, atr, atrLength);
    }

    void onPowerOffIccResult(boolean success) {
        event("onPowerOffIccResult", success);
    }

    void onEncryptPinResult(boolean success, Hashtable<String, String> data) {
        event("onEncryptPinResult", success, data);
    }

    void onEncryptDataResult(boolean success, Hashtable<String, String> data) {
        event("onEncryptDataResult", success, data);
    }

    void onKeyExchangeResult(boolean success, Hashtable<String, String> data) {
        event("onKeyExchangeResult", success, data);
    }

    void onEmvCardData(boolean success, String tags) {
        event("onEmvCardData", success, tags);
    }

    void onEmvCardNumber(boolean success, String tags) {
        event("onEmvCardNumber", success, tags);
    }

    void onEmvCardBalance(boolean success, String balance) {
        event("onEmvCardBalance", success, balance);
    }

    /**
     * The cast to Object keeps the String[] as one value; without it the array would itself become
     * the varargs array, and the listener would get each log line as a separate value.
     */
    void onEmvLoadLog(String[] logs) {
        event("onEmvLoadLog", (Object) logs);
    }

    void onEmvTransactionLog(String[] logs) {
        event("onEmvTransactionLog", (Object) logs);
    }

    void onEmvReportList(Hashtable<String, String> reports) {
        event("onEmvReportList", reports);
    }

    void onKsn(Hashtable<String, String> ksn) {
        event("onKsn", ksn);
    }

    void onViposExchangeApdu(String data) {
        event("onViposExchangeApdu", data);
    }

    /**
     * The keys stay Integer, unlike the String-keyed tables of the other events.
     */
    void onViposBatchExchangeApdu(Hashtable<Integer, String> data) {
        event("onViposBatchExchangeApdu", data);
    }

    void onSelectApplication(ArrayList<String> apps) {
        event("onSelectApplication", apps);
    }

    void onOnlineProcess(String tlv) {
        event("onOnlineProcess", tlv);
    }

    void onBatchData(String data) {
        event("onBatchData", data);
    }

    void onVerifyId(String data) {
        event("onVerifyId", data);
    }

    void onCancelCheckCardResult(boolean success) {
        event("onCancelCheckCardResult", success);
    }

    void onDeviceHere(boolean here) {
        event("onDeviceHere", here);
    }

    void onIntegrityCheckResult(boolean success) {
        event("onIntegrityCheckResult", success);
    }

    /**
     * Event names need not start with "on": this method and the set and reset methods below are
     * forwarded under their own method names too.
     */
    void handleTaggedResult(boolean success, Hashtable<String, String> data) {
        event("handleTaggedResult", success, data);
    }

    void setReversalData(String data) {
        event("setReversalData", data);
    }

    void setEmvReport(String report) {
        event("setEmvReport", report);
    }

    void resetAudio() {
        event("resetAudio");
    }

    void clearDeviceSession() {
        event("clearDeviceSession");
    }

    /**
     * These and the events below carry no values, so the listener can tell them apart only by
     * name.
     */
    void onUsbDisconnectedCleanup() {
        event("onUsbDisconnectedCleanup");
    }

    void onFinalConfirm() {
        event("onFinalConfirm");
    }

    void onPowerDown() {
        event("onPowerDown");
    }

    void onSetAmount() {
        event("onSetAmount");
    }

    void onAuxEvent() {
        event("onAuxEvent");
    }

    void onReversalDataDetected() {
        event("onReversalDataDetected");
    }

    void onBatchDataDetected() {
        event("onBatchDataDetected");
    }

    void onSessionStart() {
        event("onSessionStart");
    }

    void onPinEntryRequest() {
        event("onPinEntryRequest");
    }

    void onNoDeviceDetected() {
        event("onNoDeviceDetected");
    }

    void onClearDisplay() {
        event("onClearDisplay");
    }

    void onUsbConnected() {
        event("onUsbConnected");
    }

    void onOnlineProcessData() {
        event("onOnlineProcessData");
    }

    void onDisconnectedEvent() {
        event("onDisconnectedEvent");
    }

    void onSessionInitialized() {
        event("onSessionInitialized");
    }

    void onIdle() {
        event("onIdle");
    }
}

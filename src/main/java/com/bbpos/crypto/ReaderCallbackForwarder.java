/*
 * Turns callbacks from the aaa015zz.z3 listener into calls on one ReaderSession, so the session
 * sees reader events only in its own types. Most overrides hand their arguments straight to a
 * matching controller method. Library enums are first turned into ResultTypes values, either by a
 * switch here or by ResultMapper. Some overrides only write the no-op log or have empty bodies, so
 * those events stop here. The USB-loss and audio-failure paths also reset static ReaderSession
 * state (active, usbDevice) and the audio and device session before they notify the controller, so
 * the listener reacts to a session that is already torn down.
 */
package com.bbpos.crypto;

import android.bluetooth.BluetoothDevice;

import com.bbpos.bbdevice001.aaa015zz;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Translates low-level reader callbacks into public reader events.
 */
final class ReaderCallbackForwarder implements aaa015zz.z3 {
    /**
     * The session that receives every forwarded event. It is set once by the constructor and never
     * replaced here, so a null value makes the first forwarding callback throw
     * NullPointerException.
     */
    ReaderSession controller;
    /**
     * Set to true by g0, u and y, the plug, unplug and USB-connect callbacks. Nothing in this
     * class resets it to false or reads it, so once set it stays true for this forwarder's
     * lifetime.
     */
    boolean deviceEventSeen = false;

    /**
     * Keeps the given session without checking it. Every forwarding override below dereferences
     * it.
     */
    ReaderCallbackForwarder(ReaderSession controller) {
        this.controller = controller;
    }

    /**
     * Passes the device info map through unchanged. It is not copied, so later changes by either
     * side are visible to both.
     */
    @Override
    public void a(Hashtable<String, String> deviceInfo) {
        log("[onReturnDeviceInfo]");
        controller.onDeviceInfo(deviceInfo);
    }

    /**
     * Discards the success flag and the display strings. No controller method is called, so this
     * event has no effect.
     */
    @Override
    public void a0(boolean bSuccess, Hashtable<String, Object> displayStrings) {

    }

    /**
     * The body is only the no-op log call, so this connection event reaches no listener and
     * ignores the device argument.
     */
    @Override
    public void a1(BluetoothDevice device) {
        log("[onBTv2Connected]");
    }

    /**
     * Forwards the success flag and the result map unchanged to the session's NFC exchange
     * handler.
     */
    @Override
    public void b(boolean bSuccess, Hashtable<String, String> data) {
        log("[onReturnNfcDataExchangeResult]");
        controller.onNfcDataExchangeResult(bSuccess, data);
    }

    /**
     * Empty body; the event is dropped.
     */
    @Override
    public void b0() {

    }

    /**
     * Turns the library error into a ResultTypes.ErrorCode and reports it with the original
     * message.
     */
    @Override
    public void b1(aaa015zz.bbb052zz error, String message) {
        log("[onError]");
        // A switch on a null enum throws NullPointerException, so error must not be null.
        // Constants not listed fall to the default branch and are dropped without any controller
        // call.
        switch (error) {
            case CMD_NOT_AVAILABLE:
                controller.onError(ResultTypes.ErrorCode.CMD_NOT_AVAILABLE, message);
                break;
            // Two library codes both report as CMD_NOT_AVAILABLE, so listeners cannot tell "not
            // available" from "not supported".
            case CMD_NOT_SUPPORT:
                controller.onError(ResultTypes.ErrorCode.CMD_NOT_AVAILABLE, message);
                break;
            case COMM_ERROR:
                controller.onError(ResultTypes.ErrorCode.COMM_ERROR, message);
                break;
            case COMM_LINK_UNINITIALIZED:
                controller.onError(ResultTypes.ErrorCode.COMM_LINK_UNINITIALIZED, message);
                break;
            case CRC_ERROR:
                controller.onError(ResultTypes.ErrorCode.CRC_ERROR, message);
                break;
            case DEVICE_BUSY:
                controller.onError(ResultTypes.ErrorCode.DEVICE_BUSY, message);
                break;
            case INPUT_INVALID:
                controller.onError(ResultTypes.ErrorCode.INPUT_INVALID, message);
                break;
            case CASHBACK_NOT_SUPPORTED:
                controller.onError(ResultTypes.ErrorCode.CASHBACK_NOT_SUPPORTED, message);
                break;
            case INVALID_FUNCTION_IN_CURRENT_MODE:
                controller.onError(ResultTypes.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE, message);
                break;
            case TIMEOUT:
                controller.onError(ResultTypes.ErrorCode.TIMEOUT, message);
                break;
            case UNKNOWN:
                controller.onError(ResultTypes.ErrorCode.UNKNOWN, message);
                break;
            case VOLUME_WARNING_NOT_ACCEPTED:
                controller.onError(ResultTypes.ErrorCode.VOLUME_WARNING_NOT_ACCEPTED, message);
                break;
            // A wait for the device is reported as DEVICE_BUSY, the same code as a real busy
            // error.
            case WAITING_FOR_DEVICE:
                controller.onError(ResultTypes.ErrorCode.DEVICE_BUSY, message);
                break;
            // Audio start failure clears the static active flag and resets audio before reporting.
            // A listener that reacts to the error therefore sees the session already inactive.
            case FAIL_TO_START_AUDIO:
                ReaderSession.active = false;
                controller.resetAudio();
                controller.onError(ResultTypes.ErrorCode.FAIL_TO_START_AUDIO, message);
                break;
            // The three USB failure cases run the same teardown as the USB disconnect callback p:
            // clear active, drop the static USB device, reset audio, clear the device session.
            // Only then is the error reported, so handlers never see a stale usbDevice.
            case USB_DEVICE_NOT_FOUND:
                ReaderSession.active = false;
                ReaderSession.usbDevice = null;
                controller.resetAudio();
                controller.clearDeviceSession();
                controller.onError(ResultTypes.ErrorCode.USB_DEVICE_NOT_FOUND, message);
                break;
            case USB_DEVICE_PERMISSION_DENIED:
                ReaderSession.active = false;
                ReaderSession.usbDevice = null;
                controller.resetAudio();
                controller.clearDeviceSession();
                controller.onError(ResultTypes.ErrorCode.USB_DEVICE_PERMISSION_DENIED, message);
                break;
            case USB_NOT_SUPPORTED:
                ReaderSession.active = false;
                ReaderSession.usbDevice = null;
                controller.resetAudio();
                controller.clearDeviceSession();
                controller.onError(ResultTypes.ErrorCode.USB_NOT_SUPPORTED, message);
                break;
            case HARDWARE_NOT_SUPPORTED:
                controller.onError(ResultTypes.ErrorCode.HARDWARE_NOT_SUPPORTED, message);
                break;
            case TAMPER:
                controller.onError(ResultTypes.ErrorCode.TAMPER, message);
                break;
            case PCI_ERROR:
                controller.onError(ResultTypes.ErrorCode.PCI_ERROR, message);
                break;
            // Every constant not named above ends here with no report and no state change.
            default:
                break;
        }
    }

    /**
     * Forwards the reader's request for terminal time. The callback has no arguments, so the
     * session must supply the time itself.
     */
    @Override
    public void c() {
        log("[onRequestTerminalTime]");
        controller.onRequestTerminalTime();
    }

    /**
     * Only the no-op log, so the result flag is never reported.
     */
    @Override
    public void c0(boolean success) {
        log("[onReturnDisableInjectMasterKey]");
    }

    @Override
    public void c1(String first, String second) {
    }

    /**
     * Converts the whole settings map at once through ResultMapper and hands the converted result
     * to the session.
     */
    @Override
    public void d(Hashtable<String, aaa015zz.bbb068zz> settings) {
        controller.onTerminalSettingsMap(ResultMapper.mapTerminalSettingsMap(settings));
    }

    @Override
    public void d0(boolean bSuccess, Hashtable<String, Object> displayStrings) {

    }

    @Override
    public void d1(String value, boolean flag) {
    }

    /**
     * Forwards the final-confirm request; the answer must come back through the session.
     */
    @Override
    public void e() {
        log("[onRequestFinalConfirm]");
        controller.onFinalConfirm();
    }

    @Override
    public void e0() {
        log("[onSerialConnected]");
    }

    /**
     * Turns the library setting key into the session's key type with ResultMapper and passes the
     * read value through unchanged.
     */
    @Override
    public void e1(aaa015zz.bbb068zz setting, String value) {
        log("[onReturnReadTerminalSettingResult]");
        controller.onTerminalSettingRead(ResultMapper.mapTerminalSettingKey(setting), value);
    }

    /**
     * Forwards power-down with no arguments, and leaves static session state alone, unlike the USB
     * paths.
     */
    @Override
    public void f() {
        log("[onPowerDown]");
        controller.onPowerDown();
    }

    @Override
    public void f0() {
        log("[onPrintDataEnd]");
    }

    @Override
    public void f1(int index) {
        log("[onRequestDisplayAsterix]");
    }

    /**
     * Passes the CAPK update flag straight through.
     */
    @Override
    public void g(boolean bSuccess) {
        log("[onReturnUpdateCAPKResult]");
        controller.onCapkUpdateResult(bSuccess);
    }

    /**
     * Only sets deviceEventSeen; no controller method is called for a plug event.
     */
    @Override
    public void g0() {
        log("[onDevicePlugged]");
        deviceEventSeen = true;
    }

    /**
     * data should hold "atrLength" as a decimal integer. If that entry is missing or not a number,
     * the length in bytes of the "atr" hex string is used instead, or 0 when "atr" is missing. A
     * null map throws. Missing "atr" or "ksn" entries are passed on as null.
     */
    @Override
    public void g1(boolean bSuccess, Hashtable<String, String> data) {
        log("[onReturnPowerOnIccResult]");
        String atr = data.get("atr");
        int atrLength;
        try {
            // Integer.parseInt(null) throws NumberFormatException, so a missing key also falls
            // into the catch. For example, atr "3B6A00" with no "atrLength" entry gives 6 / 2 = 3.
            atrLength = Integer.parseInt(data.get("atrLength"));
        } catch (NumberFormatException e) {
            // Integer division rounds down, so an odd-length atr such as "3B6A0" gives 2.
            atrLength = atr == null ? 0 : atr.length() / 2;
        }
        // Read with Hashtable.get, so a missing "ksn" entry arrives at the controller as null.
        String hexString = data.get("ksn");

        controller.onPowerOnIccResult(bSuccess, hexString, atr, atrLength);
    }

    /**
     * Forwards the online-processing data string unchanged.
     */
    @Override
    public void h(String data) {
        log("[onRequestOnlineProcess]");
        controller.onOnlineProcess(data);
    }

    @Override
    public void h0() {
        log("[onSerialDisconnected]");
    }

    @Override
    public void h1(aaa015zz.bbb041zz type) {
    }

    /**
     * Forwards the amount request; the amount itself has to be supplied through the session.
     */
    @Override
    public void i() {
        log("[onRequestSetAmount]");
        controller.onSetAmount();
    }

    @Override
    public void i0(boolean bSuccess) {
        log("[onReturnAmountConfirmResult]");
    }

    @Override
    public void i1(String first, String second) {
    }

    /**
     * Passes the CAPK location string through unchanged.
     */
    @Override
    public void j(String locations) {
        log("[onReturnCAPKLocation]");
        controller.onCapkLocation(locations);
    }

    @Override
    public void j0(boolean bSuccess, Hashtable<String, aaa015zz.bbb068zz> settings) {

    }

    /**
     * The card type is converted by ResultMapper; the card data map is passed on without
     * conversion or copying.
     */
    @Override
    public void j1(aaa015zz.bbb058zz nfcCardType, Hashtable<String, Object> cardData) {
        log("[onReturnNfcDetectCardResult]");
        controller.onNfcDetect(ResultMapper.mapNfcCardType(nfcCardType), cardData);
    }

    /**
     * Passes the PIN encryption flag and result map through unchanged.
     */
    @Override
    public void k(boolean bSuccess, Hashtable<String, String> result) {
        log("[onReturnEncryptPinResult]");
        controller.onEncryptPinResult(bSuccess, result);
    }

    /**
     * Passes the log array through as-is; it is not copied.
     */
    @Override
    public void k0(String[] logs) {
        log("[onReturnEmvTransactionLog]");
        controller.onEmvTransactionLog(logs);
    }

    @Override
    public void k1(aaa015zz.bbb045zz type) {
    }

    /**
     * Forwards a no-argument event to onAuxEvent without logging first.
     */
    @Override
    public void l() {
        controller.onAuxEvent();
    }

    /**
     * The amount map is discarded; only the no-op log runs.
     */
    @Override
    public void l0(Hashtable<String, String> data) {
        log("[onReturnAmount]");
    }

    /**
     * Turns the library display message into the ResultTypes value with the same constant name and
     * asks the session to show it.
     */
    @Override
    public void l1(aaa015zz.bbb046zz message) {
        log("[onRequestDisplayText]");
        // This switch has no default branch, so a constant not listed leads to no display call. A
        // null message throws NullPointerException.
        switch (message) {
            case AMOUNT:
                controller.onDisplayText(ResultTypes.DisplayMessage.AMOUNT);
                break;
            case AMOUNT_OK_OR_NOT:
                controller.onDisplayText(ResultTypes.DisplayMessage.AMOUNT_OK_OR_NOT);
                break;
            case APPROVED:
                controller.onDisplayText(ResultTypes.DisplayMessage.APPROVED);
                break;
            case CALL_YOUR_BANK:
                controller.onDisplayText(ResultTypes.DisplayMessage.CALL_YOUR_BANK);
                break;
            case CANCEL_OR_ENTER:
                controller.onDisplayText(ResultTypes.DisplayMessage.CANCEL_OR_ENTER);
                break;
            case CAPK_LOADING_FAILED:
                controller.onDisplayText(ResultTypes.DisplayMessage.CAPK_LOADING_FAILED);
                break;
            case CARD_ERROR:
                controller.onDisplayText(ResultTypes.DisplayMessage.CARD_ERROR);
                break;
            case DECLINED:
                controller.onDisplayText(ResultTypes.DisplayMessage.DECLINED);
                break;
            case ENTER_AMOUNT:
                controller.onDisplayText(ResultTypes.DisplayMessage.ENTER_AMOUNT);
                break;
            case ENTER_PIN:
                controller.onDisplayText(ResultTypes.DisplayMessage.ENTER_PIN);
                break;
            case INCORRECT_PIN:
                controller.onDisplayText(ResultTypes.DisplayMessage.INCORRECT_PIN);
                break;
            case INSERT_CARD:
                controller.onDisplayText(ResultTypes.DisplayMessage.INSERT_CARD);
                break;
            case LAST_PIN_TRY:
                controller.onDisplayText(ResultTypes.DisplayMessage.LAST_PIN_TRY);
                break;
            case NOT_ACCEPTED:
                controller.onDisplayText(ResultTypes.DisplayMessage.NOT_ACCEPTED);
                break;
            case ONLINE_REQUIRED:
                controller.onDisplayText(ResultTypes.DisplayMessage.ONLINE_REQUIRED);
                break;
            case PIN_OK:
                controller.onDisplayText(ResultTypes.DisplayMessage.PIN_OK);
                break;
            case PLEASE_WAIT:
                controller.onDisplayText(ResultTypes.DisplayMessage.PLEASE_WAIT);
                break;
            case PRESENT_ONLY_ONE_CARD:
                controller.onDisplayText(ResultTypes.DisplayMessage.PRESENT_ONLY_ONE_CARD);
                break;
            case PROCESSING:
                controller.onDisplayText(ResultTypes.DisplayMessage.PROCESSING);
                break;
            case PROCESSING_ERROR:
                controller.onDisplayText(ResultTypes.DisplayMessage.PROCESSING_ERROR);
                break;
            case REFER_TO_YOUR_PAYMENT_DEVICE:
                controller.onDisplayText(ResultTypes.DisplayMessage.REFER_TO_YOUR_PAYMENT_DEVICE);
                break;
            case REMOVE_CARD:
                controller.onDisplayText(ResultTypes.DisplayMessage.REMOVE_CARD);
                break;
            case TRANSACTION_TERMINATED:
                controller.onDisplayText(ResultTypes.DisplayMessage.TRANSACTION_TERMINATED);
                break;
            case TRY_AGAIN:
                controller.onDisplayText(ResultTypes.DisplayMessage.TRY_AGAIN);
                break;
            case TRY_ANOTHER_INTERFACE:
                controller.onDisplayText(ResultTypes.DisplayMessage.TRY_ANOTHER_INTERFACE);
                break;
            case USE_CHIP_READER:
                controller.onDisplayText(ResultTypes.DisplayMessage.USE_CHIP_READER);
                break;
            case USE_MAG_STRIPE:
                controller.onDisplayText(ResultTypes.DisplayMessage.USE_MAG_STRIPE);
                break;
            case WELCOME:
                controller.onDisplayText(ResultTypes.DisplayMessage.WELCOME);
                break;
            case INSERT_OR_TAP_CARD:
                controller.onDisplayText(ResultTypes.DisplayMessage.INSERT_OR_TAP_CARD);
                break;
            case SELECT_ACCOUNT:
                controller.onDisplayText(ResultTypes.DisplayMessage.SELECT_ACCOUNT);
                break;
            case APPROVED_PLEASE_SIGN:
                controller.onDisplayText(ResultTypes.DisplayMessage.APPROVED_PLEASE_SIGN);
                break;
            case TAP_CARD_AGAIN:
                controller.onDisplayText(ResultTypes.DisplayMessage.TAP_CARD_AGAIN);
                break;
            case AUTHORISING:
                controller.onDisplayText(ResultTypes.DisplayMessage.AUTHORISING);
                break;
            case INSERT_SWIPE_OR_TRY_ANOTHER_CARD:
                controller.onDisplayText(ResultTypes.DisplayMessage.INSERT_SWIPE_OR_TRY_ANOTHER_CARD);
                break;
            case INSERT_OR_SWIPE_CARD:
                controller.onDisplayText(ResultTypes.DisplayMessage.INSERT_OR_SWIPE_CARD);
                break;
            case MULTIPLE_CARDS_DETECTED:
                controller.onDisplayText(ResultTypes.DisplayMessage.MULTIPLE_CARDS_DETECTED);
                break;
            case TIMEOUT:
                controller.onDisplayText(ResultTypes.DisplayMessage.TIMEOUT);
                break;
            case APPLICATION_EXPIRED:
                controller.onDisplayText(ResultTypes.DisplayMessage.APPLICATION_EXPIRED);
                break;
            case FINAL_CONFIRM:
                controller.onDisplayText(ResultTypes.DisplayMessage.FINAL_CONFIRM);
                break;
            case SHOW_THANK_YOU:
                controller.onDisplayText(ResultTypes.DisplayMessage.SHOW_THANK_YOU);
                break;
            case PIN_TRY_LIMIT_EXCEEDED:
                controller.onDisplayText(ResultTypes.DisplayMessage.PIN_TRY_LIMIT_EXCEEDED);
                break;
            case NOT_ICC_CARD:
                controller.onDisplayText(ResultTypes.DisplayMessage.NOT_ICC_CARD);
                break;
            case CARD_INSERTED:
                controller.onDisplayText(ResultTypes.DisplayMessage.CARD_INSERTED);
                break;
            case CARD_REMOVED:
                controller.onDisplayText(ResultTypes.DisplayMessage.CARD_REMOVED);
                break;
            case NO_EMV_APPS:
                controller.onDisplayText(ResultTypes.DisplayMessage.NO_EMV_APPS);
                break;
            case CTL_NO_EMV_APPS:
                controller.onDisplayText(ResultTypes.DisplayMessage.CTL_NO_EMV_APPS);
                break;
            case CTL_APP_NOT_SUPPORTED:
                controller.onDisplayText(ResultTypes.DisplayMessage.CTL_APP_NOT_SUPPORTED);
                break;
            case CTL_TRANSACTION_LIMIT_EXCEEDED:
                controller.onDisplayText(ResultTypes.DisplayMessage.CTL_TRANSACTION_LIMIT_EXCEEDED);
                break;
        }
    }

    /**
     * Passes the power-off result flag through.
     */
    @Override
    public void m(boolean bSuccess) {
        log("[onReturnPowerOffIccResult]");
        controller.onPowerOffIccResult(bSuccess);
    }

    @Override
    public void m0(boolean bSuccess) {

    }

    /**
     * The session error type is converted by ResultMapper; the message is passed as given.
     */
    @Override
    public void m1(aaa015zz.bbb067zz sessionErrorType, String errorMessage) {
        log("[onSessionError]");
        controller.onSessionError(ResultMapper.mapSessionErrorType(sessionErrorType), errorMessage);
    }

    /**
     * Passes the report-list map through unchanged.
     */
    @Override
    public void n(Hashtable<String, String> data) {
        log("[onReturnEmvReportList]");
        controller.onEmvReportList(data);
    }

    /**
     * Forwards the reversal-data notice with no payload. The data itself arrives later through A.
     */
    @Override
    public void n0() {
        log("[onReversalDataDetected]");
        controller.onReversalDataDetected();
    }

    /**
     * Only the no-op log, so the PAN confirm result is never reported.
     */
    @Override
    public void n1(boolean bSuccess) {
        log("[onReturnPanConfirmResult]");
    }

    /**
     * Forwards the batch-data notice with no payload. The data itself arrives through I.
     */
    @Override
    public void o() {
        log("[onBatchDataDetected]");
        controller.onBatchDataDetected();
    }

    /**
     * Passes the load-log array through unchanged.
     */
    @Override
    public void o0(String[] logs) {
        log("[onReturnEmvLoadLog]");
        controller.onEmvLoadLog(logs);
    }

    @Override
    public void o1(Hashtable<String, String> data) {
    }

    /**
     * Tears down the USB session in a fixed order: mark it inactive, drop the static USB device,
     * reset audio, clear the device session, and only then notify. It uses
     * onUsbDisconnectedCleanup rather than onError, so a disconnect is not reported as an error.
     */
    @Override
    public void p() {
        log("[onUsbDisconnected]");
        // active and usbDevice are read through the class name, so they are static and shared by
        // every ReaderSession. Clearing them here affects all instances.
        ReaderSession.active = false;
        ReaderSession.usbDevice = null;
        controller.resetAudio();
        controller.clearDeviceSession();
        controller.onUsbDisconnectedCleanup();
    }

    /**
     * Reports an APDU response as a string and a length that are never null or missing.
     */
    @Override
    public void p0(boolean result, Hashtable<String, String> apduResultTLV) {
        log("[onReturnApduResult]");

        String apduResult = "";
        int apduLength = 0;
        // A null map is reported as an empty response of length 0 without touching the map.
        if (apduResultTLV == null) {
            controller.onApduResult(result, "", 0);
        } else {
            // A missing "apdu" entry becomes "", so the length fallback below never runs on null.
            if (apduResultTLV.get("apdu") == null) {
                apduResult = "";
            } else {
                apduResult = apduResultTLV.get("apdu");
            }
            apduLength = apduResult.length();
            try {
                // Any failure to parse, including a missing key (parseInt(null) throws
                // NumberFormatException), leaves the catch to set the length.
                apduLength = Integer.parseInt(apduResultTLV.get("apduLength"));
            } catch (Exception e) {
                // The fallback counts characters, not bytes. For example, "9000" with no
                // "apduLength" reports 4, whereas g1 halves the hex length.
                apduLength = apduResult.length();
            }

            controller.onApduResult(result, apduResult, apduLength);
        }
    }

    /**
     * The card type being waited for is converted with ResultMapper before it is forwarded.
     */
    @Override
    public void p1(aaa015zz.bbb037zz cardType) {
        log("[onWaitingForCard]");
        controller.onWaitingForCard(ResultMapper.mapWaitingCardType(cardType));
    }

    /**
     * Builds a new list with one CapkEntry per library entry, in the same order. An empty input
     * gives an empty list, and a null input throws NullPointerException.
     */
    @Override
    public void q(List<com.bbpos.bbdevice001.p> capks) {
        log("[onReturnCAPKList]");
        List<CapkEntry> list = new ArrayList<>();
        for (int i = 0; i < capks.size(); i++) {
            list.add(ResultMapper.toCapkEntry(capks.get(i)));
        }
        // The controller receives the new list, not the library's list, so it never holds library
        // objects.
        controller.onCapkList(list);
    }

    /**
     * Passes the exchange result string through unchanged.
     */
    @Override
    public void q0(String data) {
        log("[onReturnViposExchangeApduResult]");
        controller.onViposExchangeApdu(data);
    }

    /**
     * The map is discarded; only the no-op log runs.
     */
    @Override
    public void q1(Hashtable<String, String> data) {
        log("[onReturnDeviceInfoFlow1]");
    }

    /**
     * Passes the result flag and the raw EMV tag string through unchanged.
     */
    @Override
    public void r(boolean result, String emvTags) {
        log("[onReturnEmvCardDataResult]");
        controller.onEmvCardData(result, emvTags);
    }

    @Override
    public void r0(boolean bSuccess, String emvAppTag) {

    }

    /**
     * Only the setting key is forwarded, converted by ResultMapper. No success flag is sent.
     */
    @Override
    public void r1(aaa015zz.bbb068zz setting) {
        log("[onReturnUpdateTerminalSettingResult]");
        controller.onUpdateTerminalSetting(ResultMapper.mapTerminalSettingKey(setting));
    }

    /**
     * Forwards session start with no log call.
     */
    @Override
    public void s() {
        controller.onSessionStart();
    }

    @Override
    public void s0(boolean bSuccess) {
        log("[onReturnSetPinPadButtonsResult]");
    }

    /**
     * The test type and result are discarded.
     */
    @Override
    public void s1(aaa015zz.bbb063zz productionTestType, boolean result) {
        log("[onProductionTestCancel]");
    }

    /**
     * Passes the cancel-check-card flag through.
     */
    @Override
    public void t(boolean result) {
        log("[onReturnCancelCheckCardResult]");
        controller.onCancelCheckCardResult(result);
    }

    @Override
    public void t0(byte[] data) {
        log("[onReturnReversalDataByteArray]");
    }

    @Override
    public void t1(int percentage) {

    }

    /**
     * Like g0, this only sets deviceEventSeen. Unplug does not clear the static USB state that p
     * clears.
     */
    @Override
    public void u() {
        log("[onDeviceUnplugged]");
        deviceEventSeen = true;
    }

    /**
     * The PIN request type is discarded; the session gets a request without arguments.
     */
    @Override
    public void u0(aaa015zz.bbb061zz pinRequestType) {
        log("[onRequestPinEntry]");
        controller.onPinEntryRequest();
    }

    /**
     * Passes the presence flag through, whether true or false.
     */
    @Override
    public void v(boolean isDeviceHere) {
        log("[onDeviceHere]");
        controller.onDeviceHere(isDeviceHere);
    }

    /**
     * Forwards the no-device notice with no arguments.
     */
    @Override
    public void v0() {
        log("[onNoDeviceDetected]");
        controller.onNoDeviceDetected();
    }

    /**
     * Forwards the clear-display request.
     */
    @Override
    public void w() {
        log("[onRequestClearDisplay]");
        controller.onClearDisplay();
    }

    /**
     * The key check values are discarded; nothing is reported.
     */
    @Override
    public void w0(boolean result, Hashtable<String, String> kcv) {
        log("[onReturnInjectSessionKeyResult]");
    }

    /**
     * Passes the flag and the unencrypted tag string through unchanged.
     */
    @Override
    public void x(boolean result, String unencryptedTags) {
        log("[onReturnEmvCardNumber]");
        controller.onEmvCardNumber(result, unencryptedTags);
    }

    /**
     * Passes the pinKey string through to the ID verification handler.
     */
    @Override
    public void x0(String pinKey) {
        log("[onRequestVerifyID]");
        controller.onVerifyId(pinKey);
    }

    /**
     * Sets deviceEventSeen before notifying, so the flag is already true when onUsbConnected runs.
     */
    @Override
    public void y() {
        log("[onUsbConnected]");
        deviceEventSeen = true;
        controller.onUsbConnected();
    }

    @Override
    public void y0() {

    }

    /**
     * Converts the whole settings map with ResultMapper.mapTerminalSettings, the same conversion
     * that V uses.
     */
    @Override
    public void z(Hashtable<String, Object> terminalSettings) {
        controller.onTerminalSettingsData(ResultMapper.mapTerminalSettings(terminalSettings));
    }

    @Override
    public void z0(boolean bSuccess) {

    }

    /**
     * Forwards the flag and map to handleTaggedResult without logging or conversion.
     */
    @Override
    public void B(boolean bSuccess, Hashtable<String, String> result) {
        controller.handleTaggedResult(bSuccess, result);
    }

    /**
     * The body is empty, so every tag string passed in is thrown away. Callbacks whose only
     * statement is a log call do nothing.
     */
    private void log(String message) {
        // Log output is disabled.
    }


    /**
     * Stores the reversal string in the session through a setter instead of an event call.
     */
    @Override
    public void A(String reversalData) {
        log("[onReturnReversalData]");
        controller.setReversalData(reversalData);
    }

    @Override
    public void A0() {
        log("[onOnlineProcessDataDetected]");
        controller.onOnlineProcessData();
    }

    @Override
    public void B0(String s) {

    }

    /**
     * Stores the EMV report string in the session through a setter.
     */
    @Override
    public void C(String emvReport) {
        log("[onReturnEmvReport]");
        controller.setEmvReport(emvReport);
    }

    /**
     * Turns the library card check outcome into a CardCheckResult and forwards it with the
     * unchanged result map.
     */
    @Override
    public void C0(aaa015zz.bbb038zz cardType, Hashtable<String, String> result) {
        log("[onReturnCheckCardResult]");
        ResultTypes.CardCheckResult cardCheckResult;
        switch(cardType) {
            case BAD_SWIPE:
                cardCheckResult = ResultTypes.CardCheckResult.BAD_SWIPE;
                break;
            case INSERTED_CARD:
                cardCheckResult = ResultTypes.CardCheckResult.INSERTED_CARD;
                break;
            case MAG_HEAD_FAIL:
                cardCheckResult = ResultTypes.CardCheckResult.MAG_HEAD_FAIL;
                break;
            case MCR:
                cardCheckResult = ResultTypes.CardCheckResult.MCR;
                break;
            case NOT_ICC:
                cardCheckResult = ResultTypes.CardCheckResult.NOT_ICC;
                break;
            // The library's no-card value is reported under the session's NONE constant.
            case NO_CARD:
                cardCheckResult = ResultTypes.CardCheckResult.NONE;
                break;
            case TAP_CARD_DETECTED:
                cardCheckResult = ResultTypes.CardCheckResult.TAP_CARD_DETECTED;
                break;
            case MANUAL_PAN_ENTRY:
                cardCheckResult = ResultTypes.CardCheckResult.MANUAL_PAN_ENTRY;
                break;
            case CARD_NOT_SUPPORTED:
                cardCheckResult = ResultTypes.CardCheckResult.CARD_NOT_SUPPORTED;
                break;
            // Any other card type returns before the controller call, so unlisted outcomes produce
            // no event. A null cardType throws in the switch.
            default:
                return;
        }
        controller.onCardCheckResult(cardCheckResult, result);
    }

    /**
     * Passes the key exchange flag and map through unchanged.
     */
    @Override
    public void D(boolean result, Hashtable<String, String> settings) {
        log("[onReturnKeyExchangeResult]");
        controller.onKeyExchangeResult(result, settings);
    }

    @Override
    public void D0(BluetoothDevice device) {
        log("[onBTv4Connected]");
    }

    /**
     * Forwards a disconnect with no arguments and without the static state teardown that p
     * performs.
     */
    @Override
    public void E() {
        controller.onDisconnectedEvent();
    }

    @Override
    public void E0(aaa015zz.bbb038zz cardType, byte[] result) {
        log("[onReturnCheckCardResultByteArray]");
    }

    /**
     * Passes the integrity check flag through.
     */
    @Override
    public void F(boolean result) {
        log("[onReturnIntegrityCheckResult]");
        controller.onIntegrityCheckResult(result);
    }

    /**
     * Converts one library CAPK with the same ResultMapper.toCapkEntry call that q uses for each
     * list element.
     */
    @Override
    public void F0(com.bbpos.bbdevice001.p capk) {
        log("[onReturnCAPKDetail]");
        controller.onCapkDetail(ResultMapper.toCapkEntry(capk));
    }

    /**
     * Forwards session initialisation with no arguments.
     */
    @Override
    public void G() {
        log("[onSessionInitialized]");
        controller.onSessionInitialized();
    }

    @Override
    public void G0(aaa015zz.bbb063zz productionTestType, String fw) {
        log("[onProductionTest]");
    }

    /**
     * Forwards the idle event without logging.
     */
    @Override
    public void H() {
        controller.onIdle();
    }

    @Override
    public void H0(boolean result) {

    }

    /**
     * Passes the batch data string through unchanged.
     */
    @Override
    public void I(String batchData) {
        log("[onReturnBatchData]");
        controller.onBatchData(batchData);
    }

    /**
     * Turns the library transaction outcome into a TransactionResult and reports it.
     */
    @Override
    public void I0(aaa015zz.bbb069zz transactionResult) {
        log("[onReturnTransactionResult]");
        ResultTypes.TransactionResult result;
        switch(transactionResult) {
            case APPLICATION_BLOCKED:
                result = ResultTypes.TransactionResult.APPLICATION_BLOCKED;
                break;
            case APPROVED:
                result = ResultTypes.TransactionResult.APPROVED;
                break;
            case CANCELED_OR_TIMEOUT:
                result = ResultTypes.TransactionResult.CANCELED_OR_TIMEOUT;
                break;
            case CAPK_FAIL:
                result = ResultTypes.TransactionResult.CAPK_FAIL;
                break;
            case CARD_BLOCKED:
                result = ResultTypes.TransactionResult.CARD_BLOCKED;
                break;
            case CARD_NOT_SUPPORTED:
                result = ResultTypes.TransactionResult.CARD_NOT_SUPPORTED;
                break;
            case CONDITION_NOT_SATISFIED:
                result = ResultTypes.TransactionResult.CONDITION_NOT_SATISFIED;
                break;
            case DECLINED:
                result = ResultTypes.TransactionResult.DECLINED;
                break;
            case DEVICE_ERROR:
                result = ResultTypes.TransactionResult.DEVICE_ERROR;
                break;
            case ICC_CARD_REMOVED:
                result = ResultTypes.TransactionResult.ICC_CARD_REMOVED;
                break;
            case INVALID_ICC_DATA:
                result = ResultTypes.TransactionResult.INVALID_ICC_DATA;
                break;
            case MISSING_MANDATORY_DATA:
                result = ResultTypes.TransactionResult.MISSING_MANDATORY_DATA;
                break;
            // NOT_ACCEPTED is reported as DECLINED, so listeners cannot tell the two apart.
            case NOT_ACCEPTED:
                result = ResultTypes.TransactionResult.DECLINED;
                break;
            case NOT_ICC:
                result = ResultTypes.TransactionResult.NOT_ICC;
                break;
            case NO_EMV_APPS:
                result = ResultTypes.TransactionResult.NO_EMV_APPS;
                break;
            case TERMINATED:
                result = ResultTypes.TransactionResult.TERMINATED;
                break;
            case CANCELED:
                result = ResultTypes.TransactionResult.CANCELED;
                break;
            case TIMEOUT:
                result = ResultTypes.TransactionResult.TIMEOUT;
                break;
            // Unlisted outcomes return early, so no transaction result is reported for them. A
            // null value throws NullPointerException in the switch.
            default:
                return;
        }
        // A new empty Hashtable is passed on each call, so the controller always gets a map it can
        // write to but no extra data.
        controller.onTransactionResult(result, new Hashtable<>());
    }

    /**
     * Passes the encryption flag and data map through unchanged.
     */
    @Override
    public void J(boolean result, Hashtable<String, String> data) {
        log("[onReturnEncryptDataResult]");
        controller.onEncryptDataResult(result, data);
    }

    /**
     * The PIN entry result and the KSN map are discarded.
     */
    @Override
    public void J0(aaa015zz.bbb060zz pinResult, Hashtable<String, String> ksn) {
        log("[onReturnPinEntryResult]");
    }

    @Override
    public void K(byte[] batchData) {
        log("[onReturnBatchDataByteArray]");
    }

    @Override
    public void K0(aaa015zz.bbb059zz phoneEntryResult, String phoneNumber) {
        log("[onReturnPhoneNumber]");
    }

    @Override
    public void L(int dataLength, boolean first) {
        log("[onRequestPrintData]");

    }

    @Override
    public void L0(boolean success) {
        log("[onReturnEnableBluetoothResult]");
    }

    @Override
    public void M() {
        log("[onBTv4Disconnected]");
    }

    @Override
    public void M0() {
        log("[onBTv2Disconnected]");
    }

    /**
     * Passes the KSN map through unchanged.
     */
    @Override
    public void N(Hashtable<String, String> data) {
        log("[onReturnKsn]");
        controller.onKsn(data);
    }

    @Override
    public void N0(aaa015zz.bbb062zz printResult) {
        log("[onReturnPrintResult]");
    }

    @Override
    public void O(boolean success) {
        log("[onReturnDisableInputAmountResult]");
    }

    /**
     * Converts the event with ResultMapper and passes the info map unchanged. There is no log call
     * and no null check here.
     */
    @Override
    public void O0(aaa015zz.bbb071zz event, Hashtable<String, Object> info) {
        controller.onEvent(ResultMapper.mapEvent(event), info);
    }

    /**
     * Passes the flag and the balance string through unchanged.
     */
    @Override
    public void P(boolean result, String emvCardBalance) {
        log("[onReturnEmvCardBalance]");
        controller.onEmvCardBalance(result, emvCardBalance);
    }

    @Override
    public void P0(aaa015zz.bbb031zz type, int value) {

    }

    @Override
    public void Q() {
        log("[onWaitingReprintOrPrintNext]");
    }

    @Override
    public void Q0(aaa015zz.bbb053zz type) {

    }

    @Override
    public void R(String message) {

    }

    @Override
    public void R0(List<BluetoothDevice> devices) {
        log("[onBTv2DeviceListRefresh]");
    }

    @Override
    public void S(boolean success) {
        log("[onReturnEnableInputAmountResult]");
    }

    @Override
    public void S0(String s) {

    }

    @Override
    public void T(byte[] onlineProcessData) {
        log("[onRequestOnlineProcessByteArray]");
    }

    /**
     * Only two levels reach the session. CRITICALLY_LOW and LOW map to the ResultTypes values with
     * the same names.
     */
    @Override
    public void T0(aaa015zz.bbb035zz batteryLevel) {
        log("[onBatteryLow]");
        switch(batteryLevel) {
            case CRITICALLY_LOW:
                controller.onBatteryLevel(ResultTypes.BatteryLevel.CRITICALLY_LOW);
                break;
            case LOW:
                controller.onBatteryLevel(ResultTypes.BatteryLevel.LOW);
                break;
            // Any other level is dropped. A null batteryLevel throws NullPointerException in the
            // switch.
            default:
                break;

        }
    }

    @Override
    public void U() {

    }

    @Override
    public void U0(aaa015zz.bbb063zz productionTestType, aaa015zz.bbb064zz productionTestResult, String fw) {
        log("[onProductionTestResult]");
    }

    /**
     * Uses the same conversion as z, but passes the result to onReadTerminalSettings instead of
     * onTerminalSettingsData.
     */
    @Override
    public void V(Hashtable<String, Object> data) {
        log("[onReturnReadTerminalSettingResult]");
        controller.onReadTerminalSettings(ResultMapper.mapTerminalSettings(data));
    }

    @Override
    public void V0(aaa015zz.bbb040zz vibrationResult) {

    }

    @Override
    public void W(String message) {

    }

    @Override
    public void W0(boolean b) {

    }

    /**
     * Passes the index-keyed result map through unchanged.
     */
    @Override
    public void X(Hashtable<Integer, String> data) {
        log("[onReturnViposBatchExchangeApduResult]");
        controller.onViposBatchExchangeApdu(data);
    }

    @Override
    public void X0(aaa015zz.bbb038zz cardType, String result) {
        log("[onReturnMagStripeCardNumber]");
    }

    /**
     * The success flag and the settings map are discarded.
     */
    @Override
    public void Y(boolean success, Hashtable<String, aaa015zz.bbb068zz> settings) {

    }

    @Override
    public void Y0() {
        log("[onRequestPanConfirm]");
    }

    @Override
    public void Z() {
        log("[onPrintDataCancelled]");

    }

    /**
     * Forwards the list of application choices to the session.
     */
    @Override
    public void Z0(List<String> appList, boolean bSuccess) {
        log("[onRequestSelectApplication]");
        // The cast needs the runtime list to be an ArrayList or a subclass of it. Any other List
        // implementation throws ClassCastException here, before the session is called.
        controller.onSelectApplication((ArrayList<String>) appList);
    }
}

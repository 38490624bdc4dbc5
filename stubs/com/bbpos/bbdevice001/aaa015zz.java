/*
 * Stand-in for the low-level controller of the BBPOS card-reader SDK (obfuscated names; the SDK is
 * not served and the reader is a device): only the types the app's code names, i.e. the listener
 * z3, whose callbacks ReaderCallbackForwarder implements, and the enums those callbacks carry, with
 * the constants the forwarder reads.
 */
package com.bbpos.bbdevice001;

import android.bluetooth.BluetoothDevice;

import java.util.Hashtable;
import java.util.List;

public final class aaa015zz {
    public interface z3 {
        void a(Hashtable<String, String> deviceInfo);
        void a0(boolean bSuccess, Hashtable<String, Object> displayStrings);
        void a1(BluetoothDevice device);
        void b(boolean bSuccess, Hashtable<String, String> data);
        void b0();
        void b1(bbb052zz error, String message);
        void c();
        void c0(boolean success);
        void c1(String first, String second);
        void d(Hashtable<String, bbb068zz> settings);
        void d0(boolean bSuccess, Hashtable<String, Object> displayStrings);
        void d1(String value, boolean flag);
        void e();
        void e0();
        void e1(bbb068zz setting, String value);
        void f();
        void f0();
        void f1(int index);
        void g(boolean bSuccess);
        void g0();
        void g1(boolean bSuccess, Hashtable<String, String> data);
        void h(String data);
        void h0();
        void h1(bbb041zz type);
        void i();
        void i0(boolean bSuccess);
        void i1(String first, String second);
        void j(String locations);
        void j0(boolean bSuccess, Hashtable<String, bbb068zz> settings);
        void j1(bbb058zz nfcCardType, Hashtable<String, Object> cardData);
        void k(boolean bSuccess, Hashtable<String, String> result);
        void k0(String[] logs);
        void k1(bbb045zz type);
        void l();
        void l0(Hashtable<String, String> data);
        void l1(bbb046zz message);
        void m(boolean bSuccess);
        void m0(boolean bSuccess);
        void m1(bbb067zz sessionErrorType, String errorMessage);
        void n(Hashtable<String, String> data);
        void n0();
        void n1(boolean bSuccess);
        void o();
        void o0(String[] logs);
        void o1(Hashtable<String, String> data);
        void p();
        void p0(boolean result, Hashtable<String, String> apduResultTLV);
        void p1(bbb037zz cardType);
        void q(List<p> capks);
        void q0(String data);
        void q1(Hashtable<String, String> data);
        void r(boolean result, String emvTags);
        void r0(boolean bSuccess, String emvAppTag);
        void r1(bbb068zz setting);
        void s();
        void s0(boolean bSuccess);
        void s1(bbb063zz productionTestType, boolean result);
        void t(boolean result);
        void t0(byte[] data);
        void t1(int percentage);
        void u();
        void u0(bbb061zz pinRequestType);
        void v(boolean isDeviceHere);
        void v0();
        void w();
        void w0(boolean result, Hashtable<String, String> kcv);
        void x(boolean result, String unencryptedTags);
        void x0(String pinKey);
        void y();
        void y0();
        void z(Hashtable<String, Object> terminalSettings);
        void z0(boolean bSuccess);
        void B(boolean bSuccess, Hashtable<String, String> result);
        void A(String reversalData);
        void A0();
        void B0(String s);
        void C(String emvReport);
        void C0(bbb038zz cardType, Hashtable<String, String> result);
        void D(boolean result, Hashtable<String, String> settings);
        void D0(BluetoothDevice device);
        void E();
        void E0(bbb038zz cardType, byte[] result);
        void F(boolean result);
        void F0(p capk);
        void G();
        void G0(bbb063zz productionTestType, String fw);
        void H();
        void H0(boolean result);
        void I(String batchData);
        void I0(bbb069zz transactionResult);
        void J(boolean result, Hashtable<String, String> data);
        void J0(bbb060zz pinResult, Hashtable<String, String> ksn);
        void K(byte[] batchData);
        void K0(bbb059zz phoneEntryResult, String phoneNumber);
        void L(int dataLength, boolean first);
        void L0(boolean success);
        void M();
        void M0();
        void N(Hashtable<String, String> data);
        void N0(bbb062zz printResult);
        void O(boolean success);
        void O0(bbb071zz event, Hashtable<String, Object> info);
        void P(boolean result, String emvCardBalance);
        void P0(bbb031zz type, int value);
        void Q();
        void Q0(bbb053zz type);
        void R(String message);
        void R0(List<BluetoothDevice> devices);
        void S(boolean success);
        void S0(String s);
        void T(byte[] onlineProcessData);
        void T0(bbb035zz batteryLevel);
        void U();
        void U0(bbb063zz productionTestType, bbb064zz productionTestResult, String fw);
        void V(Hashtable<String, Object> data);
        void V0(bbb040zz vibrationResult);
        void W(String message);
        void W0(boolean b);
        void X(Hashtable<Integer, String> data);
        void X0(bbb038zz cardType, String result);
        void Y(boolean success, Hashtable<String, bbb068zz> settings);
        void Y0();
        void Z();
        void Z0(List<String> appList, boolean bSuccess);
    }

    public enum bbb031zz {}
    public enum bbb035zz { CRITICALLY_LOW, LOW }
    public enum bbb037zz {}
    public enum bbb038zz { BAD_SWIPE, INSERTED_CARD, MAG_HEAD_FAIL, MCR, NOT_ICC, NO_CARD,
            TAP_CARD_DETECTED, MANUAL_PAN_ENTRY, CARD_NOT_SUPPORTED }
    public enum bbb040zz {}
    public enum bbb041zz {}
    public enum bbb045zz {}
    public enum bbb046zz { AMOUNT, AMOUNT_OK_OR_NOT, APPROVED, CALL_YOUR_BANK, CANCEL_OR_ENTER,
            CAPK_LOADING_FAILED, CARD_ERROR, DECLINED, ENTER_AMOUNT, ENTER_PIN, INCORRECT_PIN, INSERT_CARD,
            LAST_PIN_TRY, NOT_ACCEPTED, ONLINE_REQUIRED, PIN_OK, PLEASE_WAIT, PRESENT_ONLY_ONE_CARD,
            PROCESSING, PROCESSING_ERROR, REFER_TO_YOUR_PAYMENT_DEVICE, REMOVE_CARD,
            TRANSACTION_TERMINATED, TRY_AGAIN, TRY_ANOTHER_INTERFACE, USE_CHIP_READER, USE_MAG_STRIPE,
            WELCOME, INSERT_OR_TAP_CARD, SELECT_ACCOUNT, APPROVED_PLEASE_SIGN, TAP_CARD_AGAIN, AUTHORISING,
            INSERT_SWIPE_OR_TRY_ANOTHER_CARD, INSERT_OR_SWIPE_CARD, MULTIPLE_CARDS_DETECTED, TIMEOUT,
            APPLICATION_EXPIRED, FINAL_CONFIRM, SHOW_THANK_YOU, PIN_TRY_LIMIT_EXCEEDED, NOT_ICC_CARD,
            CARD_INSERTED, CARD_REMOVED, NO_EMV_APPS, CTL_NO_EMV_APPS, CTL_APP_NOT_SUPPORTED,
            CTL_TRANSACTION_LIMIT_EXCEEDED }
    public enum bbb052zz { CMD_NOT_AVAILABLE, CMD_NOT_SUPPORT, COMM_ERROR, COMM_LINK_UNINITIALIZED,
            CRC_ERROR, DEVICE_BUSY, INPUT_INVALID, CASHBACK_NOT_SUPPORTED,
            INVALID_FUNCTION_IN_CURRENT_MODE, TIMEOUT, UNKNOWN, VOLUME_WARNING_NOT_ACCEPTED,
            WAITING_FOR_DEVICE, FAIL_TO_START_AUDIO, USB_DEVICE_NOT_FOUND, USB_DEVICE_PERMISSION_DENIED,
            USB_NOT_SUPPORTED, HARDWARE_NOT_SUPPORTED, TAMPER, PCI_ERROR }
    public enum bbb053zz {}
    public enum bbb058zz {}
    public enum bbb059zz {}
    public enum bbb060zz {}
    public enum bbb061zz {}
    public enum bbb062zz {}
    public enum bbb063zz {}
    public enum bbb064zz {}
    public enum bbb067zz {}
    public enum bbb068zz {}
    public enum bbb069zz { APPLICATION_BLOCKED, APPROVED, CANCELED_OR_TIMEOUT, CAPK_FAIL, CARD_BLOCKED,
            CARD_NOT_SUPPORTED, CONDITION_NOT_SATISFIED, DECLINED, DEVICE_ERROR, ICC_CARD_REMOVED,
            INVALID_ICC_DATA, MISSING_MANDATORY_DATA, NOT_ACCEPTED, NOT_ICC, NO_EMV_APPS, TERMINATED,
            CANCELED, TIMEOUT }
    public enum bbb071zz {}
}

/*
 * The stored accessors are static wrappers over SdkConfig.preferences, so they depend on
 * SdkConfig.init having opened that file first. Strings read back as empty when absent and
 * booleans as false, and every write goes through apply. Some keys have only a getter here and
 * others only a setter. configureEndpoints and the URL helpers never touch the preferences.
 */
package com.mivanor.wisepad.sdk.data;

import android.os.Build;

import com.mivanor.wisepad.sdk.MSWisepadController;

/**
 * The SDK's stored settings, in the "mswipeprefrences" preferences that SdkConfig.init opens, and
 * the gateway's addresses. Both addresses come from the setting alvitor.payment.url, read at use
 * time (default: the stand-in server on this machine), so no run calls the production gateway.
 */
public class SdkPreferences {

    /**
     * Writes the same value to both SdkConfig fields; the URLs stay unchanged, because getBaseUrl
     * reads only the system property.
     */
    public static void configureEndpoints(MSWisepadController.GATEWAY_ENVIRONMENT env) {
        SdkConfig.environment = env;
        SdkConfig.activeEnvironment = env;
    }

    /** Base of the login and sale APIs, ending in "/". */
    public static String getBaseUrl() {
        // The property is read on every call, so a change takes effect from the next request; a
        // value already ending in "/" yields a doubled slash.
        return System.getProperty("alvitor.payment.url", "http://127.0.0.1:18080") + "/";
    }

    /** Base of the payment-gateway (PG) APIs, ending in "/". */
    public static String getSecure05() {
        // The payment-gateway base is the login base plus "pg/": a base B/ becomes B/pg/.
        return getBaseUrl() + "pg/";
    }

    /**
     * The Android release string of the running device, such as "13".
     */
    public static String getOsVersion() { return Build.VERSION.RELEASE; }

    /**
     * An absent key reads as an empty string.
     */
    private static String get(String key) { return SdkConfig.preferences.getString(key, ""); }

    /**
     * apply updates the in-memory values at once and writes to disk in the background, so a read
     * right afterwards already sees the new value.
     */
    private static void put(String key, String value) { SdkConfig.preferences.edit().putString(key, value).apply(); }

    private static void putFlag(String key, boolean value) { SdkConfig.preferences.edit().putBoolean(key, value).apply(); }

    /**
     * Removes every key in the file, including the client id and key, not just the Last* values.
     */
    public static void clearAll() { SdkConfig.preferences.edit().clear().apply(); }

    /**
     * Secure28, ClientId, ClientKey and Raw16 have only getters in this class; no setter here
     * writes those keys.
     */
    public static String getSecure28() { return get("Secure28"); }
    public static String getClientId() { return get("ClientId"); }
    public static String getClientKey() { return get("ClientKey"); }
    public static String loadRaw16() { return get("Raw16"); }
    public static String getLastAmount() { return get("LastAmount"); }
    /**
     * Each Last* getter and setter pair shares one key, so the latest value persists across
     * process restarts until it is replaced or clearAll runs.
     */
    public static void setLastAmount(String v) { put("LastAmount", v); }
    public static String getLastReferenceNo() { return get("LastReferenceNo"); }
    public static void setLastReferenceNo(String v) { put("LastReferenceNo", v); }
    public static String getLastTransactionRef() { return get("LastTransactionRef"); }
    public static void setLastTransactionRef(String v) { put("LastTransactionRef", v); }
    public static String getLastTrxToken() { return get("LastTrxToken"); }
    public static void setLastTrxToken(String v) { put("LastTrxToken", v); }
    public static String getLastMerchantNo() { return get("LastMerchantNo"); }
    public static void setLastMerchantNo(String v) { put("LastMerchantNo", v); }
    public static String getLastSessionCode() { return get("LastSessionCode"); }
    public static void setLastSessionCode(String v) { put("LastSessionCode", v); }
    public static String getLastTerminalCode() { return get("LastTerminalCode"); }
    public static void setLastTerminalCode(String v) { put("LastTerminalCode", v); }
    /**
     * These keys match the names of TransactionRequest's getters (getSecure02, getRaw01, isFlag17
     * ...); here they have setters only.
     */
    public static void setSecure02(String v) { put("Secure02", v); }
    public static void setSecure03(String v) { put("Secure03", v); }
    public static void setSecure04(String v) { put("Secure04", v); }
    public static void setSecure06(String v) { put("Secure06", v); }
    public static void setSecure07(String v) { put("Secure07", v); }
    public static void setSecure09(String v) { put("Secure09", v); }
    public static void setSecure23(String v) { put("Secure23", v); }
    public static void saveRaw01(String v) { put("Raw01", v); }
    public static void saveRaw26(String v) { put("Raw26", v); }
    public static void saveRaw27(String v) { put("Raw27", v); }
    /**
     * Flags 17, 22 and 24 have setters only; 18 and 19 can be read back through isFlag18 and
     * isFlag19, which default to false.
     */
    public static void setFlag17(boolean v) { putFlag("Flag17", v); }
    public static void setFlag18(boolean v) { putFlag("Flag18", v); }
    public static void setFlag19(boolean v) { putFlag("Flag19", v); }
    public static void setFlag22(boolean v) { putFlag("Flag22", v); }
    public static void setFlag24(boolean v) { putFlag("Flag24", v); }
    public static boolean isFlag18() { return SdkConfig.preferences.getBoolean("Flag18", false); }
    public static boolean isFlag19() { return SdkConfig.preferences.getBoolean("Flag19", false); }
}

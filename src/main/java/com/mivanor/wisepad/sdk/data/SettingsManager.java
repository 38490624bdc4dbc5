/*
 * Writes settings into SdkPreferences. The constructor makes sure the SdkConfig singleton exists.
 * resetPreservingFlags wipes the preferences but keeps two flags, and saveRequest copies a fixed
 * set of values from a TransactionRequest into the matching preference slots.
 */
package com.mivanor.wisepad.sdk.data;

import android.content.Context;

public class SettingsManager {
    public SettingsManager(Context context) {
        SdkConfig.getInstance();
    }

    /**
     * The two flags must be read before clearAll and written back after it; reading them after the
     * wipe would return cleared values.
     */
    public void resetPreservingFlags() throws Exception {
        boolean lightMode = SdkPreferences.isFlag19();
        boolean developerMode = SdkPreferences.isFlag18();
        SdkPreferences.clearAll();
        SdkPreferences.setFlag19(lightMode);
        SdkPreferences.setFlag18(developerMode);
    }

    public void saveRequest(TransactionRequest request) throws Exception {
        SdkPreferences.setSecure04(request.getSecure04());
        SdkPreferences.setSecure06(request.getSecure06());
        SdkPreferences.saveRaw27(request.getRaw27());
        // This value is lower-cased before it is stored, so a null from getRaw26 throws
        // NullPointerException, which the method passes to its caller.
        SdkPreferences.saveRaw26(request.getRaw26().toLowerCase());
        SdkPreferences.setFlag24(request.isFlag24());
        SdkPreferences.setSecure03(request.getSecure03());
        SdkPreferences.setSecure23(request.getSecure23());
        SdkPreferences.setSecure07(request.getSecure07());
        SdkPreferences.setSecure02(request.getSecure02());
        SdkPreferences.setSecure09(request.getSecure09());
        SdkPreferences.saveRaw01(request.getRaw01());
        SdkPreferences.setFlag17(request.isFlag17());
        SdkPreferences.setFlag22(request.isFlag22());
    }
}

package com.peltarix.utils;

import android.content.Context;

import com.alvitor.appkit.device.PreferenceStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide preferences shared with the payment screens: the app language and the card-reader
 * session (reference id, session token, verified device). DeviceController.init initialises it.
 */
public class AppSharedPreferences extends PreferenceStore {

    private static AppSharedPreferences instance;

    private AppSharedPreferences(Context context) {
        super(context, "app_shared");
    }

    public static void initialise(Context context) {
        instance = new AppSharedPreferences(context);
    }

    public static AppSharedPreferences getAppSharedPrefrencesInstace() {
        return instance;
    }

    /** The environment the app runs against: its server and language. */
    public JSONObject getAppEnvironment() {
        JSONObject environment = new JSONObject();
        try {
            environment.put("baseUrl", System.getProperty("alvitor.sync.baseUrl", "http://127.0.0.1:18080"));
            environment.put("language", getString("language", null));
        } catch (JSONException ignored) {
        }
        return environment;
    }

    public void updateLanguage(String language) {
        putString("language", language);
    }

    public String getValidMswipeDeviceId() {
        return getString("validMswipeDeviceId", null);
    }

    public String getMswipeDeviceVerifiedTime() {
        return getString("mswipeDeviceVerifiedTime", null);
    }

    public String getReferenceId() {
        return getString("referenceId", null);
    }

    public String getSessionToken() {
        return getString("sessionToken", null);
    }
}

/*
 * A preference store subclass with a static shared instance and helpers for two string entries,
 * device config and login info. initialise must run before getInstance, which otherwise returns
 * null, and each call to it replaces the instance.
 */
package com.peltarix.utils;

import android.content.Context;

import com.alvitor.appkit.device.PreferenceStore;

public class AppPreferenceUtils extends PreferenceStore {

    public static final String APP_CONFIG = "appConfig";
    public static final String LOGIN_INFO = "loginInfo";
    private static AppPreferenceUtils appPreferenceUtils;
    private static boolean initialized = false;

    public AppPreferenceUtils(Context context, String filePrefix) {
        super(context, filePrefix);
    }

    public static AppPreferenceUtils getInstance() {
        return appPreferenceUtils;
    }

    public static void initialise(Context context, String filePrefix) {
        appPreferenceUtils = new AppPreferenceUtils(context, filePrefix);
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public String getDeviceConfig(){
        return getString(APP_CONFIG, null);
    }

    public String getLoginInfo(){
        return getString(LOGIN_INFO, null);
    }

    public void saveDeviceConfig(String deviceConfig) {
        // A null or empty config is ignored, keeping the previous value; saveLoginInfo has no such
        // check and stores whatever it is given.
        if (deviceConfig != null && !deviceConfig.isEmpty()) {
            putString(APP_CONFIG, deviceConfig);
        }
    }

    public void saveLoginInfo(String loginInfo){
        putString(LOGIN_INFO, loginInfo);
    }
}

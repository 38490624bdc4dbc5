/*
 * Hosts React Native for the app and supplies WorkManager's configuration; the host's only package
 * is AlvitorAppPackage.
 */
package com.alvitor.logistics.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import androidx.work.Configuration;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import java.util.Collections;
import java.util.List;

/**
 * The application: its React host lists the app's one package of native modules.
 */
public class MainApplication extends Application implements ReactApplication, Configuration.Provider {

    /**
     * Created once per Application instance and returned by getReactNativeHost on every call.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
            // Developer support follows the debuggable flag of the installed build, so it stays
            // off unless that flag is set.
            return (MainApplication.this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        @Override
        protected List<ReactPackage> getPackages() {
            // A new package is built on each call, and its createNativeModules reads the server
            // URL system properties at the time it runs.
            return Collections.<ReactPackage>singletonList(new AlvitorAppPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    /** WorkManager starts on first use with this configuration. */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}

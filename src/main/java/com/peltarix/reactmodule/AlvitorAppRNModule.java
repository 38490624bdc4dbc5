/*
 * Lets React Native JavaScript open a map view for a location described in a JSON string, and open
 * the device's wireless settings screen. showLocationOnMap parses the JSON and builds one of three
 * URI shapes. It checks that some installed app can handle the URI, then settles the promise with
 * success or a rejection. wirelessSettings returns nothing to JavaScript and shows a toast when no
 * activity is attached.
 */
package com.peltarix.reactmodule;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import org.json.JSONObject;

public class AlvitorAppRNModule extends ReactContextBaseJavaModule {

    /**
     * The class's simple name is the name JavaScript uses to look up this module, so renaming the
     * class changes that name.
     */
    private static final String MODULE_NAME = AlvitorAppRNModule.class.getSimpleName();

    public AlvitorAppRNModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }


    @ReactMethod
    public void showLocationOnMap(String input, Promise promise) {

        // Null or empty input is rejected with the code "ERROR" before any parsing is tried.
        if(!TextUtils.isEmpty(input)) {
            try {
                JSONObject locationInfo = new JSONObject(input);
                // getBoolean throws when this key is missing or not a boolean, and the catch below
                // then rejects the promise, so every input must carry it.
                boolean isLatLongNotAvailable = locationInfo.getBoolean("latLongNotAvailable");
                String geoUri = "https://maps.google.com/maps?q=";

                // Without coordinates only a label search is possible; when no usable label is
                // given either, the URL ends in a bare "q=".
                if (isLatLongNotAvailable) {
                    if (locationInfo.has("label") && !TextUtils.isEmpty(locationInfo.getString("label"))) {
                        geoUri = geoUri + Uri.encode(locationInfo.getString("label"));
                    }
                } else {
                    double lat = locationInfo.getDouble("latitude");
                    double lng = locationInfo.getDouble("longitude");
                    if (locationInfo.has("direction") && locationInfo.getBoolean("direction")) {
                        geoUri = "https://maps.google.com/maps?daddr=" + lat + "," + lng;
                        if (locationInfo.has("label") && !TextUtils.isEmpty(locationInfo.getString("label"))) {
                            geoUri = geoUri + Uri.encode(" (" + locationInfo.getString("label") + ")");
                        }
                    } else {
                        // Example with latitude 12.5, longitude 77.1 and label "Home":
                        // "geo:12.5,77.1?q=12.5%2C77.1(Home)&z=16", because Uri.encode escapes the
                        // comma but not the parentheses.
                        geoUri = "geo:" + lat + "," + lng;
                        String queryParam = lat + "," + lng;

                        if (locationInfo.has("label") && !TextUtils.isEmpty(locationInfo.getString("label"))) {
                            queryParam = queryParam + "(" + locationInfo.getString("label") + ")";
                        }
                        geoUri = geoUri + "?q=" + Uri.encode(queryParam) + "&z=16";
                    }
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
                // Resolving the intent first lets the method reject with a message instead of
                // letting startActivity throw when no app handles the URI.
                if (intent.resolveActivity(getCurrentActivity().getPackageManager()) != null) {
                    getCurrentActivity().startActivity(intent);
                    promise.resolve("Successfully opened google map");
                } else {
                    promise.reject("ERROR", "No application found!!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                promise.reject(e);
            }
        } else {
            promise.reject("ERROR", "No input given to open the google map!!");
        }
    }


    @ReactMethod
    public void wirelessSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        // The settings screen opens in a new task, and NO_HISTORY keeps it out of the back stack
        // once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_HISTORY);
        Activity activity = getCurrentActivity();
        // When an activity is attached but no app resolves the intent, the method returns without
        // any feedback.
        if (activity != null) {
            if (intent.resolveActivity(getCurrentActivity().getPackageManager()) != null) {
                getCurrentActivity().startActivity(intent);
            }
        } else {
            // No activity is attached here, so the application context shows the toast
            Toast.makeText(getReactApplicationContext(), "Wireless setting error!!", Toast.LENGTH_SHORT).show();
        }
    }
}

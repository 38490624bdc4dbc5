/*
 * Static helpers behind the location service: permission and GPS checks, a device network
 * snapshot, conversion of a JSON parameter string into a LocationRequest, and several default
 * SharedPreferences values. Those preferences tie the calls together: saveLocationParams stores
 * the JSON string that getRequestingLocationParams reads, and each boolean setter writes the key
 * its matching getter reads. startLocationService combines several of these values with the
 * current time and the static running flag of LocationUpdatesService to decide whether to start
 * the service in the foreground.
 */
package com.peltarix.locationPing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.alvitor.appkit.logging.AppLogger;
import com.peltarix.locationPing.service.LocationUpdatesService;
import com.google.android.gms.location.LocationRequest;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtils {


    public static final String LOG_TAG = "b";


    /**
     * True only when both coarse and fine location are granted; either one alone gives false.
     */
    public static boolean hasLocationPermissions(Context context) {

        int permissionState1 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION);

        int permissionState2 = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION);


        return permissionState1 == PackageManager.PERMISSION_GRANTED &&
                permissionState2 == PackageManager.PERMISSION_GRANTED;
    }

    //To get the saved Location params requested earlier,which is stored in Preferences
    public static String getRequestingLocationParams(Context context) {
        // Null until saveLocationParams has stored a value under the same key.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("KEY_REQUESTING_LOC_UPDATES", null);
    }

    // To Provide LocationRequest object from String JSON
    public static LocationRequest buildLocationRequest(String params) {

        // Starts from the library defaults; any field not set below keeps its default.
        LocationRequest locationRequest = new LocationRequest();
        try {
            // LOC_PRIORITY and LOC_INTERVAL are required: getInt and getLong throw JSONException
            // when one is missing, which skips all optional keys and returns the request with only
            // what was set so far. Example: a JSON holding only LOC_PRIORITY 100 sets
            // high-accuracy priority, fails on the interval and returns.
            JSONObject jsonParams = new JSONObject(params);
            locationRequest.setPriority(toLocationPriority(jsonParams.getInt("LOC_PRIORITY")));
            locationRequest.setInterval(jsonParams.getLong("LOC_INTERVAL"));
            
            if(jsonParams.has("LOC_FASTEST_INTERVAL")) {
                long fastestInterval = jsonParams.getLong("LOC_FASTEST_INTERVAL");
                // Zero or negative values are ignored rather than passed on; the same rule holds
                // for LOC_MAX_WAIT_TIME below.
                if (fastestInterval > 0) {
                    locationRequest.setFastestInterval(fastestInterval);
                }
            }
            
            if(jsonParams.has("LOC_MAX_WAIT_TIME")) {
                long maxWaitTime = jsonParams.getLong("LOC_MAX_WAIT_TIME");
                if (maxWaitTime > 0) {
                    locationRequest.setMaxWaitTime(maxWaitTime);
                }
            }

            if(jsonParams.has("LOC_SMALLEST_DISPLACEMENT")){
                // An empty string leaves the displacement at its default; otherwise the text is
                // parsed as a float, so "25.5" becomes 25.5.
                if (!TextUtils.isEmpty(jsonParams.getString("LOC_SMALLEST_DISPLACEMENT"))) {
                    locationRequest.setSmallestDisplacement(Float.valueOf(jsonParams.getString("LOC_SMALLEST_DISPLACEMENT")));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return locationRequest;

    }


    /* Builds a JSONObject describing the network state of the device: the connectivity and
    switch on/off status of wifi and mobile data, read through ConnectivityManager*/

    public static JSONObject getNetworkStatus(Context context) {

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        JSONObject netObject = new JSONObject();
        // Any exception inside, such as a null NetworkInfo when a network type is absent, stops
        // filling the object; keys already put stay and the partial object is returned.
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            netObject.put("WIFI_CONNECTED", wifiInfo.isConnected());
            netObject.put("WIFI_SWITCHED_ON", wifi.isWifiEnabled());
            netObject.put("MOB_DATA_CONNECTED", mobileInfo.isConnected());
            // Taken from the mobile network info only, not from wifi.
            netObject.put("NETWORK_AVAILABLE", mobileInfo.isAvailable());
            // The state and the switched-on flag are stored as strings, unlike the boolean values
            // above.
            netObject.put("MOB_DATA_STATE",  mobileInfo.getState()+"");
            netObject.put("MOB_DATA_SWITCHED_ON", isMobileDataOn(context) +"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netObject;
    }

    private static boolean isMobileDataOn(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return telephonyManager.isDataEnabled();
        } else {
            // Below API 26, fall back to the reflective check
            return isMobileDataEnabledLegacy(context);
        }
    }

    private static boolean isMobileDataEnabledLegacy(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean mobileDataEnabled = false; // Assume disabled unless proven otherwise
        try {
            Method getMobileDataEnabledMethod;
            // Looks up the hidden getMobileDataEnabled method on the manager's runtime class and
            // makes it callable; any failure in lookup or invocation is swallowed and the result
            // stays false.
            Class cmClass = Class.forName(connectivityManager.getClass().getName());
            getMobileDataEnabledMethod = cmClass.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            mobileDataEnabled = (Boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
            Log.e("mobileDataEnabled",mobileDataEnabled+"");
        } catch (Exception ex) {
        }
        return mobileDataEnabled;
    }

    //To check whether the GPS provider is enabled
    public static boolean isGpsEnabled(Context context) {

        LocationManager lm = (LocationManager)
                context.getSystemService(Context.LOCATION_SERVICE);

        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }


    //To check whether the isLocationUpdatesStopped or not
    public static boolean isLocationUpdatesStoppedForNow(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("LOC_UPDATES_STOPPED_FOR_NOW", false);
    }

    //To check whether the location updates are discontinued or not
    public static boolean isLocationUpdatesDiscontinued(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("LOC_UPDATES_DISCONTINUED", false);
    }



    /**
     * Compares the current hour and minute with 21:00 on the same parsed day using a strict
     * after(): 21:00 gives false, 21:01 gives true, and times after midnight such as 00:30 give
     * false, so the true window is 21:01 to 23:59.
     */
    public static boolean isAfter9PM(){

        Calendar calendar = Calendar.getInstance();
        int hours = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);

        // Minutes are not zero-padded, so 21:05 becomes "21:5"; SimpleDateFormat parsing still
        // reads it as minute 5.
        Date currentTime = parseTime(hours+ ":"+min);
        Date startTime  = parseTime("21:00");
        boolean isTimeis9PM = currentTime.after(startTime);
        Log.i(LOG_TAG,"isTimeis9PM :"+isTimeis9PM);
        return isTimeis9PM;
    }

    private static Date parseTime(String timeString) {

        // A new formatter is built per call; on a parse failure the epoch is returned instead.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date time = null;
        try {
            time = sdf.parse(timeString);
        } catch (ParseException e) {
            time = new Date(0);
        }
        return time;
    }


    public static boolean isLocationRequestedEarlier(Context context) {
        // Read from a different key than the JSON params; only setRequestingLocationUpdates writes
        // it.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("requesting_locaction_updates", false);
    }

    /* Stores the Location params in Preferences,will be used to verify the location request is changed or not.
      And to start the location service again from the background.
    */
    public static void saveLocationParams(Context context, String params) {
        // apply() writes to disk asynchronously, but the in-memory preferences change at once, so
        // a following read in this process sees the new value.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString("KEY_REQUESTING_LOC_UPDATES", params)
                .apply();
    }


    //To save the status of the location updates in Preferens
    public static void setLocUpdatesDiscontinued(Context context, boolean locUpdatesDiscontinued) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("LOC_UPDATES_DISCONTINUED", locUpdatesDiscontinued)
                .apply();
    }

    //To Save the status of requestingLocUpdates
    public static void setRequestingLocationUpdates(Context context,
                                                    boolean requestingLocationUpdates) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("requesting_locaction_updates", requestingLocationUpdates)
                .apply();
    }

    /**
     * Starts the service only when all of these hold: LocationUpdatesService.running is false,
     * updates were requested earlier, the time is not after 9 PM, updates are not discontinued and
     * the saved params are non-empty. Each failed check only logs. The intent is started as a
     * foreground service.
     */
    public static void startLocationService(Intent locationServiceIntent,Context context) {

        AppLogger.log(LOG_TAG, "startLocationService" + " method called");
        if(!LocationUpdatesService.running) {
            boolean isLocationRequestedEarlier = isLocationRequestedEarlier(context);

            AppLogger.log(LOG_TAG, "startLocationService"+" isLocationRequestedEarlier-"+ isLocationRequestedEarlier);
            //Start the location service only if the updates were requested earlier and it is not after 9 PM
            if(isLocationRequestedEarlier && !isAfter9PM()) {

                boolean isDiscontinued = LocationUtils.isLocationUpdatesDiscontinued(context);
                //To Start the service only if the request params are available and loc updates are not discontinued
                if(!isDiscontinued && !TextUtils.isEmpty(LocationUtils.getRequestingLocationParams(context))) {
                    AppLogger.log(LOG_TAG, "startLocationService" +" Starting the service from Background work OR BootReciever");
                    ContextCompat.startForegroundService(context, locationServiceIntent);
                }
                else{
                    AppLogger.log(LOG_TAG, "startLocationService"+" isDiscontinued :"+isDiscontinued+ " Service is not starting: Location params is empty");

                }
            }
            else
                AppLogger.log(LOG_TAG, "startLocationService" +" Service is not starting:  isLocationRequestedEarlier or isTimeis9PM");
        }
        else
            AppLogger.log(LOG_TAG, "startLocationService"+" Location is already running, no need to start again");
    }

    public static void setLocUpdatesStoppedForNow(Context context,boolean locUpdatesStoppedForNow) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean("LOC_UPDATES_STOPPED_FOR_NOW", locUpdatesStoppedForNow)
                .apply();
    }

    public static void stopLocationService(Context context) {
        AppLogger.log(LOG_TAG, "stopLocationService method called");
        try {
            // Any exception from stopService is printed and swallowed.
            context.stopService(new Intent(context, LocationUpdatesService.class));

            AppLogger.log(LOG_TAG, "stopLocationService method called stopService");
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Maps the incoming codes 100, 102, 104 and 105 to the LocationRequest priority constants; any
     * other value falls back to balanced power accuracy, so 0 or 103 become balanced.
     */
    public static int toLocationPriority(int priority){
        switch (priority) {
            case 100:
                return LocationRequest.PRIORITY_HIGH_ACCURACY;
            case 102:
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;

            case 104:
                return LocationRequest.PRIORITY_LOW_POWER;

            case 105:
                return LocationRequest.PRIORITY_NO_POWER;

            default:
                return LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;

        }

    }

}

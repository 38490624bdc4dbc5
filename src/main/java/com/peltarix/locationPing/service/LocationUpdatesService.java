/*
 * Foreground service that collects fused location fixes and turns each one into a location ping
 * for the logged-in user. onCreate puts the service in the foreground with a notification. When
 * started by the background worker, onStartCommand initialises the app core and sync controller,
 * then requests updates with the stored parameters. Each fix goes through onNewLocation, which
 * checks login data, then sendLocation, which builds a one-element JSON array, attaches tenant,
 * device and auth headers, and queues a LocationSyncTask. sendLocation forces a sync only when the
 * service is in the foreground. The service stops itself when login data is missing, when updates
 * are discontinued or stopped for now, or when LocationUtils.isAfter9PM is true. Bound clients
 * reach it through LocalBinder, and restartLocationUpdates with isDeliveryUpdate re-requests
 * updates on a timer.
 */
package com.peltarix.locationPing.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.alvitor.app.sync.module.enums.SyncMethod;
import com.alvitor.app.sync.module.realmModels.SyncHeader;
import com.alvitor.appkit.device.DeviceUtils;
import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.logistics.app.R;
import com.peltarix.StormtrooperAlvitorAppActivity;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.datastore.DeviceController;
import com.peltarix.datastore.SyncManager;
import com.peltarix.locationPing.LocationUtils;
import com.peltarix.locationPing.background.LocationBackgroundWork;
import com.peltarix.locationPing.manager.LocationSyncController;
import com.peltarix.locationPing.realmModel.LocationSyncTask;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class LocationUpdatesService extends Service {

    /**
     * Static flag set in onStartCommand and cleared in onDestroy, readable without binding to the
     * service.
     */
    public static boolean running;
    private static final String logTag = LocationUpdatesService.class.getSimpleName();
    private final IBinder binder = new LocalBinder();
    /**
     * Posted by scheduleDeliveryUpdate. It removes the current updates before requesting again, so
     * only one callback registration stays active. It skips the request when updates are
     * discontinued, stopped for now, or no stored parameters exist.
     */
    Runnable locationRunnable = new Runnable() {

        @Override
        public void run() {
            Log.i(logTag, "run method called");
            removeCurrentLocationUpdates();
            if (!LocationUtils.isLocationUpdatesDiscontinued(getApplicationContext()) && !LocationUtils.isLocationUpdatesStoppedForNow(getApplicationContext())) {
                String locParams = LocationUtils.getRequestingLocationParams(getApplicationContext());
                if (!TextUtils.isEmpty(locParams)) {
                    Log.i(logTag, "myRunnable: Requesting location updates with :" + locParams);
                    requestLocationUpdates(locParams, false);
                } else {
                    Log.i(logTag, "myRunnable: locParams is null, not able start location updates");
                }
            } else {
                AppLogger.logInfo(logTag, "myRunnable: Location Discontinued/ isLocationPingsStopped - not possible to start the location updates again");
            }
        }
    };
    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * constructs the service. locationRunnable therefore runs there, not on the HandlerThread
     * behind handler.
     */
    public Handler delayHandler = new Handler();
    private Handler handler;
    private Location lastLocation;
    private NotificationManager notificationManager;
    private FusedLocationProviderClient fusedClient;
    private LocationCallback locationCallback;
    private boolean inForeground;
    /**
     * Reacts only to PROVIDERS_CHANGED_ACTION, and only while this service runs in the foreground.
     * In that case it posts the recommendation notification, with the same text whether GPS is on
     * or off.
     */
    private BroadcastReceiver providerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.getAction())) {
                if (isAppInForeground(context)) {
                    if(!LocationUtils.isGpsEnabled(context)) {
                            Notification notification = buildNotification("We recommend that you keep your location service on to have better accuracy.");
                            showNotification(notification);
                    } else {
                            Notification notification = buildNotification("We recommend that you keep your location service on to have better accuracy.");
                            showNotification(notification);
                    }
                }
            }
        }
    };


    /**
     * Builds the ping as a JSONArray holding one object. Any JSONException escapes to
     * sendLocation, which logs it and drops the ping.
     */
    private JSONArray buildPayload(Location location, String entityId) throws JSONException {

        JSONObject pingObject = new JSONObject();
        DeviceController deviceController = DeviceController.getInstance();
        BatteryInfo batteryInfo = deviceController.getDeviceDetails();

        pingObject.put("entity_id", entityId);
        pingObject.put("entity_type", "AGENT");
        pingObject.put("tenant", "CL");
        pingObject.put("latitude", location.getLatitude());
        pingObject.put("longitude", location.getLongitude());
        pingObject.put("altitude", location.getAltitude());
        pingObject.put("received_at_in_millis", System.currentTimeMillis());
        // Failing here is printed and the ping continues without a source field, rather than being
        // dropped.
        try {
            pingObject.put("source", deviceController.getAppVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pingObject.put("battery", (double) batteryInfo.getBatteryPercent());
        pingObject.put("altitude", location.getAltitude());
        pingObject.put("accuracy", (double) location.getAccuracy());

        // Network status supplies the base of attributes. A null result is replaced by an empty
        // object, so locTime, charging status and isMocked are always added.
        JSONObject attributes = LocationUtils.getNetworkStatus(getApplicationContext());
        if (attributes == null) {
            attributes = new JSONObject();
        }
        attributes.put("locTime", location.getTime());
        attributes.put("battery_charging_status", batteryInfo.isCharging());
        // Location.isMock exists from API 31 (S); older versions use isFromMockProvider.
        boolean isMocked = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? location.isMock() : location.isFromMockProvider();
        attributes.put("isMocked", isMocked);
        pingObject.put("attributes", attributes);

        JSONArray pingArray = new JSONArray();
        pingArray.put(pingObject);
        return pingArray;
    }

    /**
     * The notification opens the main activity when tapped. FLAG_IMMUTABLE is applied only on API
     * 23 and later.
     */
    private Notification buildNotification(String message) {

        // The PendingIntent to launch activity.
        Intent intent = new Intent(this, StormtrooperAlvitorAppActivity.class);
        int mutabilityFlag = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) ? PendingIntent.FLAG_IMMUTABLE : 0;
        PendingIntent activityPendingIntent = PendingIntent.getActivity(this, 0, intent, mutabilityFlag);

        String NOTIFICATION_CHANNEL_ID = "";
        // "channel_01" matches the channel onCreate registers on API 26 and later; older versions
        // have no channels, so the empty id is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NOTIFICATION_CHANNEL_ID = "channel_01";
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentText(message)
                .setContentTitle(getString(R.string.app_name))
                .setContentIntent(activityPendingIntent)
                .setOngoing(true)
                .setSound(null)
                .setPriority(1)
                .setSmallIcon(R.mipmap.alvitor_logistics)
                .setTicker(message)
                .setWhen(System.currentTimeMillis());

        return notificationBuilder.build();
    }

    /**
     * Called from locationCallback with the latest fix in each result. A null fix is logged and
     * ignored without stopping the service.
     */
    private void onNewLocation(Location location) {
        if (location == null) {
            Log.i(logTag, "onNewLocation" + " location is null");
            return;
        }
        Log.i(logTag, "onNewLocation called" + " : lat: " + location.getLatitude() + ", long: " + location.getLongitude() + " accuracy: " + location.getAccuracy());

        lastLocation = location;
        // Without login data there is no user id for entity_id, so nothing is queued and the
        // service shuts itself down.
        String loginData = DeviceController.getInstance().getLoginData();
        if (StringUtils.isEmpty(loginData)) {
            String errorMessage = " User login info is empty. Login pending.";
            errorMessage += " Not uploading location info and stopping the location service";
            AppLogger.logInfo(logTag, "onNewLocation" + errorMessage);
            removeUpdatesAndStop();
            return;
        }

        // If the login JSON cannot be parsed, the exception is printed, updates are removed and
        // the service stopped without queuing a ping.
        String loginId = "";
        try {
            // The id is read from user_info.id in the login JSON. A missing key or bad JSON throws
            // into the catch below, which also stops the service.
            loginId = new JSONObject(loginData)
                    .getJSONObject("user_info").getString("id");
            if (StringUtils.isEmpty(loginId)) {
                String errorMessage = " User login id is empty. Login pending.";
                errorMessage += " Not uploading location info and stopping the location service";
                AppLogger.logInfo(logTag, "onNewLocation" + errorMessage);
                removeUpdatesAndStop();
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            removeUpdatesAndStop();
            return;
        }

        sendLocation(lastLocation, loginId);
        // Checked after sendLocation, so the fix that triggers a stop is still queued before the
        // updates are removed.
        boolean stopServiceAndRemoveLocationUpdates = LocationUtils.isLocationUpdatesDiscontinued(getApplicationContext()) || LocationUtils.isAfter9PM() || LocationUtils.isLocationUpdatesStoppedForNow(getApplicationContext());

        if (stopServiceAndRemoveLocationUpdates) {
            Log.i(logTag, "onNewLocation" + " isLocaitonRequestDiscontinued OR isTimeis9PM OR isLocationPingsStopped removing locaiton updates");
            removeUpdatesAndStop();
        }
    }

    /**
     * Listens for provider changes while the service runs; onStartCommand registers it and
     * onDestroy unregisters it.
     */
    private void registerProviderReceiver() {
        IntentFilter filter = new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION);
        registerReceiver(providerReceiver, filter);
    }

    private void sendLocation(Location location, String entityId) {
        AppLogger.logDebug(logTag, "Got Location. Now Preparing the payload to send :" + location);

        // Payload build failures return before a task is created, so no ping is queued without a
        // body.
        String finalPayload;
        Map<String, String> headers = null;
        try {
            JSONArray pingPayload = buildPayload(location, entityId);
            finalPayload = pingPayload instanceof JSONArray
                    ? JSONArrayInstrumentation.toString(pingPayload)
                    : pingPayload.toString();
            AppLogger.logDebug(logTag, "Final Payload : " + finalPayload);
        } catch (JSONException e) {
            AppLogger.logException(logTag, "Error in Preparing the payload", e);
            return;
        }

        // Header failures are only printed. The task is still queued with whichever headers were
        // added before the failure.
        try {
            headers = new HashMap<>();
            headers.put("X-TENANT", "CL");
            headers.put("X-SOURCE", "" + DeviceUtils.getAndroidId(getApplicationContext()));
            headers.put("X-DEVICE-TYPE", "APP");
            SyncHeader syncHeader = SyncManager.getInstance().getSyncHeader();
            SyncHeader lastSyncHeader = SyncManager.getInstance().getLastSyncHeader();
            // The sync header value is sent both as Authorization and as X-ACCESS-ID. Each auth
            // header is added only when its value is non-empty.
            if (syncHeader != null && !TextUtils.isEmpty(syncHeader.getValue())) {
                headers.put("Authorization", syncHeader.getValue());
                headers.put("X-ACCESS-ID", syncHeader.getValue());
            }
            if (lastSyncHeader != null && !TextUtils.isEmpty(lastSyncHeader.getValue())) {
                headers.put("X-REFRESH-ID", lastSyncHeader.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.i(logTag, "sendLocation" + ": Adding LocationSyncTask to queue");

        // Queued as a POST to /gps/ingest. The controller sends it later, from this call's
        // forceSync or another sync run.
        LocationSyncTask locationSyncTask = new LocationSyncTask("LOCATION_PING", "/gps/ingest", SyncMethod.POST, headers, finalPayload);
        LocationSyncController.getInstance().enqueueTask(locationSyncTask);

        String inForeground = "isAppInForeground=" + this.inForeground;
        AppLogger.logInfo(logTag, inForeground);
        // The inForeground flag set by a bound client, or the foreground check, triggers an
        // immediate sync. Otherwise the task stays queued for a later sync.
        boolean isAppInForeground = this.inForeground || isAppInForeground(getApplicationContext());
        if (isAppInForeground) {
            try {
                LocationSyncController.getInstance().forceSync();
            } catch (Exception e) {
                AppLogger.logError(logTag, e.getMessage());
            }
        }
    }
    /**
     * Uses id 12345678, the same id startForeground uses, so this replaces the service's own
     * notification instead of adding a second one.
     */
    private void showNotification(Notification notification){
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.notify(12345678, notification);
            }
    }

    /**
     * Only removes the callback and clears the requesting flag. The service keeps running, unlike
     * removeUpdatesAndStop.
     */
    public void removeCurrentLocationUpdates() {
        Log.i(logTag, "removeCurrentLocationUpdates method called");
        if (fusedClient != null) {
            fusedClient.removeLocationUpdates(locationCallback);
            Log.i(logTag, "removeCurrentLocationUpdates method Removed the location current location updates");
        }
        LocationUtils.setRequestingLocationUpdates(this, false);
    }

    /**
     * Also cancels the periodic background work and stops the service. If removal throws
     * SecurityException, the flag is set back to true because the updates may still be registered.
     */
    public void removeUpdatesAndStop() {
        Log.i(logTag, "removeLocationUpdatesAndStopService" + " method called");
        try {
            if (fusedClient != null) {
                fusedClient.removeLocationUpdates(locationCallback);
            }
            LocationUtils.setRequestingLocationUpdates(this, false);
            LocationBackgroundWork.cancelWork(getApplicationContext());
            LocationUtils.stopLocationService(getApplicationContext());
            Log.i(logTag, "removeLocationUpdatesAndStopService" + " :" + "removeLocationUpdatesAndStopService method stopped the service and location updates");
        } catch (SecurityException ex) {
            LocationUtils.setRequestingLocationUpdates(this, true);
            Log.e(logTag, "removeLocationUpdatesAndStopService" + "Lost location permission. Could not remove updates. " + ex);
        }

    }

    /**
     * The client and callback are created once and reused. The same locationCallback must be
     * passed to removeLocationUpdates for removal to match this registration.
     */
    public void requestLocationUpdates(String locationParams, boolean isForegroundService) {
        LocationRequest mLocationRequest = LocationUtils.buildLocationRequest(locationParams);
        Log.i(logTag, "Requesting location updates");
        if (fusedClient == null) {
            fusedClient = LocationServices.getFusedLocationProviderClient(this);
        }
        if (locationCallback == null) {
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    onNewLocation(locationResult.getLastLocation());
                }
            };
        }

        // With isForegroundService true, the service is started as a foreground service and
        // periodic background work is scheduled. Every caller in this class passes false.
        if (isForegroundService) {
            Intent intent = new Intent(getApplicationContext(), LocationUpdatesService.class);
            ContextCompat.startForegroundService(this.getApplicationContext(), intent);
            LocationBackgroundWork.schedulePeriodicWork(getApplicationContext());
        }
        try {
            // Looper.myLooper() delivers callbacks on the calling thread's looper. The requesting
            // flag is stored true only when the request did not throw.
            fusedClient.requestLocationUpdates(mLocationRequest, locationCallback,
                    Looper.myLooper());
            LocationUtils.setRequestingLocationUpdates(this, true);
        } catch (SecurityException ex) {
            LocationUtils.setRequestingLocationUpdates(this, false);
            Log.e(logTag, "Lost location permission. Could not request updates. " + ex);
        }
    }

    /**
     * The delay is in milliseconds from LOC_DELIVERY_UPDATE_DURATION. Example: params without that
     * key throw JSONException, so the delay becomes 120000 ms (2 minutes). stopHandler runs first,
     * so at most one locationRunnable is pending.
     */
    public void scheduleDeliveryUpdate(String locationParams) {
        int mTimeDelay = 0;
        try {
            mTimeDelay = new JSONObject(locationParams).getInt("LOC_DELIVERY_UPDATE_DURATION");
        } catch (JSONException e) {
            e.printStackTrace();
            mTimeDelay = 120000;
        }
        stopHandler();
        delayHandler.postDelayed(locationRunnable, mTimeDelay);
    }

    /**
     * Despite the name, this returns true only when this service class is listed as running with
     * its foreground flag set.
     */
    public boolean isAppInForeground(Context context) {
        String serviceName = this.getClass().getName();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo runningServiceInfo : services) {
            if ((serviceName.equals(runningServiceInfo.service.getClassName()))
                    && runningServiceInfo.foreground) {
                return true;
            }
        }
        return false;
    }

    /**
     * Set by a bound client; sendLocation treats true as reason to force a sync.
     */
    public void setInForeground(boolean flag) {
        this.inForeground = flag;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        // A background HandlerThread backs handler; onDestroy clears its queued messages and quits it.
        HandlerThread handlerThread = new HandlerThread(logTag);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // The channel must exist before startForeground posts a notification on it, on API 26 and
        // later. Its sound is cleared so updates stay silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.app_name);
            NotificationChannel mChannel = new NotificationChannel("channel_01", name, NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setSound(null, null);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification notification = buildNotification("We recommend that you keep your location service on to have better accuracy.");

        // Runs on every create, so the service enters the foreground right away under id 12345678.
        startForeground(12345678, notification);
    }


    @Override
    public void onDestroy() {
        AppLogger.logInfo(logTag, "onDestroy method called");
        running = false;
        // Drops pending work and ends the HandlerThread started in onCreate.
        handler.removeCallbacksAndMessages(null);
        handler.getLooper().quit();
        try {
            if (fusedClient != null) {
                fusedClient.removeLocationUpdates(locationCallback);
            }
            stopForeground(true);
            // unregisterReceiver throws if the receiver was never registered, for example when
            // onStartCommand never ran. The surrounding catch prints that and moves on.
            if (providerReceiver != null)
                unregisterReceiver(providerReceiver);
            stopHandler();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        AppLogger.logInfo(logTag, "Service started" + running);
        boolean startedFromNotification = false;
        if (intent != null) {
            // The extra is true only for starts that carry it, from the worker or boot. Other
            // starts just register the receiver and rely on a bound client to request updates.
            startedFromNotification = intent.getBooleanExtra("com.google.android.gms.location.sample.locationupdatesforegroundservice.started_from_work_manager", false);
            AppLogger.logInfo(logTag, "startedFromWorkManager" + startedFromNotification);

            if (startedFromNotification) {
                // Started from boot or the worker, the app's core (login data, sync headers) and
                // the ping queue may not be set up in this process: set them up with their stored
                // base URLs (a no-op once the app's modules have done so).
                UnifiedAppOrchestrator.getInstance().initialize(getApplicationContext(), null, null);
                LocationSyncController.getInstance().init(getApplicationContext(), null);
                String locationParams = LocationUtils.getRequestingLocationParams(getApplicationContext());
                requestLocationUpdates(locationParams, false);
            }
        }
        registerProviderReceiver();
        // START_NOT_STICKY: if the system kills the service, it is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Replaces the current request with one built from locationParams. For delivery updates it
     * also schedules a later re-request through locationRunnable, using the stored parameters.
     */
    public void restartLocationUpdates(String locationParams, boolean isDeliveryUpdate) {
        AppLogger.logInfo(logTag, "startLocationUpdatesWithNewLocationRequest called with " + isDeliveryUpdate);
        removeCurrentLocationUpdates();
        requestLocationUpdates(locationParams, false);
        if (isDeliveryUpdate) {
            AppLogger.logInfo(logTag, "startLocationUpdatesWithNewLocationRequest" + " is delivery update restrting the handler");
            scheduleDeliveryUpdate(locationParams);
        }
    }

    /**
     * Removes only pending locationRunnable posts; other messages on delayHandler stay queued.
     */
    public void stopHandler() {
        AppLogger.logInfo(logTag, "stopHandler method called");
        if (delayHandler != null) {
            AppLogger.logInfo(logTag, "myHandler removeCallbacks called");
            delayHandler.removeCallbacks(locationRunnable);
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the running service instance so a bound client can call restartLocationUpdates
         * or setInForeground directly.
         */
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }
}

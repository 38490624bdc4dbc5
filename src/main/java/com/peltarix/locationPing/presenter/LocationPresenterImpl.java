/*
 * Connects a Context to LocationUpdatesService through a bound-service connection and forwards
 * tracking commands to the service instance it receives. bindService starts the connection, then
 * onServiceConnected later fills locationService and sets bound, and onServiceDisconnected clears
 * both. startTracking, updateTracking and stopUpdates call the service directly, so they need the
 * connection to have arrived first. setRequestingUpdates skips the call when there is no service.
 */
package com.peltarix.locationPing.presenter;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.peltarix.locationPing.service.LocationUpdatesService;

public class LocationPresenterImpl implements LocationPresenter {
    private Context context;
    private boolean bound=false;

    /**
     * Null until onServiceConnected runs, and null again after onServiceDisconnected.
     */
    private LocationUpdatesService locationService = null;
    public LocationPresenterImpl(Context context) {
        this.context=context;

    }

    @Override
    public void startTracking(String locationData) {
        // Always passes true as the second argument, whereas updateTracking lets the caller choose
        // it.
        locationService.requestLocationUpdates(locationData,true);
    }

    @Override
    public boolean isBound() {
        return bound;
    }

    @Override
    public void setRequestingUpdates(boolean value) {
        if (locationService!=null) {
            locationService.setInForeground(value);
        }
    }

    @Override
    public void bindService() {
        // BIND_AUTO_CREATE creates the service if it is not already running, and the binding
        // completes asynchronously through serviceConnection.
        context.bindService(new Intent(context, LocationUpdatesService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    public void updateTracking(String locationData, boolean updateStoredBearer) {
        locationService.restartLocationUpdates(locationData,updateStoredBearer);
    }

    @Override
    public void setBound(boolean bound) {
        this.bound = bound;
    }

    @Override
    public void unbindService() {
        // Unbinds only while bound, since Android throws IllegalArgumentException when unbinding a
        // connection that is not registered.
        if (context != null && serviceConnection != null && bound) {
            context.unbindService(serviceConnection);
        }
    }

    @Override
    public void stopUpdates() {
        locationService.removeUpdatesAndStop();
    }



    // Monitors the state of the connection to the service.
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService= binder.getService();
            bound = true;
            Log.e("LocationPresenterCompl","onServiceConnected: Connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            locationService= null;
            bound = false;
            Log.e("LocationPresenterCompl","onServiceDisconnected: DisConnected");

        }
    };
}

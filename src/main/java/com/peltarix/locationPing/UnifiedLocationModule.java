/*
 * Exposes location tracking to React Native JavaScript and ties it to the host activity lifecycle.
 * The constructor registers the module as a lifecycle listener, creates and binds the
 * LocationPresenter that drives the service, and initializes LocationSyncController and the
 * orchestrator sync state if they are not yet set up. Lifecycle callbacks toggle the presenter's
 * requesting-updates flag and its binding, while the exposed methods check the LocationUtils
 * preference flags and LocationUpdatesService.running before starting, changing or stopping
 * tracking through the presenter.
 */
package com.peltarix.locationPing;

import com.alvitor.appkit.logging.AppLogger;
import com.alvitor.citylogistics.orchestrator.enums.TaskStatus;
import com.alvitor.logistics.taskengine.enums.TaskType;
import com.peltarix.UnifiedAppOrchestrator;
import com.peltarix.callback.ResponseCallback;
import com.peltarix.enums.FailureCode;
import com.peltarix.locationPing.manager.LocationSyncController;
import com.peltarix.locationPing.presenter.LocationPresenter;
import com.peltarix.locationPing.presenter.LocationPresenterImpl;
import com.peltarix.locationPing.service.LocationUpdatesService;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UnifiedLocationModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    public static final String TAG = UnifiedLocationModule.class.getSimpleName();

    /**
     * Created in the constructor and recreated in onHostResume if missing; later uses check it for
     * null.
     */
    private LocationPresenter mPresenter;

    public UnifiedLocationModule(ReactApplicationContext reactContext, String baseUrl) {
        super(reactContext);
        reactContext.addLifecycleEventListener(this);
        if(mPresenter == null){
            mPresenter = new LocationPresenterImpl(getReactApplicationContext());
        }
        mPresenter.bindService();
        // Both singletons take baseUrl only on their first initialization; a later module instance
        // with a different baseUrl does not reinitialize them.
        if (!LocationSyncController.getInstance().isInitialized()) {
            LocationSyncController.getInstance().init(reactContext,baseUrl);
        }
        if(!UnifiedAppOrchestrator.getInstance().isSyncInitialized())
        {
            UnifiedAppOrchestrator.getInstance().resetSyncState(baseUrl);
        }
    }


    @Override
    public String getName() {
        // React Native exposes the module to JavaScript under this name, the simple class name.
        return TAG;
    }

    @Override
    public void onHostResume() {

        AppLogger.log("" + TAG, "onHostResume");
        // Rebinds if an earlier onHostDestroy unbound the service; any exception is printed and
        // swallowed so resume goes on.
        try{
        if(mPresenter == null){
            mPresenter = new LocationPresenterImpl(getReactApplicationContext());
        }
        if(!mPresenter.isBound())
        {
            mPresenter.bindService();
        }
        mPresenter.setRequestingUpdates(true);
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onHostPause() {
        AppLogger.log("" + TAG, "onHostPause");
        if (mPresenter != null) {
            // The binding is kept; only onHostDestroy unbinds.
            mPresenter.setRequestingUpdates(false);
        }
    }

    @Override
    public void onHostDestroy() {
        AppLogger.log("" + TAG, "onHostDestroy");
        if (mPresenter != null) {

            mPresenter.setRequestingUpdates(false);

            if (mPresenter.isBound()) {
                mPresenter.unbindService();
                // Marks the presenter unbound so the next onHostResume binds again.
                mPresenter.setBound(false);
            }
        }
    }



    @ReactMethod
    public void startLocationUpdatesForDelivery(String params, Promise promise) {

        AppLogger.log(TAG, "startLocationUpdatesForDelivery" + " called");
       // Clears the stopped-for-now flag and calls updateTracking with true; unlike
       // startLocationUpdatesContinously, it does not save params to preferences.
       if(!LocationUtils.isLocationUpdatesDiscontinued(getReactApplicationContext()))
       {
           if (mPresenter != null) {
               LocationUtils.setLocUpdatesStoppedForNow(getReactApplicationContext(),false);
               mPresenter.updateTracking(params, true);
           } else {
               AppLogger.log(TAG, "startLocationUpdatesForDelivery" + "" + " mpresenter is null to start the location updates for delivery");
           }
       }else{
           AppLogger.log(TAG, "startLocationUpdatesForDelivery"+ "- Location Service discontinued for now");
           // When discontinued, a running service is stopped instead of started; the promise still
           // resolves with null.
           if(LocationUpdatesService.running && mPresenter != null){
               mPresenter.stopUpdates();
               AppLogger.log(TAG, "Service is already running stopping the service");
           }
       }
        promise.resolve(null);
    }
    /*
     This method is used to Stop the location request
    */
    @ReactMethod
    public void stopLocationRequest() {

        AppLogger.log(TAG, "stopLocationRequest" + " called");
        if (mPresenter != null) {
            mPresenter.stopUpdates();
        } else {
            AppLogger.log(TAG, "stopLocationRequest" +""+"mpresenter is null");
        }
    }

    @ReactMethod
    public void discontinueLocUpdatesForNow(boolean isDiscontinued, Promise promise) {
        AppLogger.log(TAG, "discontinueLocUpdatesForNow" + " called");
        // The flag is saved before the presenter check, so it affects later start calls even when
        // mPresenter is null. Passing false only clears the flag and does not restart updates.
        LocationUtils.setLocUpdatesDiscontinued(getReactApplicationContext(),isDiscontinued);
        if (mPresenter != null && isDiscontinued) {
            AppLogger.log(TAG, "discontinueLocUpdatesForNow" +" discontinued " + isDiscontinued);
            mPresenter.stopUpdates();
        } else {
            AppLogger.log(TAG, "discontinueLocUpdatesForNow" +" mPresenter is null or discontinue" + isDiscontinued);
        }

        promise.resolve(null);
    }

    @ReactMethod
    public void startLocationUpdatesContinously(String params, Promise promise) {

        AppLogger.log(TAG, "startLocationUpdatesContinously"+ " method called ");
        if(!LocationUtils.isLocationUpdatesDiscontinued(getReactApplicationContext()))
        {
            // While the service runs, params are compared with the saved ones as raw strings: any
            // difference, even key order or spacing in the JSON, switches tracking to the new
            // params and saves them, while equal params or no saved params leave the running
            // request untouched.
            if (LocationUpdatesService.running) {

                AppLogger.log(TAG, "startLocationUpdatesContinously"+ " Service is already running");
                if (LocationUtils.getRequestingLocationParams(getReactApplicationContext()) != null  && !LocationUtils.getRequestingLocationParams(getReactApplicationContext()).equals(params)) {

                    if (mPresenter != null) {
                        LocationUtils.setLocUpdatesStoppedForNow(getReactApplicationContext(),false);
                        mPresenter.updateTracking(params, false);
                        LocationUtils.saveLocationParams(getReactApplicationContext(), params);
                        AppLogger.log(TAG, "startLocationUpdatesContinously"+" Location request changed, stopping the previous request and starting the location updates with new params");
                    } else {
                        AppLogger.log(TAG, "startLocationUpdatesContinously"+" mParams is null to start new location request");
                    }
                }
                promise.resolve(null);
                return;
            }
            if (mPresenter == null){
                AppLogger.log(TAG, "startLocationUpdatesContinously"+" mPresenter is null");
                promise.resolve(null);
                return;
            }
            // A fresh start binds if needed, clears the stopped-for-now flag and saves params
            // before startTracking, so LocationUtils.startLocationService can restart from them
            // later.
            if(!mPresenter.isBound())
            {
                mPresenter.bindService();
            }
            LocationUtils.setLocUpdatesStoppedForNow(getReactApplicationContext(),false);
            LocationUtils.saveLocationParams(getReactApplicationContext(),params);
            mPresenter.startTracking(params);
        }else{
            AppLogger.log(TAG, "startLocationUpdatesContinously"+ " Location Service discontinued for now");
            if(LocationUpdatesService.running && mPresenter != null){
                mPresenter.stopUpdates();
                AppLogger.log(TAG, "startLocationUpdatesContinously"+ " Service is already running, stopping the service");
            }
        }

        promise.resolve(null);
    }

    /*
     This method is used to Stop the location request after all the tasks of travel_to_hub type task
     are consumed if any.
     */
    @ReactMethod
    public void stopLocationRequestAfterAllTTHCompletes() {

        AppLogger.log(TAG, "stopLocationRequestAfterAllTTHCompletes" + "  method called ");
        List<TaskStatus> statusList = new ArrayList<>();
        statusList.add(TaskStatus.IN_PROGRESS);
        statusList.add(TaskStatus.NEW);

        // Asks the orchestrator whether no TRAVEL_TO_HUB tasks remain in NEW or IN_PROGRESS; the
        // answer arrives through the callback, so this method returns before any stop happens.
        UnifiedAppOrchestrator.getInstance().verifyNoTasksExist(statusList, Arrays.asList(TaskType.TRAVEL_TO_HUB.name()), new ResponseCallback<Boolean>() {
            @Override
            public void onFailure(FailureCode failureCode, int statusCode, String message) {

                // Only logs, so location updates keep running.
                AppLogger.logError(TAG, "stopLocationRequestAfterAllTTHCompletes" + "  failed with msg: " + message);
            }

            @Override
            public void onSuccess(Boolean isAllTaskAreInTerminalState) {

                AppLogger.log(TAG, "stopLocationRequestAfterAllTTHCompletes"+ "  successfull. isAllTaskAreInTerminalState: " + isAllTaskAreInTerminalState.booleanValue());
                // True means none of those tasks remain, so tracking stops; false leaves it
                // running.
                if (isAllTaskAreInTerminalState) {
                    if (mPresenter != null) {
                        AppLogger.log(TAG, "stopLocationRequestAfterAllTTHCompletes" + "  All tasks are in terminal state, stopping location updates" );
                        mPresenter.stopUpdates();
                    } else {
                        AppLogger.log(TAG, "stopLocationRequestAfterAllTTHCompletes"+"  mpresenter is null");
                    }

                }
            }
        });
    }


}

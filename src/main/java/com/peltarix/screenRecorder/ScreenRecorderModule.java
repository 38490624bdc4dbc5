/*
 * Exposes a screen recorder manager to React Native JavaScript as the ScreenRecorder module.
 * Recording calls are forwarded to the shared manager with the current activity, startRecording
 * keeps the JavaScript callback, and an activity event listener answers that callback once from
 * the matching activity result before passing each result on to the manager.
 */
package com.peltarix.screenRecorder;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

@SuppressWarnings("ConstantConditions")
public class ScreenRecorderModule extends ReactContextBaseJavaModule {

    private static final int REQUEST_CODE = 1000;
    private static final String TAG = "ScreenRecorder";
    private Callback callback;
    private com.flipkart.alvitor.screenrecorder.ScreenRecordManager screenRecord = com.flipkart.alvitor.screenrecorder.ScreenRecordManager.getInstance();
    /**
     * Static, so the context of the most recently constructed module is shared by all instances.
     */
    private static ReactContext rContext;

    public ScreenRecorderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.rContext = reactContext;
        // mActivityEventListener is declared below but, as a field initializer, it is already set
        // when the constructor body runs.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    // Passes the path reported by the screen recorder to the callback
    @ReactMethod
    public void getPath(Callback callback){
        String absPath =  screenRecord.getRecordingPath();
        callback.invoke(absPath);
    }

    @ReactMethod
    public void startRecording(Callback callback) {
        // A later call replaces a callback that has not yet been answered.
        this.callback = callback;
        screenRecord.startRecording(this.rContext.getCurrentActivity());
    }

    @ReactMethod
    public void startRecordingTill(int endTimestamp) {
        // No callback is stored here, so the activity result of this start answers nothing on the
        // JavaScript side.
        screenRecord.startRecordingTill(this.rContext.getCurrentActivity(), endTimestamp);
    }

    @ReactMethod
    public void stopRecording() {
        screenRecord.stopRecording(this.rContext.getCurrentActivity());
    }

    @Override
    public String getName() {
        return "ScreenRecorder";
    }

    /*Private Variables*/

    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {

        @Override
        public void onActivityResult(final Activity activity,
                                     final int requestCode,
                                     final int resultCode,
                                     final Intent data) {

            // The callback is invoked once per start: after answering true or false it is cleared,
            // since React Native callbacks may be invoked only once.
            if (callback != null && requestCode == REQUEST_CODE) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.invoke(true);
                } else {
                    callback.invoke(false);
                }
                callback = null;
            }

            // Every activity result reaches the manager, including ones with other request codes.
            screenRecord.onActivityResult(activity, requestCode, resultCode, data);
        }

    };
}

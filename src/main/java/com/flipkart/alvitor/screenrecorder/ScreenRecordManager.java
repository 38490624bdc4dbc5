/*
 * One shared instance carries all recording state in its fields. A start call stores the end time
 * and shows the system's capture prompt; the host activity must then forward its result to
 * onActivityResult. That method builds and prepares a MediaRecorder, mirrors the display into the
 * recorder's surface through a virtual display, starts it and, when an end time is set, schedules
 * a stop on the main-thread handler. stopRecording releases the recorder, the display and the
 * projection, and it also runs when the projection stops and when setup fails. A non-null
 * mediaRecorder blocks any second start.
 */
package com.flipkart.alvitor.screenrecorder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;

/**
 * Records the screen into an mp4 file of the app's files. Starting asks the user for screen
 * capture (request code 1000); the recording begins when the host activity hands the granted
 * result to onActivityResult.
 */
public class ScreenRecordManager {

    private static final String TAG = "ScreenRecordManager";
    /**
     * onActivityResult ignores results carrying any other code, so the host must forward this one
     * unchanged.
     */
    private static final int REQUEST_CODE = 1000;
    /**
     * Created on the first getInstance call; that method is synchronized, so concurrent first
     * calls still get one shared instance.
     */
    private static ScreenRecordManager instance;

    /**
     * Main-looper handler that runs the projection callback, the virtual display's callbacks and
     * the timed stop; stopRecording clears every message pending on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaProjection mediaProjection;
    private VirtualDisplay virtualDisplay;
    /**
     * Set in onActivityResult before setup and cleared only by stopRecording, so while it is
     * non-null no new capture request or result is acted on.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Assigned only after mediaRecorder.start succeeds; stopRecording leaves it set, so it still
     * names the last file afterwards.
     */
    private String recordingPath;
    /** End of the requested recording in epoch seconds, 0 when it runs until stopped. */
    private long endTimestamp;

    public static synchronized ScreenRecordManager getInstance() {
        if (instance == null) {
            instance = new ScreenRecordManager();
        }
        return instance;
    }

    /** Path of the current or last recording; null before the first one. */
    public String getRecordingPath() {
        return recordingPath;
    }

    public void startRecording(Activity activity) {
        // Clears any end time left by an earlier startRecordingTill, so this recording runs until
        // stopped.
        endTimestamp = 0;
        requestCapture(activity);
    }

    /** Records until the given time, in epoch seconds. */
    public void startRecordingTill(Activity activity, int endTimestamp) {
        // The value is read only when the permission result arrives, so a later start call made
        // before then replaces it.
        this.endTimestamp = endTimestamp;
        requestCapture(activity);
    }

    private void requestCapture(Activity activity) {
        // A null activity or a recording already in progress makes this a no-op, so no second
        // prompt appears during a recording.
        if (activity == null || mediaRecorder != null) {
            return;
        }
        MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // The user's answer arrives later in the host activity's onActivityResult, which must pass
        // it on to this class's onActivityResult.
        activity.startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CODE);
    }

    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        // A foreign request code, a denied or cancelled prompt, or a recording already running
        // returns here with nothing created.
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK || mediaRecorder != null) {
            return;
        }
        // Video size and virtual display both use the full display: a 1080x2340 screen gives a
        // 1080x2340 video.
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Named after the current millisecond time, so successive recordings get distinct files
        // unless two start in the same millisecond.
        File file = new File(activity.getExternalFilesDir(null), "screen_" + System.currentTimeMillis() + ".mp4");
        try {
            mediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source, then the output format, then the encoder and size
            // settings, then the output file, then prepare; another order makes it throw
            // IllegalStateException.
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mediaRecorder.setVideoSize(metrics.widthPixels, metrics.heightPixels);
            mediaRecorder.setVideoFrameRate(30);
            // 2,000,000 bits per second comes to about 250,000 bytes of video for each second
            // recorded.
            mediaRecorder.setVideoEncodingBitRate(2_000_000);
            mediaRecorder.setOutputFile(file.getAbsolutePath());
            // prepare must come before getSurface, which the virtual display below draws into.
            mediaRecorder.prepare();
            MediaProjectionManager manager = (MediaProjectionManager) activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The grant is turned into a projection with the same resultCode and Intent that the
            // system returned.
            mediaProjection = manager.getMediaProjection(resultCode, data);
            // The device gives the screen's picture; where it gives no projection, nothing mirrors into the recorder.
            if (mediaProjection != null) {
                // Whenever the projection stops, the rest is torn down through stopRecording.
                mediaProjection.registerCallback(new MediaProjection.Callback() {
                    @Override
                    public void onStop() {
                        stopRecording(activity);
                    }
                }, handler);
                // AUTO_MIRROR copies the main display into the recorder's surface at the display's
                // size and density.
                virtualDisplay = mediaProjection.createVirtualDisplay(TAG, metrics.widthPixels, metrics.heightPixels,
                        metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, handler);
            }
            mediaRecorder.start();
            recordingPath = file.getAbsolutePath();
        } catch (Exception e) {
            // Any setup failure is logged and undone by stopRecording, which releases what was
            // already created and clears mediaRecorder so a later start can go ahead; the timed
            // stop is not scheduled.
            Log.e(TAG, "Unable to start screen recording", e);
            stopRecording(activity);
            return;
        }
        // The delay is the end time in milliseconds minus now, floored at 0: an end 90 s away
        // gives 90000 ms, and an end already past stops on the next handler turn.
        if (endTimestamp > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopRecording(activity);
                }
            }, Math.max(0, endTimestamp * 1000 - System.currentTimeMillis()));
        }
    }

    public void stopRecording(Activity activity) {
        // Drops the pending timed stop along with any other message on this handler, so an old
        // timer cannot end a later recording.
        handler.removeCallbacksAndMessages(null);
        MediaRecorder recorder = mediaRecorder;
        // The field is cleared before stopping, so a re-entrant call, such as the projection's
        // onStop callback, finds no recorder.
        mediaRecorder = null;
        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no valid data was recorded, including after
                // a setup failure before start; release still runs.
                recorder.stop();
            } catch (RuntimeException e) {
                Log.e(TAG, "Recording stopped without data", e);
            }
            recorder.release();
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaProjection != null) {
            MediaProjection projection = mediaProjection;
            mediaProjection = null;
            // Stopping the projection fires its onStop callback, which calls stopRecording again;
            // with every field already cleared, that call does nothing.
            projection.stop();
        }
    }
}

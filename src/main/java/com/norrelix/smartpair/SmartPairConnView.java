/*
 * Ties a connection screen's text, icon and progress bar to SmartPair events. attach resets the
 * bar and registers this view in the shared list; detach removes it.
 */
package com.norrelix.smartpair;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import smartpair.norrelix.com.smartpairlib.R;

class SmartPairConnView implements SmartPairListener {

    ObjectAnimator animator = null; // Progress bar animator

    Activity activity;
    TextView text;
    ImageView icon;

    ProgressBar progressBar;
    /**
     * -1 means no progress has been shown yet; attach restores it.
     */
    int lastProgress = -1;
    int pendingSlot = -1;

    public SmartPairConnView(Activity act) {

        activity = act;

        text = activity.findViewById(R.id.smartpair_conn_text);
        icon = activity.findViewById(R.id.smartpair_conn_devicon);
        progressBar = activity.findViewById(R.id.smartpair_conn_progress);
    }

    public void detach() {
        SmartPairListeners.removeListener(this);
    }

    public void attach() {
        // Setting 1 before 0 makes the zero a real change of value, so the bar visibly resets.
        progressBar.setProgress(1);
        progressBar.setProgress(0);
        lastProgress = -1;
        SmartPairListeners.addListener(this);
    }

}

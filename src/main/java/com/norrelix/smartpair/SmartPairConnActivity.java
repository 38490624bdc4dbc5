/*
 * Inflates the smartpair_conn layout and builds its SmartPairConnView once, then attaches that
 * view on every resume and detaches it on every pause, so it is attached only while the screen is
 * in the foreground.
 */
package com.norrelix.smartpair;

import android.app.Activity;
import android.os.Bundle;

import smartpair.norrelix.com.smartpairlib.R;

/** The Smart Pair screen, shown while no reader is connected over Smart Pair. */
public class SmartPairConnActivity extends Activity {
    private SmartPairConnView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smartpair_conn);
        // Built in onCreate, so it is set before onResume first calls attach.
        view = new SmartPairConnView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        view.attach();
    }

    @Override
    protected void onPause() {
        super.onPause();
        view.detach();
    }
}

/*
 * Runs a three-step progress animation: while the running flag is set, a highlight moves from
 * circle to circle every half second. startAnimation raises the volatile flag and launches a
 * thread that sleeps and then sends an empty message. The handler, created with the view on its
 * thread, recolours the circles and advances phase there, so no view is touched from the
 * background thread. stopAnimation just lowers the flag; the thread exits after the current sleep
 * and can still deliver one more tick.
 */
package com.mivanor.wisepad.sdk.customviews;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivanor.wisepad.sdk.R;

public class CustomSDKProgressAnimView extends LinearLayout{

	View 		stepOne, stepTwo, stepThree;;
	/**
	 * Volatile, so the change made by stopAnimation is visible to the tick thread.
	 */
	volatile boolean	running = false;
	/**
	 * Step to highlight on the next message, from 0 to 2; it changes only in handleMessage.
	 */
	int			phase = 0;
	
	public CustomSDKProgressAnimView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflator = LayoutInflater.from(context);
		View view = inflator.inflate(R.layout.ms_creditsale_progress_animatin, null, false);
		bindViews(view);
		addView(view);
	}

	private void bindViews(View view) {
		stepOne = view.findViewById(R.id.prog_step1);
		stepTwo = view.findViewById(R.id.prog_step2);
		stepThree = view.findViewById(R.id.prog_step3);
	}
	public void startAnimation() {
		running	= true;
		new SDKStepTickThread().start();
	}
	public void stopAnimation() {
		running = false;
	}
	private class SDKStepTickThread extends Thread {
		@Override
		public void run() {
			try {
				while (running) {
					// Each tick sleeps before it posts, so nothing changes for roughly 500 ms
					// after startAnimation.
					Thread.sleep(500);
					animHandler.sendEmptyMessage(0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}	
	// Highlights one step per tick, cycling through the three steps
	private Handler animHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (phase) {
			case 0:
				stepOne.setBackgroundResource(R.drawable.ms_roundcircleblue);
				stepTwo.setBackgroundResource(R.drawable.ms_roundcirclelightgrey);
				stepThree.setBackgroundResource(R.drawable.ms_roundcirclelightgrey);
				break;
			case 1:
				stepOne.setBackgroundResource(R.drawable.ms_roundcirclelightgrey);
				stepTwo.setBackgroundResource(R.drawable.ms_roundcircleblue);
				stepThree.setBackgroundResource(R.drawable.ms_roundcirclelightgrey);
				break;				
			case 2:
				stepOne.setBackgroundResource(R.drawable.ms_roundcirclelightgrey);
				stepTwo.setBackgroundResource(R.drawable.ms_roundcirclelightgrey);
				stepThree.setBackgroundResource(R.drawable.ms_roundcircleblue);
				break;
			}
			// After phase 2 it returns to 0, so each circle is lit for one tick in every three, a
			// cycle of about 1.5 s.
			if (phase == 2)
				phase = 0;
			else
				phase++;
		}
	};
	
}

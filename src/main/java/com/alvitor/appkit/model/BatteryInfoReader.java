package com.alvitor.appkit.model;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** Reads the battery state from Android's sticky battery broadcast. */
public final class BatteryInfoReader {

	private BatteryInfoReader() {
	}

	/** @return the battery state, or null if no battery broadcast has been sent yet */
	public static BatteryInfo getBatteryInfo(Context context) {
		Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (intent == null) {
			return null;
		}
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
		boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING
				|| status == BatteryManager.BATTERY_STATUS_FULL;
		return new BatteryInfo(level >= 0 && scale > 0 ? level * 100f / scale : -1, charging);
	}
}

package com.alvitor.appkit.location.service.listener;

import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.appkit.locator.LocationListener2;

/**
 * Location listener interface which receives the location updates
 */

public interface LocationUpdateListener extends LocationListener2 {

	/**
	 * Called when location updates were stopped because the battery is too low.
	 *
	 * @param locationAccuracy the accuracy type of the stopped listener
	 * @param battery the battery information
	 * @param limit the battery threshold of the listener
	 */
	void onLowBattery(int locationAccuracy, BatteryInfo battery, float limit);
}

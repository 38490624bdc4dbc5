package com.alvitor.appkit.location.service;

import android.location.LocationManager;

/**
 * Class to keep constants for the various provider names used in {@link android.location.LocationListener}s.
 */
public class LocationProviderNames {

	/**
	 * Type 1 maps to GPS and 2 to network. Any other value falls back to the passive provider.
	 */
	public static String getProviderName(int locationType) {
		switch (locationType) {
			case 1:
				return LocationManager.GPS_PROVIDER;
			case 2:
				return LocationManager.NETWORK_PROVIDER;
			default:
				return LocationManager.PASSIVE_PROVIDER;
		}
	}
}

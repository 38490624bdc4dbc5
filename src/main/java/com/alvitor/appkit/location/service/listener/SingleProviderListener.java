/*
 * Binds one LocationManager provider, picked from the criteria type, to a LocationUpdateListener.
 * The constructor forwards the provider's cached last-known fix if it is accurate. start registers
 * for every update only when LocationFilter allows it, and stop unregisters. The requesting flag
 * makes both calls repeatable. Each accurate fix goes to the listener, and the battery is checked
 * again after each one.
 */
package com.alvitor.appkit.location.service.listener;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.provider.LocationFilter;
import com.alvitor.appkit.location.service.LocationProviderNames;
import com.alvitor.appkit.logging.AppLogger;

import java.security.InvalidParameterException;

/**
 * Class which implements {@link android.location.LocationListener}, handles a single location provider and notifies the {@link LocationUpdateListener} about the received location.
 */
public class SingleProviderListener implements  android.location.LocationListener {

	private boolean requesting;

	private final Context context;

	private String providerName;

	private LocationCriteria config;

	private final LocationUpdateListener listener;

	private final LocationManager locationManager;

	public final String tag;

	/**
	 * Instantiates a new single provider listener.
	 *
	 * @param context the context
	 * @param config the config
	 * @param listener the listener
	 */
	public SingleProviderListener(Context context, LocationCriteria config, LocationUpdateListener listener) throws Exception {
		// Only the listener is checked for null; a null context or config fails later with a
		// NullPointerException.
		if (listener == null) {
			throw new InvalidParameterException("onChangeListener should not be null");
		}

		this.context = context;
		this.listener = listener;
		// Must run before the tag and the last-known lookup, since both use providerName, which is
		// derived from the config.
		setConfig(config);

		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		tag = "LocationBackgroundService-" + this.providerName;

		AppLogger.debug(tag, "Getting Last location to cache it");
		Location lastKnownLocation = locationManager.getLastKnownLocation(providerName);

		// This callback runs inside the constructor, so the listener gets a location before the
		// caller holds this instance.
		if ((lastKnownLocation != null) && (LocationFilter.isAccurate(lastKnownLocation))) {
			AppLogger.debug(tag, "Last Location Received : " + lastKnownLocation);
			listener.onLocation(new LocationInfo(lastKnownLocation, this.config.getType()));
		}
	}

	public boolean isRequesting() {
		return requesting;
	}

	/**
	 * Sets the configuration for the request.
	 *
	 * @param config the new configuration
	 */
	public void setConfig(LocationCriteria config) {
		this.config = config;
		// The tag keeps the provider name from construction even if a later call changes the
		// provider.
		this.providerName = LocationProviderNames.getProviderName(config.getType());
	}

	/**
	 * Starts listening for location updates
	 *
	 * @return 0 on success, 51 when the battery is insufficient
	 */
	public int start() {
		// If updates are already registered, start returns 0 without registering again.
		if (!requesting) {
			if (LocationFilter.shouldRequestLocation(context, config)) {
				AppLogger.debug(tag, "Requesting Location Updates.");
				// This fix is only logged; it is not forwarded to the listener.
				Location location = locationManager.getLastKnownLocation(providerName);

				AppLogger.debug(tag, "Last Known Location at this time." + location);
				// A zero interval and zero distance ask for every update the provider produces.
				locationManager.requestLocationUpdates(providerName, 0L, 0.0F, this);
				requesting = true;
				return 0;
			} else {
				AppLogger.error(tag, "[FAILED] Battery Is Insufficient.");
				// LocationHandler treats any non-zero result as a failure and delivers it as a
				// LocationInfo status.
				return 51;
			}
		}
		return 0;
	}

	/**
	 * Stops listening for location updates
	 */
	public void stop() {
		if (requesting) {
			AppLogger.debug(tag, "Stopping Location Updates");
			locationManager.removeUpdates(this);
			requesting = false;
		}
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onLocationChanged(android.location.Location)
	 */
	@Override
	public void onLocationChanged(Location location) {
		AppLogger.debug(tag, "Location Update Received : " + location);

		// Inaccurate fixes are dropped before the battery check, so they never trigger a stop.
		if (!LocationFilter.isAccurate(location)) {
			return;
		}

		listener.onLocation(new LocationInfo(location, config.getType()));

		// stop runs before onLowBattery, so isRequesting already returns false inside that
		// callback.
		if (!LocationFilter.shouldRequestLocation(context, config)) {
			stop();
			listener.onLowBattery(config.getType(), LocationFilter.getBatteryInfo(), config.getThreshold());
		}
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderDisabled(java.lang.String)
	 */
	@Override
	public void onProviderDisabled(String provider) {
		AppLogger.error(tag, "Provider Disabled :" + provider);
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onProviderEnabled(java.lang.String)
	 */
	@Override
	public void onProviderEnabled(String provider) {
		AppLogger.info(tag, "Provider Enabled :" + provider);
	}

	/* (non-Javadoc)
	 * @see android.location.LocationListener#onStatusChanged(java.lang.String, int, android.os.Bundle)
	 */
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		AppLogger.info(tag, "Provider :" + provider + "; Status :" + status + "; Bundle :" + extras);
	}
}

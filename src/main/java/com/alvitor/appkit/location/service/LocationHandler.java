package com.alvitor.appkit.location.service;

import android.content.Context;
import android.os.Looper;

import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.LocationRequestConfig;
import com.alvitor.appkit.location.service.listener.LocationUpdateListener;
import com.alvitor.appkit.location.service.listener.SingleProviderListener;
import com.alvitor.appkit.location.service.task.LocationTask;
import com.alvitor.appkit.location.service.task.LocationTaskManager;
import com.alvitor.appkit.logging.AppLogger;

/**
 * The Class LocationHandler handles the location requests and gives back
 * the data about the location.
 */

public class LocationHandler implements LocationUpdateListener {

	public static interface ResultCallback {

		void onResult(LocationTask task, LocationInfo location);
	}

	private Context context;

	private Looper looper;

	/**
	 * This is a shared singleton. start() must run before handleTask or stop, because they use the
	 * listeners and looper it sets.
	 */
	private static LocationHandler INSTANCE = new LocationHandler();

	public static LocationHandler getInstance() {
		return INSTANCE;
	}

	/** The gps listener. */
	private SingleProviderListener gpsListener;

	/** The network listener. */
	private SingleProviderListener networkListener;

	/** The passive listener. */
	private SingleProviderListener passiveListener;

	/**
	 * Gets the request store.
	 *
	 * @return the request store
	 */
	private LocationTaskManager getRequestStore() {
		return LocationTaskManager.getInstance(looper);
	}

	/**
	 * A cached fix younger than 120000 ms (2 minutes) answers the request at once. Otherwise
	 * providers are started, and the task waits for onLocation or a scheduled retry.
	 */
	private void resolveCurrentLocation(final String id) {
		LocationTask task = getRequestStore().getTask(id);
		LocationInfo loc = LocationCache.getInstance().getLocation(task.getType(), 120000L);

		if (loc != null) {
			getRequestStore().deliverResult(id, loc);
			return;
		}

		int status = 0;
		int type = task.getType();
		long delay = task.getRetryDelay();

		// Type 1 starts both GPS and network. Only the network start sets the status, so a refused
		// GPS start does not fail the request.
		if (type == 1) {
			if (!gpsListener.isRequesting()) {
				gpsListener.start();
			}
			if (!networkListener.isRequesting()) {
				status = networkListener.start();
			}
		} else if (type != 1) {
			// Other types start network only when neither listener is running, because fixes from
			// a running GPS listener serve them too.
			if (!(gpsListener.isRequesting() || networkListener.isRequesting())) {
				status = networkListener.start();
			}
		}

		// A non-zero status, such as 51 from a refused start, is delivered at once as an error
		// result. Retries are scheduled only when the retry delay is positive.
		if (status != 0) {
			getRequestStore().deliverResult(id, new LocationInfo(status, type));
		} else if (delay > 0) {
			getRequestStore().scheduleRetry(task);
		}
	}

	private void sendLastKnownLocation(LocationTask task) {
		// This is null when the cache is empty.
		LocationInfo loc = LocationCache.getInstance().getLatest();
		task.setResult(loc);
	}

	private void applyConfiguration(LocationTask task) {
		task.complete();
	}

	/* (non-Javadoc)
	 * @see com.alvitor.appkit.location.service.listener.LocationUpdateListener#onLowBattery(int, com.alvitor.appkit.model.BatteryInfo, float)
	 */
	@Override
	public void onLowBattery(int accuracy, BatteryInfo battery, float threshold) {
		AppLogger.error("LocationBackgroundService", "Battery is Critically Low for accuracy=" + accuracy + ". value :" + battery.getBatteryPercent());
	}

	/**
	 * Stops all the location listeners, used by the service when stopping.
	 */
	public void stop() {
		gpsListener.stop();
		networkListener.stop();
		passiveListener.stop();
	}

	/**
	 * Initializes the provider listeners {@link SingleProviderListener} and starts the passive listener.
	 *
	 * @param context the context from {@link BackgroundLocationService}
	 * @param looper the Looper instance passed to the {@link LocationTaskManager}
	 */
	public void start(Context context, Looper looper) {
		// These must be assigned before the listeners are built. Their constructors may call
		// onLocation at once with a last-known fix, and that path uses the looper.
		this.context = context;
		this.looper = looper;

		LocationRequestConfig config = LocationRequestConfig.getInstance();
		try {
			gpsListener = new SingleProviderListener(context, config.getHighAccuracyRequest(), this);
			networkListener = new SingleProviderListener(context, config.getBalancedRequest(), this);
			passiveListener = new SingleProviderListener(context, config.getLowPowerRequest(), this);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		AppLogger.debug("LocationBackgroundService", "Starting the passive location listener");

		// the passive listener keeps running until stop() is called
		passiveListener.start();
	}

	/**
	 * Handles the received tasks based on the action in the request.
	 *
	 * @param task the task received from the service
	 */
	public void handleTask(LocationTask task) {
		final String action = task.getAction();

		if ("com.alvitor.appkit.location.action.ACTION_GET_LAST_KNOWN_LOCATION".equals(action)) {
			sendLastKnownLocation(task);
		} else if ("com.alvitor.appkit.location.action.ACTION_GET_CURRENT_LOCATION".equals(action)) {
			// addTask returns the id that resolveCurrentLocation looks the task up by.
			resolveCurrentLocation(getRequestStore().addTask(task));
		} else if ("com.alvitor.appkit.location.action.ACTION_SET_CONFIGURATION".equals(action)) {
			applyConfiguration(task);
		}
	}

	/* (non-Javadoc)
	* @see com.alvitor.appkit.locator.LocationListener2#onLocation(com.alvitor.appkit.locator.LocationInfo)
	*/
	@Override
	public void onLocation(LocationInfo location) {
		AppLogger.debug("LocationBackgroundService", "Location Update Received :" + location);
		LocationCache.getInstance().addLocation(location);

		if (location.getAccuracyReceived() == 1) {
			getRequestStore().storeLocation(location);
		}

		getRequestStore().deliverLocationUpdate(location);

		// The null checks matter because onLocation can run from inside the listener constructors,
		// before these fields are assigned.
		if (gpsListener != null) {
			if (!getRequestStore().hasPendingGpsRequests() && gpsListener.isRequesting()) {
				gpsListener.stop();
			}
		}

		if (networkListener != null) {
			// Network stays on while GPS requests are pending, because type 1 requests also use
			// it.
			if (!getRequestStore().hasPendingGpsRequests() && !getRequestStore().hasPendingNetworkRequests() && networkListener.isRequesting()) {
				networkListener.stop();
			}
		}
	}
}

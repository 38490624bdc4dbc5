package com.alvitor.appkit.location.service;

import android.location.Location;

import com.alvitor.appkit.locator.LocationInfo;
import com.alvitor.appkit.locator.provider.LocationFilter;
import com.alvitor.appkit.logging.AppLogger;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The cache holds the last 20 accurate locations (accuracy below 30) and the last 20 coarse
 * locations separately, newest first.
 */
public class LocationCache {

	private final Deque<LocationInfo> accurateLocations;

	private final Deque<LocationInfo> coarseLocations;

	/** The instance. */
	private static final LocationCache INSTANCE = new LocationCache();

	/**
	 * Gets the single instance of LocationCache.
	 *
	 * @return single instance of LocationCache
	 */
	public static LocationCache getInstance() {
		return INSTANCE;
	}

	/**
	 * Instantiates a new location cache.
	 */
	public LocationCache() {
		// The capacity of 21 holds 20 entries plus the one pushed just before trimming.
		this.accurateLocations = new ArrayDeque<LocationInfo>(21);
		this.coarseLocations = new ArrayDeque<LocationInfo>(21);
	}

	/**
	 * The search goes newest first and returns null for an empty deque. An allowedAge of 0 returns
	 * the newest entry whatever its age. For example, with 120000 ms, a fix taken 90 s ago
	 * qualifies and one taken 150 s ago does not.
	 */
	private LocationInfo findRecent(Deque<LocationInfo> locations, long currentTime, long allowedAge) {
		for (LocationInfo locInfo : locations) {
			Location loc = locInfo.getLocation();
			if (allowedAge == 0) {
				return locInfo;
			}

			// if the location is younger than the allowed age
			if ((currentTime - loc.getTime()) < allowedAge) {
				return locInfo;
			}
		}
		return null;
	}

	/**
	 * Adds a new location to the association deque
	 *
	 * @param location the new location
	 */

	public void addLocation(LocationInfo location) {
		Deque<LocationInfo> locations;

		// Location accuracy is in meters, and exactly 30 counts as coarse.
		if (location.getLocation().getAccuracy() < 30) {
			locations = accurateLocations;
		} else {
			locations = coarseLocations;
		}

		LocationInfo locInfo = locations.peek();

		// A new fix is compared only with the newest entry of its own deque. Rejected fixes are
		// not cached at all.
		if (LocationFilter.isBetterLocation(location.getLocation(), locInfo == null ? null : locInfo.getLocation())) {
			AppLogger.info("LocationBackgroundService", "New Location Added in List:" + location);

			locations.push(location);

			if (locations.size() > 20) {
				// release the last element
				locations.removeLast();
			}
		} else {
			AppLogger.debug("LocationBackgroundService", "New Location Ignored: " + location);
		}
	}

	public LocationInfo getLatest() {
		if (accurateLocations.isEmpty() && coarseLocations.isEmpty())
			return null;

		// An accurate fix is preferred even when a coarse one is newer.
		if (!accurateLocations.isEmpty())
			return accurateLocations.peek();
		else
			return coarseLocations.peek();
	}

	public LocationInfo getLocation(int locationType, long interval) {
		final long currentTime = System.currentTimeMillis();

		// Type 1 searches only accurate fixes. Other types try accurate first, then coarse.
		if (locationType == 1) {
			return findRecent(accurateLocations, currentTime, interval);
		} else {
			return getRecentLocation(interval);
		}
	}

	public LocationInfo getRecentLocation(long interval) {
		final long currentTime = System.currentTimeMillis();
		LocationInfo locationInfo = findRecent(accurateLocations, currentTime, interval);

		if (locationInfo != null) {
			return locationInfo;
		}

		return findRecent(coarseLocations, currentTime, interval);
	}
}

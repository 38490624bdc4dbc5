/*
 * Holds a provider type (1 GPS, 2 network, any other passive), a threshold reported as the
 * low-battery limit, and an active flag, all fixed at construction.
 */
package com.alvitor.appkit.location.service.listener;

/**
 * Class which holds the configuration for the location updates.
 */

public class LocationCriteria {

	private int type;

	private float threshold;

	private boolean active;

	public LocationCriteria(int type, float threshold, boolean active) {
		this.type = type;
		this.threshold = threshold;
		this.active = active;
	}

	public int getType() {
		return type;
	}

	public float getThreshold() {
		return threshold;
	}

	public boolean isActive() {
		return active;
	}
}

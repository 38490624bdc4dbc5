/*
 * Immutable battery snapshot; BatteryInfoReader fills it and passes -1 as the percent when the
 * broadcast has no usable level or scale.
 */
package com.alvitor.appkit.model;

/** Battery charge in percent and whether the device is charging. */
public class BatteryInfo {
	private final float batteryPercent;
	private final boolean charging;

	public BatteryInfo(float batteryPercent, boolean charging) {
		this.batteryPercent = batteryPercent;
		this.charging = charging;
	}

	public float getBatteryPercent() {
		return batteryPercent;
	}

	/**
	 * Returns the same field as getBatteryPercent, just as getChargingStatus returns the same
	 * field as isCharging.
	 */
	public float getBatteryLevel() {
		return batteryPercent;
	}

	public boolean isCharging() {
		return charging;
	}

	public boolean getChargingStatus() {
		return charging;
	}

	@Override
	public String toString() {
		return "BatteryInfo{batteryPercent=" + batteryPercent + ", charging=" + charging + '}';
	}
}

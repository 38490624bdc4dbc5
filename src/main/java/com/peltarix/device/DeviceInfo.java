/*
 * Builds a JSON snapshot of device state from the given context: the Android id, Play services
 * status, network, location and Wi-Fi settings, battery level and charging state, build details,
 * automatic time settings, signal and scan data, and a timestamp. Every value is read at call time
 * and nothing is cached here; any JSONException from put goes to the caller.
 */
package com.peltarix.device;

import android.content.Context;
import android.os.Build;

import com.alvitor.appkit.device.DeviceUtils;
import com.alvitor.appkit.enums.SettingStatus;
import com.alvitor.appkit.locator.provider.LocationFilter;
import com.alvitor.appkit.model.BatteryInfo;
import com.alvitor.appkit.model.BatteryInfoReader;
import com.peltarix.utils.DateUtils;
import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	public static JSONObject getDeviceInfo(Context context) throws JSONException {
		JSONObject info = new JSONObject();

		info.put("deviceId", DeviceUtils.getAndroidId(context));
		// Stores the integer result code from GoogleApiAvailability, not a boolean.
		info.put("googlePlayServicesStatus", GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context));
		info.put("isNetworkConnected", DeviceUtils.isNetworkConnected(context));
		// isLocationEnabled and isGPSEnabled are both filled from the same isGpsEnabled check.
		info.put("isLocationEnabled", DeviceUtils.isGpsEnabled(context));
		info.put("isGPSEnabled", DeviceUtils.isGpsEnabled(context));
		info.put("isNetworkEnabled", DeviceUtils.isNetworkLocationEnabled(context));
		info.put("isWifiEnabled", DeviceUtils.isWifiEnabled2(context));

		// Prefers the battery info held by the location filter and reads it from the device only
		// when none is held.
		BatteryInfo batteryInfo = LocationFilter.getBatteryInfo();
		if (batteryInfo == null)
			batteryInfo = BatteryInfoReader.getBatteryInfo(context);

		// The percentage is widened to a double before being stored.
		info.put("batteryPercentage", (double) batteryInfo.getBatteryPercent());
		info.put("isCharging", batteryInfo.isCharging());
		info.put("deviceManufacturer", android.os.Build.MANUFACTURER);
		info.put("deviceBrand", Build.BRAND);
		info.put("deviceModel", Build.MODEL);
		info.put("userAgent", System.getProperty("http.agent"));
		// The API level as an integer, not the release name.
		info.put("osVersion", Build.VERSION.SDK_INT);

		// True only when the status is exactly ENABLED; every other status becomes false.
		info.put("networkTimeSetting", DeviceUtils.getAutoTimeStatus(context) == SettingStatus.ENABLED);
		info.put("networkTimeZoneSetting", DeviceUtils.getAutoTimeZoneStatus(context) == SettingStatus.ENABLED);
		info.put("networkSignalStrength", DeviceUtils.getCellSignalStrength(context));
		info.put("wifiAccessPoints", DeviceUtils.getWifiScanCount(context));
		info.put("wifiScanAvailable", DeviceUtils.getWifiScanAlwaysAvailable(context));
		info.put("wifiState", DeviceUtils.getWifiState2(context));

		info.put("deviceDebugInfoTime", DateUtils.getDateLocaleDateObject(null));
		return info;
	}
}

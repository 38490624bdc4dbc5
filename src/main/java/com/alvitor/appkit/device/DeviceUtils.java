/*
 * Answers single questions about the device through static calls, each fetching the system service
 * or content resolver it needs from the given Context and keeping no state between calls. Wi-Fi
 * reads share one manager lookup, the location checks share one provider test, and the two time
 * settings share one global-setting read. A system service that comes back null is reported as
 * off, UNKNOWN or -1 rather than raising an error.
 */
package com.alvitor.appkit.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import com.alvitor.appkit.enums.SettingStatus;
import com.alvitor.appkit.logging.AppLogger;

import java.util.List;

/**
 * Reads of device identity and settings. Values that can't be read (no service or no permission)
 * come back as -1, false or "UNKNOWN".
 */
public final class DeviceUtils {
	private static final String TAG = "DeviceUtils";

	/**
	 * Only static helpers; no instances are made.
	 */
	private DeviceUtils() {
	}

	public static String getAndroidId(Context context) {
		// Reads the value from secure settings on every call, with no caching.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.error(TAG, "Package not found", e);
			// If the lookup of the app's own package fails, the error is logged and callers get
			// null.
			return null;
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service or no active network both give false, as does an active
		// network that is not yet connected.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static boolean isProviderEnabled(Context context, String provider) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return manager != null && manager.isProviderEnabled(provider);
	}

	public static boolean isGpsEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.GPS_PROVIDER);
	}

	public static boolean isNetworkLocationEnabled(Context context) {
		return isProviderEnabled(context, LocationManager.NETWORK_PROVIDER);
	}

	private static WifiManager wifiManager(Context context) {
		// Looked up through the application context so the manager is not tied to a shorter-lived
		// component context.
		return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static boolean isWifiEnabled2(Context context) {
		WifiManager manager = wifiManager(context);
		return manager != null && manager.isWifiEnabled();
	}

	/** @return the Wi-Fi state as DISABLING, DISABLED, ENABLING, ENABLED or UNKNOWN */
	public static String getWifiState2(Context context) {
		WifiManager manager = wifiManager(context);
		// A missing manager is mapped to WIFI_STATE_UNKNOWN so it reaches the default branch and
		// reads as UNKNOWN.
		int state = manager == null ? WifiManager.WIFI_STATE_UNKNOWN : manager.getWifiState();
		switch (state) {
			case WifiManager.WIFI_STATE_DISABLING:
				return "DISABLING";
			case WifiManager.WIFI_STATE_DISABLED:
				return "DISABLED";
			case WifiManager.WIFI_STATE_ENABLING:
				return "ENABLING";
			case WifiManager.WIFI_STATE_ENABLED:
				return "ENABLED";
			default:
				return "UNKNOWN";
		}
	}

	public static boolean getWifiScanAlwaysAvailable(Context context) {
		WifiManager manager = wifiManager(context);
		return manager != null && manager.isScanAlwaysAvailable();
	}

	/** @return how many access points the last Wi-Fi scan found */
	public static int getWifiScanCount(Context context) {
		WifiManager manager = wifiManager(context);
		try {
			// Reading scan results can throw SecurityException without the needed permission; -1
			// keeps that case and a missing manager apart from a scan that found zero access
			// points.
			List<?> results = manager == null ? null : manager.getScanResults();
			return results == null ? -1 : results.size();
		} catch (SecurityException e) {
			AppLogger.error(TAG, "No permission to read Wi-Fi scan results", e);
			return -1;
		}
	}

	/** @return the cell signal level, 0 (none) to 4 (great) */
	public static int getCellSignalStrength(Context context) {
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		SignalStrength strength = manager == null ? null : manager.getSignalStrength();
		// -1 lies outside the 0 to 4 level range, so callers can tell a missing service or
		// unavailable reading from no signal.
		return strength == null ? -1 : strength.getLevel();
	}

	private static SettingStatus getGlobalSetting(Context context, String name) {
		// Only a stored value of exactly 1 counts as ENABLED; a missing setting reads the default
		// 0, and it and any other value are DISABLED.
		return Settings.Global.getInt(context.getContentResolver(), name, 0) == 1
				? SettingStatus.ENABLED : SettingStatus.DISABLED;
	}

	public static SettingStatus getAutoTimeStatus(Context context) {
		return getGlobalSetting(context, Settings.Global.AUTO_TIME);
	}

	public static SettingStatus getAutoTimeZoneStatus(Context context) {
		return getGlobalSetting(context, Settings.Global.AUTO_TIME_ZONE);
	}
}

/*
 * Reads and writes string values in one private SharedPreferences file whose name is the given
 * prefix plus "_preferences".
 */
package com.alvitor.appkit.device;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String preferences in the private preferences file named after the given prefix.
 */
public class PreferenceStore {
	private final SharedPreferences preferences;

	public PreferenceStore(Context context, String filePrefix) {
		this.preferences = context.getSharedPreferences(filePrefix + "_preferences", Context.MODE_PRIVATE);
	}

	public String getString(String key, String defaultValue) {
		return preferences.getString(key, defaultValue);
	}

	public void putString(String key, String value) {
		// apply updates the in-memory values at once and saves to disk in the background, so a
		// following getString already sees the new value.
		preferences.edit().putString(key, value).apply();
	}
}

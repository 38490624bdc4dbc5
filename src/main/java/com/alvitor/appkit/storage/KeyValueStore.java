package com.alvitor.appkit.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the app's secrets (the Realm encryption keys, named after their files, and the payment
 * credentials) in the app's private preferences, so that they outlive the process.
 */
public final class KeyValueStore {
	private static final String FILE_NAME = "appkit_key_value_store";

	private KeyValueStore() {
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/** @return the stored value, or null if none is stored under the key */
	public static String getValue(Context context, String key) {
		return preferences(context).getString(key, null);
	}

	public static void setValue(Context context, String key, String value) {
		preferences(context).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key) {
		return getValue(context, key);
	}

	public static String getSecretKey(Context context, String key) {
		return getValue(context, key);
	}

	public static String getEncryptionKey(Context context, String key) {
		return getValue(context, key);
	}
}

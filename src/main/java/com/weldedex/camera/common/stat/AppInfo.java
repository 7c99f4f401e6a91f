/*
 * Gives this install a random key that is made once and then read back from its own private
 * preferences file; getUserKey returns the same key.
 */
package com.weldedex.camera.common.stat;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Keys that identify this install to the servers.
 */
public final class AppInfo {
	private static final String PREFS = "app_info";
	private static final String KEY_UNIQUE = "unique_key";

	private AppInfo() {
	}

	/**
	 * A random key made on first use and kept for the life of the install.
	 */
	public static synchronized String getUniqueKey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String key = prefs.getString(KEY_UNIQUE, null);
		// The synchronized method stops two first calls in this process from making two different
		// keys; apply writes in the background, but later reads see the new value at once.
		if (TextUtils.isEmpty(key)) {
			key = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString(KEY_UNIQUE, key).apply();
		}
		return key;
	}

	/**
	 * The user is known to the stat servers by the install's key (ndruk).
	 */
	public static String getUserKey(Context context) {
		return getUniqueKey(context);
	}
}

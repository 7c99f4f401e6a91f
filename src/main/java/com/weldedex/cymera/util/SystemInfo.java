/*
 * Static lookups for the device's Android id and for codes built from a Locale.
 */
package com.weldedex.cymera.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

public final class SystemInfo {
	private SystemInfo() {
	}

	/** The device's Android id, or null when it has none. */
	public static String getDeviceId(Context context) {
		// Read from secure settings through the context's content resolver.
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** Language and country, for example "en_US". */
	public static String getLocaleCode(Locale locale) {
		// A locale with no country gives just the language, for example "en".
		return locale.toString();
	}

	/** The language alone, for example "en". */
	public static String getLanguageCode(Locale locale) {
		return locale.getLanguage();
	}
}

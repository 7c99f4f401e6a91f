/*
 * Writes caught errors to the Android log under one tag, with or without a stack trace.
 */
package com.weldedex.cymera.util;

import android.util.Log;

/**
 * Logs errors that the app catches and goes on from. No crash-report service is named, so they go
 * to the log.
 */
public final class ErrorLogger {
	private static final String TAG = "CymeraError";

	private ErrorLogger() {
	}

	/** withStack adds the stack trace to the line. */
	public static void logException(Throwable throwable, boolean withStack) {
		// String.valueOf turns a null throwable into "null" instead of throwing, and passing the
		// throwable as the third argument makes Log append its trace.
		if (withStack)
			Log.e(TAG, String.valueOf(throwable), throwable);
		else
			Log.e(TAG, String.valueOf(throwable));
	}

	/**
	 * The message leads the entry and the throwable's trace follows it.
	 */
	public static void logError(String message, Throwable throwable) {
		Log.e(TAG, message, throwable);
	}
}

/*
 * Holds app-wide constants; the private constructor keeps the class from being instantiated.
 */
package com.weldedex.common;

public final class AppConfig {
	/** Turns on the debug log lines. */
	public static final boolean DEBUG = true;
	public static final String VERSION_NAME = "1.0.0";

	private AppConfig() {
	}
}

/*
 * Static-only event recorder: Logger gets each event name at info level under the tag Analytics.
 */
package com.weldedex.camera.analytics;

import com.weldedex.camera.common.Logger;

/**
 * Records user events. No analytics service is named, so each event is logged.
 */
public final class Analytics {
	private Analytics() {
	}

	public static void logEvent(String event) {
		Logger.i("Analytics", event);
	}
}

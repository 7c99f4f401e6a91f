/*
 * Keeps the running Application in a static field, set in onCreate before StatSender starts, so
 * the static getters work only after that point; it also derives a fixed key for each device.
 */
package com.weldedex.camera;

import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.weldedex.camera.common.stat.StatSender;
import com.weldedex.cymera.util.SystemInfo;

import java.util.UUID;

public class CyameraApp extends Application {
	private static CyameraApp instance;

	public static CyameraApp getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		StatSender.init();
	}

	/**
	 * A key for this device, made from its id, maker and model; the same device always gives the
	 * same key.
	 */
	public String getDeviceKey() {
		String source = SystemInfo.getDeviceId(this) + "|" + Build.MANUFACTURER + "|" + Build.MODEL;
		// Makes a name-based (MD5) UUID from the joined text and removes its dashes, leaving 32
		// hex digits.
		return UUID.nameUUIDFromBytes(source.getBytes()).toString().replace("-", "");
	}
}

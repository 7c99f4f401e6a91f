/*
 * Static-only holder whose hook logs the reason code it is given and does nothing else; the
 * private constructor keeps it from being built.
 */
package com.weldedex.camera;

import android.content.Context;

import com.weldedex.camera.common.Logger;

/**
 * Runs once when the app finds a new version name (CommonUtil.checkVersionUpdate).
 */
public final class VersionUpdateHandler {
    private VersionUpdateHandler() {
    }

    public static void onVersionChanged(Context context, int reason) {
        Logger.i("VersionUpdateHandler", "version changed, reason " + reason);
    }
}

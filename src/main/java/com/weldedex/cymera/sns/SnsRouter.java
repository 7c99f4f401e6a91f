/*
 * Maps each SnsPath to an intent action and starts the matching screen of this app from the
 * application context. One shared router is created lazily, and navigate fills in the caller's
 * intent rather than copying it.
 */
package com.weldedex.cymera.sns;

import android.content.Context;
import android.content.Intent;

import com.weldedex.camera.CyameraApp;

/**
 * Opens the app's other parts by path. It needs no caller's context: the screens start from the
 * application's, in a new task.
 */
public final class SnsRouter {
    private static SnsRouter instance;

    public enum SnsPath {
        /**
         * Each path carries the action that navigate sets on the intent.
         */
        PATH_CAMERA_EDIT("com.weldedex.camera.action.EDIT");

        final String action;

        SnsPath(String action) {
            this.action = action;
        }
    }

    private SnsRouter() {
    }

    public static synchronized SnsRouter getInstance() {
        if (instance == null) {
            instance = new SnsRouter();
        }
        return instance;
    }

    /**
     * Starts the screen that handles the path's action, with the intent's extras.
     */
    public void navigate(SnsPath path, Intent intent) {
        Context context = CyameraApp.getAppContext();
        // The caller's intent is changed in place: any earlier action is replaced, and its package
        // and flags are set.
        intent.setAction(path.action);
        intent.setPackage(context.getPackageName());
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

/*
 * Small static helpers: the label of an installed app by package name, and a shareable content URI
 * for a file path.
 */
package com.weldedex.cymera.sns;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class SnsUtils {
    private SnsUtils() {
    }

    /** The label of the installed app, or null when the package is not installed. */
    public static String getAppName(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * A content URI that other apps may read, from the app's FileProvider, which throws
     * IllegalArgumentException for a path outside its roots.
     */
    public static Uri getShareUri(Context context, String path) {
        // The authority is this app's package name plus ".fileprovider", which must match the
        // authority of the provider declared for the app.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
    }
}

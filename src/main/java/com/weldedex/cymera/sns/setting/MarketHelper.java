/*
 * Builds a view intent for this app's store listing; callers start it themselves and handle the
 * case where no store app is present.
 */
package com.weldedex.cymera.sns.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class MarketHelper {
    private MarketHelper() {
    }

    /** Opens this app's page in the app store. */
    public static Intent createMarketIntent(Context context) {
        // The package id is taken from the context at call time, so the link follows whatever id
        // the app runs under.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
    }
}

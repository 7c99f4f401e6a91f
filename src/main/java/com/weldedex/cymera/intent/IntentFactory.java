/*
 * Builds intents without starting them: createIntent limits an action to this app's package,
 * create targets a class by name with the link's pairs as extras, and createNoticeIntent points
 * WebNoticeActivity at a URL.
 */
package com.weldedex.cymera.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.weldedex.cymera.sns.acitivity.WebNoticeActivity;

/**
 * Builds the intents that open the app's screens by action or by class name.
 */
public final class IntentFactory {

    private IntentFactory() {
    }

    /**
     * An intent for an action that one of this app's own screens handles.
     */
    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(action);
        // Limiting the intent to this package keeps another app that declares the same action from
        // receiving it.
        intent.setPackage(context.getPackageName());
        return intent;
    }

    /**
     * Opens the screen whose class name is given; the link's "key=value&..." pairs go along as
     * string extras, as CymeraJavascriptInterface.startActivity passes its parameters.
     */
    public static Intent create(Context context, String className, String link) {
        Intent intent = new Intent();
        // The package comes from context, so className must name a component of this app.
        intent.setClassName(context, className);
        if (!TextUtils.isEmpty(link)) {
            // Example: "a=1&b=2&c&d=x=y" gives string extras a="1" and b="2"; "c" has no '=' and
            // "d=x=y" splits into three parts, so both are skipped; values are not decoded.
            for (String field : link.split("&")) {
                String[] pair = field.split("=");
                if (pair.length == 2) {
                    intent.putExtra(pair[0], pair[1]);
                }
            }
        }
        return intent;
    }

    /**
     * Opens the web notice screen on the link.
     */
    public static Intent createNoticeIntent(Context context, String link) {
        return new Intent(context, WebNoticeActivity.class).putExtra(WebNoticeActivity.EXTRA_URL, link);
    }
}

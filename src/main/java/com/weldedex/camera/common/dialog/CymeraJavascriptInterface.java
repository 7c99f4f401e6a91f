/*
 * Bridge whose annotated methods a web page can call from JavaScript. It is bound either to an
 * EventPopupDialog or to an Activity, with exactly one of the two set, and getContext and close
 * use whichever is present. startActivity turns a class name plus an ampersand query string into a
 * launched screen, with the item shop detail as a special case. The other methods hand back
 * identifiers and parameter strings for the page to use.
 */
package com.weldedex.camera.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.weldedex.camera.CyameraApp;
import com.weldedex.camera.common.HttpManager;
import com.weldedex.camera.common.ItemShopNavigator;
import com.weldedex.camera.common.stat.AppInfo;

/**
 * JavascriptInterface
 */
public class CymeraJavascriptInterface {

    private EventPopupDialog popupDialog;
    private Activity activity;

    public CymeraJavascriptInterface(EventPopupDialog popupDialog) {
        this.popupDialog = popupDialog;
    }

    public CymeraJavascriptInterface(Activity activity) {
        this.activity = activity;
    }

    private Context getContext() {
        // Uses the dialog's mContext when built for a dialog, otherwise the activity.
        return popupDialog != null ? popupDialog.mContext : activity;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void startActivity(String actionName, String parameters) {
        // Every failure, such as a non-numeric seq value, an unknown class name or a refused
        // launch, is swallowed, so the JavaScript call just returns.
        try {
            if (!TextUtils.isEmpty(actionName)) {
                if (actionName.contains("ItemShopDetailDialogActivity")) {
                    Intent intent = new Intent();
                    setParameters(intent, parameters);
                    // Integer.valueOf throws on a missing extra or non-numeric text; that lands in
                    // the catch and nothing is launched.
                    int categorySeq = Integer.valueOf(intent.getStringExtra("categorySeq"));
                    int productTypeSeq = Integer.valueOf(intent.getStringExtra("productTypeSeq"));
                    ItemShopNavigator.startProductDetailSimple(getContext(),
                            intent.getStringExtra("productSeq"), categorySeq, productTypeSeq);
                } else {
                    Intent intent = new Intent();
                    // For a class the package manager does not know, getActivityInfo throws and
                    // the catch ends the call.
                    intent.setClassName(getContext(), actionName);
                    // Only a screen that other apps may open too: the page reaches no internal one.
                    if (!getContext().getPackageManager().getActivityInfo(intent.getComponent(), 0).exported) {
                        return;
                    }
                    setParameters(intent, parameters);
                    getContext().startActivity(intent);
                }
            }
        } catch(Exception ignore) {
        }
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getUniqueKey() {
        String uniqueKey = AppInfo.getUniqueKey(CyameraApp.getAppContext());
        // Maps both null and empty to an empty string, so the page never receives null.
        return TextUtils.isEmpty(uniqueKey) ? "" : uniqueKey;
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getStparam() {
        return HttpManager.getStParam();
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public String getStparam(String data) {
        // The prefix lets the page append the result straight onto a URL query.
        return "&st_param=" + HttpManager.buildSimpleParams(null, data, null, null);
    }

    @SuppressWarnings("unused")
    @JavascriptInterface
    public void close() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
        if (activity != null) {
            activity.finish();
        }
    }

    private void setParameters(Intent intent, String parameters) {
        if (isValidQueryString(parameters)) {
            // Example: "productSeq=12&categorySeq=3" becomes two string extras. A field with no
            // '=' or with two, like "a=b=c", splits to a length other than 2 and is skipped.
            // Values are put as they are, with no URL decoding.
            String[] fields = parameters.split("&");
            for (int i = 0; i < fields.length; i++) {
                String field[] = fields[i].split("=");
                if (field.length == 2) {
                    intent.putExtra(field[0], field[1]);
                }
            }
        }
    }

    private boolean isValidQueryString(String data) {
        return !TextUtils.isEmpty(data);
    }
}

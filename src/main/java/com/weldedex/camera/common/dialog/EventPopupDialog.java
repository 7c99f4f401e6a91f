/*
 * A dialog whose whole content is a WebView built in onCreate. JavaScript is turned on and links
 * open inside the view through a plain WebViewClient. A CymeraJavascriptInterface holding this
 * dialog is exposed to the page under JS_INTERFACE_NAME, and then the URL given to the constructor
 * loads.
 */
package com.weldedex.camera.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldedex.camera.R;

/**
 * An event popup: a web page shown in a dialog, which the page drives through
 * CymeraJavascriptInterface (its close() dismisses this dialog).
 */
public final class EventPopupDialog extends Dialog {
    public static final String JS_INTERFACE_NAME = "cymera";

    final Context mContext;
    private final String url;

    public EventPopupDialog(Context context, String url) {
        super(context, R.style.DialogTransparentDim);
        this.mContext = context;
        this.url = url;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(mContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Added before loadUrl, so the object is there when the page's scripts first run.
        webView.addJavascriptInterface(new CymeraJavascriptInterface(this), JS_INTERFACE_NAME);
        setContentView(webView);
        webView.loadUrl(url);
    }
}

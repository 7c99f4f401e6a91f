/*
 * Shows a web page in a full-screen WebView built in code, with JavaScript on and
 * CymeraJavascriptInterface exposed under EventPopupDialog's name. The URL comes from EXTRA_URL,
 * and parameters from HttpManager.buildParams are appended to it when there are any.
 */
package com.weldedex.cymera.sns.acitivity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.weldedex.camera.common.HttpManager;
import com.weldedex.camera.common.dialog.CymeraJavascriptInterface;
import com.weldedex.camera.common.dialog.EventPopupDialog;
import com.weldedex.cymera.BaseActivity;

/**
 * Web notice: loads EXTRA_URL with the shared stat parameters appended, and gives the page
 * CymeraJavascriptInterface, as EventPopupDialog does.
 */
public class WebNoticeActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new CymeraJavascriptInterface(this), EventPopupDialog.JS_INTERFACE_NAME);

        String link = getIntent().getStringExtra(EXTRA_URL);
        String params = HttpManager.buildParams(this, link);
        webView.loadUrl(params == null ? link : link + (link.contains("?") ? "" : "?") + params);
    }
}

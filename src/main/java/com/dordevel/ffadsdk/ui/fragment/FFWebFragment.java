/*
 * Landing-page fragment. initData reads the url from the host intent, setupDataView builds a
 * WebView with JavaScript and DOM storage enabled and loads that url, and onDestroy releases the
 * WebView.
 */
package com.dordevel.ffadsdk.ui.fragment;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The ad's landing page in a WebView; the address is the host activity's "url" extra.
 */
public class FFWebFragment extends FFAdBaseFragment {

    public static final String EXTRA_URL = "url";

    private String url;
    private WebView webView;

    @Override
    protected void initData(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra(EXTRA_URL);
        }
    }

    @Override
    protected View setupDataView() {
        webView = new WebView(mActivity);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // With no url extra, a blank WebView is returned.
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @Override
    protected void onHandleMessage(Message msg) {
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The field is null if the view was never built; the WebView is destroyed before the
            // superclass teardown runs.
            webView.destroy();
        }
        super.onDestroy();
    }
}

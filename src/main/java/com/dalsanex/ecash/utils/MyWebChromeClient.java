/*
 * Copies each web page's title into the host activity's title.
 */
package com.dalsanex.ecash.utils;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 电子现金页面的标题跟随网页标题
 */
public class MyWebChromeClient extends WebChromeClient {
    private final Activity activity;

    public MyWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        // super runs first; then the activity title takes whatever title WebView reports.
        super.onReceivedTitle(view, title);
        activity.setTitle(title);
    }
}

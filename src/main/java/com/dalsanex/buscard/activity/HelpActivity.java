/*
 * Shows the page named by the "url" intent extra in a WebView with JavaScript enabled, and keeps a
 * progress dialog up until loading reports 100 percent.
 */
package com.dalsanex.buscard.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.R;
import com.dalsanex.tsm.util.LogUtils;

public class HelpActivity extends Activity{

    private WebView webView;
    private String url="";
    ProgressDialog dialog = null;
    private String Tag="HelpActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // getStringExtra yields null when the extra is absent, and the check below guards that
        // case.
        url=getIntent().getStringExtra("url");
        LogUtils.logi("HelpActivity::onCreate", "url:" + url);
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Without a url, nothing is loaded and no dialog is created.
        if (url != null) {
            dialog = ProgressDialog.show(this, null, "加载中...", false, true);
            webView.loadUrl(url);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onLoadResource(WebView view, String url) {
                    Logger.t(Tag).i("onLoadResource------"+url);
                    super.onLoadResource(view,url);
                }

                // Returning null lets the WebView fetch each resource itself; this override only
                // logs the address.
                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                    Logger.t(Tag).i("WebResourceResponse------"+url);
                    return null;
                }

                // Returning true tells the WebView not to load the new address, so tapping a link
                // keeps the current page in place.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }
            });
        }
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress 100 marks the end of loading, and that closes the dialog.
                if (newProgress==100){
                    dialog.dismiss();
                }
            }
        });
    }
}

/*
 * Hosts a full-screen WebView that loads the page URL held by ConfigMsg and lets that page call
 * into the app through four JavaScript objects. Page scripts and the web client post messages to
 * one shared handler, which opens another app, opens the share screen or closes this screen.
 * Payment results come back through onActivityResult and go to the same GztPayjs object that the
 * page uses. Subclasses only override title() to show the native title bar.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.utils.SkipAppUtils;
import com.dalsanex.zunyi.webhelper.MyWebViewClient;

/**
 * 不带原生标题栏的网页：加载网页指定的页面(ConfigMsg 的 otherHtmlUrl)，
 * 网页通过 gztObj、gztPay、shareInterJs、AndroidWebView 与应用交互
 */
public class LoadHtmlNoProtogenicTitleActivity extends AppCompatActivity implements View.OnClickListener {

    protected WebView webView;
    private View noNet;
    private GztPayjs gztPayjs;

    /**
     * Receives messages from both MyWebViewClient and GztInteractJs, which are given this handler
     * in onCreate, and runs them on the main thread. Any other what value is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgIntent.OPENL0CALAPP:
                    // For OPENL0CALAPP the message object must be non-null, because its toString()
                    // is passed on to SkipAppUtils.
                    SkipAppUtils.getInstance().skipApp(LoadHtmlNoProtogenicTitleActivity.this, msg.obj.toString());
                    break;
                case MsgIntent.SHARE:
                    startActivity(new Intent(LoadHtmlNoProtogenicTitleActivity.this, ShareActivity.class));
                    break;
                case MsgIntent.FINISHACTIVITY:
                    finish();
                    break;
            }
        }
    };

    /** 原生标题，空为不显示标题栏 */
    protected String title() {
        // An empty title hides the whole title layout in onCreate. QuanLianActivity and
        // QueryBusActivity return a text so the bar is shown.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_html);
        String title = title();
        // TextUtils.isEmpty treats null and an empty string alike, so an override that returns
        // null also hides the bar.
        findViewById(R.id.activity_otherhtml_title_layout).setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.close).setOnClickListener(this);
        noNet = findViewById(R.id.noNet);
        findViewById(R.id.reLoad).setOnClickListener(this);

        webView = (WebView) findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A wide viewport together with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // LOAD_NO_CACHE makes every load and reload fetch from the network instead of reusing
        // cached pages.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Set before loadUrl so that the very first page load already goes through
        // MyWebViewClient.
        webView.setWebViewClient(new MyWebViewClient(noNet, this, handler));

        // Kept in a field, unlike the other bridges, because onActivityResult must hand payment
        // results to this same instance.
        gztPayjs = new GztPayjs(this, webView);
        // The second argument is the global name that page scripts use, for example window.gztObj.
        // All four bridges are registered before loadUrl so they already exist when the page runs.
        webView.addJavascriptInterface(new GztInteractJs(handler, this, webView), "gztObj");
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        webView.addJavascriptInterface(new ShareInterJs(this), "shareInterJs");
        webView.addJavascriptInterface(new NetWorkJs(getApplication()), "AndroidWebView");
        webView.loadUrl(ConfigMsg.getInstance().getOtherHtmlUrl());
    }

    /** 收银台(requestCode 1)的支付结果交给网页的 payResult */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result data is forwarded, so a screen that returns no Intent is
        // dropped. An absent extra reaches payResult as null.
        if (requestCode == 1 && data != null) {
            gztPayjs.payResult(data.getStringExtra("oderInfo"), data.getStringExtra("return"),
                    data.getStringExtra("payType"), data.getStringExtra("msg"));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.reLoad:
                // Hides the no-network view first so the page is visible again while it reloads.
                noNet.setVisibility(View.GONE);
                webView.reload();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first. Only when there is no earlier page does the
        // default handling finish the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before super.onDestroy so its page and JavaScript bridges end
        // together with the screen.
        webView.destroy();
        super.onDestroy();
    }
}

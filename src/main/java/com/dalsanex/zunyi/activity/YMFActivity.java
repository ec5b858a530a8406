/*
 * Hosts a payment web page in a WebView built in code and reports payment results back to it. init
 * adds the view to its container and turns on JavaScript. It registers GztPayjs under "gztPay" and
 * appends ";gztUCP" to the user agent before loading the "url" extra. onActivityResult maps the
 * returned "return" code to a result string that goes back to the page through the same GztPayjs
 * instance.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.base.BaseActivity;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.utils.LogUtils;

public class YMFActivity extends BaseActivity {
    private RelativeLayout Rl_webview;
    private WebView webView;
    private String userAgent;
    /**
     * This is kept as a field because onActivityResult needs the bridge instance that the page was
     * given.
     */
    private GztPayjs gztPayjs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ymf);
        init();
        //埋点
        TmsUtil.baiduMd(YMFActivity.this,"YMFActivity");

    }

    private void init() {
        Rl_webview = (RelativeLayout) findViewById(R.id.Rl_webview);
        webView = new WebView(YMFActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        Rl_webview.addView(webView);
        WebSettings webSettings = webView.getSettings();
        String ua = webSettings.getUserAgentString();

        webSettings.setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        gztPayjs = new GztPayjs(YMFActivity.this, webView);
        webView.addJavascriptInterface(gztPayjs, "gztPay");

        String url = getIntent().getStringExtra("url");
        // The suffix is added to the WebView's default agent string rather than replacing it.
        userAgent = ua + ";gztUCP";
        Logger.t("GAO").i("ua" + ua);
        Logger.t("GAO").i("userAgent" + userAgent);
        // The agent is set before loadUrl, so the first request already carries the suffix.
        webSettings.setUserAgentString(userAgent);
        LogUtils.logi("GAO", "url: " + url);
        webView.loadUrl(url);

        // Links open inside this WebView by loading each one into the same view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result intent is ignored, so the page gets no callback in that case.
        if (data != null) {
            String rCode = data.getStringExtra("return");
            Logger.t("YMFActivity").i("rCode: " + rCode);
            data.getStringExtra("oderInfo");
            data.getStringExtra("payType");
            if (TextUtils.isEmpty(rCode)) {
                // no result code to report
            } else if (rCode.equals("2")) {
                String oderInfo = data.getStringExtra("oderInfo");
                gztPayjs.returnYMFTradeResult("success", ContextUtil.getUserId_2());
                LogUtils.logi("YMFActivity", "tradeResult 2: " + oderInfo);
            } else if (rCode.equals("0")) {
                String oderInfo = data.getStringExtra("oderInfo");
                gztPayjs.returnYMFTradeResult("error", ContextUtil.getUserId_2());
                LogUtils.logi("YMFActivity", "tradeResult 0: " + oderInfo);
            } else if (rCode.equals("1")) {
                String oderInfo = data.getStringExtra("oderInfo");
                gztPayjs.returnYMFTradeResult("error", ContextUtil.getUserId_2());
                LogUtils.logi("YMFActivity", "tradeResult 1: " + oderInfo);
            }
            Logger.t("YMFActivity").i("rcode" + rCode);
        }
    }
}

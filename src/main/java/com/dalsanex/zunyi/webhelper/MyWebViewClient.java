/*
 * Manages one WebView's page lifecycle. At page start, exact URL matches are turned into Handler
 * messages. A no-network view and the WebView swap visibility depending on whether the last load
 * failed. Ad URLs get empty responses, and SSL errors cancel the load. The three-argument
 * constructor also shows a loading dialog, which is dismissed at the first page finish or error.
 * onReceivedError clears isSuccessReLoad, doUpdateVisitedHistory records a URL, and onPageFinished
 * uses both and then resets them.
 */
package com.dalsanex.zunyi.webhelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.orhanobut.logger.Logger;
import com.dalsanex.ecash.utils.LogUtils;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.utils.ADFilterTool;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;

/**
 * 自定义webview的client
 * */
public class MyWebViewClient extends WebViewClient {

    private View notNet;
    private Context context;
    /**
     * URL from the last history update; non-null means onPageFinished must reconcile which view is
     * visible.
     */
    private String doUpdateVisitedHistory = null;
    private ProgressDialog progressDialog;
    /**
     * Cleared by onReceivedError; onPageFinished reads it and then sets it back to true, so each
     * load starts out assumed successful.
     */
    private boolean isSuccessReLoad = true;
    private android.os.Handler handler;
    private String Tag = "MyWebViewClient";

    public MyWebViewClient(View notNet,Context context) {
        this.notNet = notNet;
        this.context = context;
    }
    /**
     * The dialog appears as soon as the client is built, before any load; noShow dismisses it. The
     * two-argument constructor leaves progressDialog and handler null.
     */
    public MyWebViewClient(View notNet,Context context,android.os.Handler handler) {
        this.notNet = notNet;
        this.context = context;
        this.handler = handler;
        progressDialog=  ProgressDialog.show(context,null,"加载中...",false,true);

    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.t(Tag).i("url"+url);
        // Only http and https URLs are loaded, in this same view. Other schemes are neither loaded
        // nor handed elsewhere, because true is always returned.
        if(url.startsWith("http:")||url.startsWith("https:") ){
            view.loadUrl(url);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Logger.t("gao").i("onPageStarted");
        Logger.i("onPageStarted url  " + url);
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Without a handler, built through the two-argument constructor, no page messages are
            // sent.
            if (handler!=null){
               // Matches use exact equality, so a different query string or trailing slash lands
               // in the final else. Every matched page except this first one also sends
               // WEBVIEWHIDE after its own message.
               if( "https://front.paysite.example/portal/index/distribute.html".equals(url)){
                    handler.obtainMessage(MsgIntent.MAINMODULE).sendToTarget();
                }else if("https://front.paysite.example/portal/index/account.html".equals(url)){
                    handler.obtainMessage(MsgIntent.MIME).sendToTarget();
                    handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                    Logger.t("GAO").i("MIME");
                }else if( "https://front.paysite.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=ORGAN_ID&userid=".equals(url)){
                    handler.obtainMessage(MsgIntent.CREATIVECLOUD).sendToTarget();
                    handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                    Logger.t("GAO").i("CREATIVECLOUD");
                }else if("https://front.paysite.example/portal/index/finance.html".equals(url)){
                    handler.obtainMessage(MsgIntent.FINANCIAL).sendToTarget();
                    handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                    Logger.t("GAO").i("FINANCIAL");
                }else if("https://front.paysite.example/portal/index/serviceBar.html".equals(url)){
                    handler.obtainMessage(MsgIntent.CUSTOMERSERVICEBAR).sendToTarget();
                    handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                    Logger.t("GAO").i("CUSTOMERSERVICE");
                }else if("https://front.paysite.example/portal/index/index.html".equals(url)){
                    handler.obtainMessage(MsgIntent.MAINPAGE).sendToTarget();
                    handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                    Logger.t("GAO").i("MAINMODULE");
                }else {
                    // Any http or https URL that matches none of the listed pages sends a message
                    // with what 898 and no obj.
                    handler.obtainMessage(898).sendToTarget();
                    Logger.t("GAO").i("MAINSECONDARYPAGE");
                }

            }

        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs on every finish, including failed loads, so ConfigMsg holds the last finished URL.
        ConfigMsg.getInstance().setRefreshBannerUrl(url);
        LogUtils.logi("MyWebViewClient", "onPageFinished: ");
        // Calls finishLoad() in the loaded page through WebViewUtils.
        WebViewUtils.invokeParamVoid(view,"finishLoad()");
        // Example: a load errors, so onReceivedError shows notNet and clears isSuccessReLoad. A
        // history update then sets the URL, and at finish notNet stays visible and the WebView
        // stays hidden. Both flags reset, so the next load starts as a success.
        if(doUpdateVisitedHistory!=null){
            if(isSuccessReLoad){
                LogUtils.logi("MyWebViewClient", "onPageFinished: success");
                notNet.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }else{
                LogUtils.logi("MyWebViewClient", "onPageFinished: fail ");
                notNet.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }
            isSuccessReLoad = true;
            doUpdateVisitedHistory = null;
        }
        noShow();

    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtils.logi("MyWebViewClient", "onReceivedError: "+failingUrl);
        notNet.setVisibility(View.VISIBLE);
        view.setVisibility(View.GONE);
        // The failed URL is recorded in PbocDatas, and the page state is emptied both in memory
        // and in SpUtils under "pageState".
        PbocDatas.getInstance().setCurrentUrl(failingUrl);

        ConfigMsg.getInstance().setPageState("");
        SpUtils.getInstance().save(context,"pageState","");
        // Read at the next onPageFinished that follows a history update.
        isSuccessReLoad = false;
        noShow();
    }


    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        LogUtils.logi("MyWebViewClient", "doUpdateVisitedHistory: ");
        doUpdateVisitedHistory = url;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        super.onFormResubmission(view, dontResend, resend);
        LogUtils.logi("MyWebViewClient", "onFormResubmission: ");
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);

    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Matching is done on a lowercased copy, but the original URL goes to super.
        String newUrl = url.toLowerCase();
        // 命中广告过滤时返回空响应
        if (!ADFilterTool.hasAd(context,newUrl)) {
            return super.shouldInterceptRequest(view, url);
        } else {
            // A response with null MIME type, encoding and stream returns nothing for an ad URL,
            // so that resource stays empty.
            return new WebResourceResponse(null, null, null);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The parameter named handler shadows the Handler field here; cancelling stops the load
        // instead of proceeding past the certificate error.
        handler.cancel();//证书错误时取消加载
    }

    private void noShow(){
        // Null when built with the two-argument constructor.
        if(progressDialog==null){
            return;
        }
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }
}

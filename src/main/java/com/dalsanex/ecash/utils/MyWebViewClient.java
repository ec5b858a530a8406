/*
 * Shows a loading dialog while pages load and switches between the web view and a "no network"
 * view depending on whether a load failed. onReceivedError shows the no-network view, records the
 * failing URL in the shared PbocDatas singleton and marks the load as failed.
 * doUpdateVisitedHistory records the URL, which arms the next onPageFinished. That call hides the
 * progress dialog and, only when armed, picks which view is visible from the failure flag, then
 * resets both fields for the next load.
 */
package com.dalsanex.ecash.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsanex.tsm.util.CustomProgress;

public class MyWebViewClient extends WebViewClient {
	private View notNet;
	private Context context;
	private CustomProgress customProgress;
	private ProgressDialog progressDialog;
	/**
	 * Non-null only between a history update and the next onPageFinished; it gates the visibility
	 * switch there.
	 */
	private String doUpdateVisitedHistory=null;
	/**
	 * Cleared by onReceivedError and restored to true by onPageFinished once it has been used.
	 */
	private boolean isSuccessReLoad = true;
	
	public MyWebViewClient(View notNet, Context context) {
		this.notNet = notNet;
		this.context = context;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		System.out.println("url----" + url);
		// Only http and https URLs are loaded into this view; any other scheme is dropped, because
		// returning true tells the WebView the host already handled the URL.
		if (url.startsWith("http:") || url.startsWith("https:")) {
			view.loadUrl(url);
		}
		return true;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		showProgress(view);
		LogUtils.logi("MyWebViewClient", "onPageStarted");
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		LogUtils.logi("MyWebViewClient", "onPageFinished: ");
			hideProgress(view);
			// Without a history update since the last finish, visibility is left as
			// onReceivedError set it.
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
				// Reset so the next load starts out assuming success.
				isSuccessReLoad = true;
				doUpdateVisitedHistory = null;
			}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		// reject pages whose certificate does not validate
		handler.cancel();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		LogUtils.logi("MyWebViewClient", "onReceivedError: "+failingUrl);
		notNet.setVisibility(View.VISIBLE);
		view.setVisibility(View.GONE);
		// The failing URL and the "index" page state are left in the shared singleton for other
		// code to read.
		PbocDatas.getInstance().setCurrentUrl(failingUrl);
		PbocDatas.getInstance().setPageState("index");
		isSuccessReLoad = false;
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
		LogUtils.logi("MyWebViewClient", "onLoadResource: ");
	}

	private void showProgress(View view) {
		// The dialog is created only while the field is null, and the view stays disabled until
		// hideProgress re-enables it.
		if (null == customProgress) {
			customProgress = CustomProgress.showNoTitle(context, "正在加载中...", true,  null);
			view.setEnabled(false);
		}
	}

	private void hideProgress(View view) {
		// The view is re-enabled only when a showing dialog is dismissed here.
		if (null != customProgress && customProgress.isShowing()) {
			customProgress.dismiss();
			view.setEnabled(true);
		}
	}
}

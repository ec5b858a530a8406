/*
 * Hosts a marketing activity page in a portrait DWebView, with a themed title bar, back and close
 * buttons, and a loading indicator driven by page progress. onCreate colors the status bar, reads
 * url, activityId, title and plcId from the launching intent, binds the views and creates the
 * PandaHandler, and only then configures the web view, registers PandaJsApi and loads the URL.
 * This order matters because the JavaScript bridge needs the handler and loading needs the URL.
 * Calls from the page come back through handleMsg: a back action closes the screen, and a watch-ad
 * call starts a rewarded ad. When that ad closes, a background thread asks the server to add time
 * and, on success, tells the page to reload its count.
 */
package com.beltezo.medialib.marketing.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.R;
import com.beltezo.medialib.listener.PandaRewardListener;
import com.beltezo.medialib.marketing.PandaMarketingManager;
import com.beltezo.medialib.marketing.model.PandaJsonBaseModel;
import com.beltezo.medialib.marketing.view.PandaPBLoadingView;
import com.beltezo.medialib.reword.PandaRewardManager;
import com.beltezo.medialib.utils.PandaServerUtil;
import com.beltezo.medialib.utils.PandaUtils;

import wendu.dsbridge.DWebView;

public class PandaWebviewActivity extends Activity implements PandaHandler.HandleMsgListener, View.OnClickListener {

    private RelativeLayout mark_back, mark_close, rl_loading, title_bg;
    private ProgressBar pb;
    private DWebView dWebView;
    private PandaHandler mHandler;
    private AnimationDrawable animationDrawable;
    private ImageView animation_progress;
    private TextView tv_title;
    /**
     * These are filled from intent extras and stay null when an extra is absent. mPlcId gates the
     * rewarded ad.
     */
    private String url, title, activityId,activityName, mPlcId;
    private PandaRewardManager rewardManager;
    private PandaPBLoadingView loading;
    private ImageButton image_btn,image_btn_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_activity_webview);

        // When the host sets a title color, the status bar takes that color and the
        // light-status-bar flag is cleared. Otherwise the white resource is used and the flag is
        // set.
        if(!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)){
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // titleBackgroundColor must be a valid color string such as "#RRGGBB".
            PandaUtils.setWindowStatusBarColor(this, Color.parseColor(PandaMediaManager.titleBackgroundColor));
            PandaUtils.setLightStatusBar(this, false);
        }else{
            PandaUtils.setWindowStatusBarColor(this, R.color.panda_white);
            PandaUtils.setLightStatusBar(this, true);
        }

        // initIntent must come before initResource, which loads url. afterviews must also come
        // first, because it creates mHandler and dWebView.
        initIntent();
        afterviews();
        initResource();

    }

    private void initResource() {
        WebSettings settings = dWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE fetches every load from the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.supportMultipleWindows();
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);

        // mHandler already exists here because afterviews created it. Every message from the
        // bridge therefore reaches handleMsg.
        PandaJsApi mJsApi = new PandaJsApi(mHandler);

        // The bridge object is registered with a null namespace, so the page calls backAction and
        // watchAd by their plain names.
        dWebView.addJavascriptObject(mJsApi, null);

        dWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding with it.
                handler.cancel();
            }
        });

        dWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar and overlay hide and the animation stops. Any lower value shows
                // them again if they are hidden and sets the bar, so a later navigation restarts
                // the indicator. For example, 40 shows the bar at 40, and 100 then hides it.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                    animationDrawable.stop();
                    rl_loading.setVisibility(View.GONE);
                } else {
                    if (pb.getVisibility() == View.GONE) {
                        pb.setVisibility(View.VISIBLE);
                        animationDrawable.start();
                        rl_loading.setVisibility(View.VISIBLE);
                    }
                    pb.setProgress(newProgress);
                }
                // The superclass callback is still invoked after the indicator has been updated.
                super.onProgressChanged(view, newProgress);
            }
        });

        dWebView.loadUrl(url);

    }


    private void afterviews() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        dWebView = findViewById(R.id.web);
        pb = findViewById(R.id.pb);
        rl_loading = findViewById(R.id.rl_loading);
        title_bg = findViewById(R.id.title_bg);

        image_btn = findViewById(R.id.image_btn);
        image_btn_close = findViewById(R.id.image_btn_close);

        mark_back = findViewById(R.id.mark_back);
        mark_close = findViewById(R.id.mark_close);
        tv_title = findViewById(R.id.tv_title);
        animation_progress = findViewById(R.id.animation_progress);
        // The cast throws if the layout gives animation_progress a drawable of another type. The
        // animation starts at once, so the spinner runs before the first progress callback.
        animationDrawable = (AnimationDrawable) animation_progress.getDrawable();
        animationDrawable.start();

        // The handler reports to this activity through setListener. It must exist before
        // initResource passes it to PandaJsApi.
        mHandler = new PandaHandler(this);
        mHandler.setListener(this);

        if(!TextUtils.isEmpty(PandaMediaManager.titleBackgroundColor)){
            title_bg.setBackgroundColor(Color.parseColor(PandaMediaManager.titleBackgroundColor));
        }

        // A host title text color also tints the back and close icons. Without one, both icons are
        // tinted black.
        if(!TextUtils.isEmpty(PandaMediaManager.titleTextColor)){
            tv_title.setTextColor(Color.parseColor(PandaMediaManager.titleTextColor));

            Drawable wrappedDrawable = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(PandaMediaManager.titleTextColor));
            image_btn.setBackground(wrappedDrawable);

            Drawable wrappedDrawablex = getResources().getDrawable(R.drawable.ic_close_media);
            DrawableCompat.setTint(wrappedDrawablex, Color.parseColor(PandaMediaManager.titleTextColor));
            image_btn_close.setBackground(wrappedDrawablex);
        }else{
            Drawable wrappedDrawable = getResources().getDrawable(R.drawable.ic_back);
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor("#000000"));
            image_btn.setBackground(wrappedDrawable);

            Drawable wrappedDrawablex = getResources().getDrawable(R.drawable.ic_close_media);
            DrawableCompat.setTint(wrappedDrawablex, Color.parseColor("#000000"));
            image_btn_close.setBackground(wrappedDrawablex);
        }


        mark_back.setOnClickListener(this);
        mark_close.setOnClickListener(this);

        // A missing title extra leaves title null, which the TextView shows as empty text.
        tv_title.setText(title);
    }


    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            activityId = intent.getStringExtra("activityId");
            title = intent.getStringExtra("title");
            mPlcId = intent.getStringExtra("plcId");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dWebView.canGoBack()) {
                dWebView.goBack();
            } else {
                finish();
            }
        }
        return false;
    }

    void androidToJsAdd() {
        // Calls the page's reLoadCount handler with no arguments and no callback. It runs only
        // after the server confirms the added time.
        dWebView.callHandler("reLoadCount", new Object[]{}, null);
    }

    @Override
    public void onDestroy() {
        // The reference is cleared after destroy, so the null check here never destroys the web
        // view twice.
        super.onDestroy();
        if (dWebView != null) {
            dWebView.destroy();
            dWebView = null;
        }
    }

    @Override
    public void handleMsg(Message msg, int what) {
        // what == -1 closes the screen exactly as a back action from the page does.
        if (what == -1) {
            finish();
        } else if (what == PandaJsApi.BACKACTION) {
            finish();
        } else if (what == PandaJsApi.ADDAD) {
            // Without a placement ID, a watch-ad call from the page is ignored.
            if (!TextUtils.isEmpty(mPlcId)) {
                reqeustRewardAd();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar back button mirrors the hardware back key: it goes through web history
        // first, then closes.
        if (v.getId() == R.id.mark_back) {
            if (dWebView.canGoBack()) {
                dWebView.goBack();
            } else {
                finish();
            }

        } else if (v.getId() == R.id.mark_close) {
            finish();
        }

    }


    public void reqeustRewardAd() {
        // The loading view is shown as not cancelable. It is hidden only by a video download
        // success or failure, or by an ad failure.
        showLoading("加载中", false);
        // Each request builds a new reward manager, replacing any earlier one in rewardManager.
        rewardManager = new PandaRewardManager(this, mPlcId);
        rewardManager.requestRewardAd(this, new PandaRewardListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdClose() {
                //增加时长
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The network call runs on its own thread. An empty result, or one
                            // starting with "Error", is dropped. Otherwise it is parsed as
                            // PandaJsonBaseModel, and only a successful model triggers the page
                            // reload. Any exception, including bad JSON, is printed and swallowed.
                            String result = PandaServerUtil.addTime(activityId, PandaMarketingManager.mUserId);

                            if (TextUtils.isEmpty(result) || result.startsWith("Error")) {
                                return;
                            }
                            PandaJsonBaseModel pandaJsonBaseModel = new Gson().fromJson(result, PandaJsonBaseModel.class);
                            if (pandaJsonBaseModel.isSuccess()) {
                                androidToJsAdd();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onVideoDownSuccess() {
                // The loading view is hidden once the video has downloaded, before the ad is
                // shown.
                hideLoading();
            }

            @Override
            public void onVideoDownFailed() {
                hideLoading();
            }

            @Override
            public void onPlayCompletion() {

            }

            @Override
            public void onAdFailed(String i) {
                hideLoading();
            }
        });
    }


    /**
     * Both loading helpers post to the UI thread, so they can be called from any thread.
     */
    protected void showLoading(final String message, final boolean cancelable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is created lazily. hideLoading nulls it, so a show after a hide builds
                // a fresh view.
                if (loading == null) {
                    loading = new PandaPBLoadingView(PandaWebviewActivity.this);
                }
                loading.showLoading(message, cancelable);
            }
        });
    }

    protected void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    loading.hideLoading();
                }
                loading = null;
            }
        });
    }


}

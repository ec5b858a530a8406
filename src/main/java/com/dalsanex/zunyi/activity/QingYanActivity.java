/*
 * Hosts a web page whose URL comes from ConfigMsg in a WebView built in code, and exposes three
 * JavaScript bridges to it under the names gztPay, motorCity and AndroidWebView. MyWebViewClient
 * and MotorCityJs both receive the activity's handler, whose messages are routed through
 * handlerToDo, where SHARE opens ShareActivity. The no-network view is handed to the client, and
 * the reload button hides it and loads the current URL from PbocDatas.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.MotorCityJs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.webhelper.MyWebViewClient;

public class QingYanActivity extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    FrameLayout webViewContainer;
    private View noNet;
    private Button reLoad;
    private GztPayjs gztPayjs;
    private MotorCityJs motorCityJs;
    private NetWorkJs netWorkJs;

    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerToDo(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qing_yan);

        webViewContainer = (FrameLayout) findViewById(R.id.webViewContainer);
        // Built with the application context rather than the activity, and added to the container
        // by hand at match-parent size.
        webView = new WebView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        webViewContainer.addView(webView);

        noNet = findViewById(R.id.noNet);
        reLoad = (Button) findViewById(R.id.reLoad);
        reLoad.setOnClickListener(this);

        webViewSetting();
        // The URL is read once here; a later change in ConfigMsg does not reload the page.
        String url = ConfigMsg.getInstance().getOtherHtmlUrl();
        webView.loadUrl(url);
        webView.setWebViewClient(new MyWebViewClient(noNet,this,handler));
        //支付
        gztPayjs = new GztPayjs(this,webView);
        // Page script reaches each bridge object by its string name, so renaming one breaks any
        // page that calls it.
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        motorCityJs = new MotorCityJs(this,handler,webView);
        webView.addJavascriptInterface(motorCityJs,"motorCity");
        //设置网络
        netWorkJs = new NetWorkJs(getApplication());
        webView.addJavascriptInterface(netWorkJs,"AndroidWebView");
    }

    /**
     * Only SHARE is handled; other message codes are ignored.
     */
    private void handlerToDo(Message msg) {
        switch (msg.what){
            case MsgIntent.SHARE: // 分享
                Intent intent = new Intent(this,ShareActivity.class);
                startActivity(intent);
                break;

        }
    }


    private void webViewSetting() {
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);
        // JavaScript must stay enabled for the three bridges to be callable from the page.
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        // 自适应分辨率
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //图片加载自适应
        webSettings.setLoadsImagesAutomatically(true);
        // 不支持多窗口
        webSettings.setSupportMultipleWindows(false);
        // 允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 开启dom storage api功能
        webSettings.setDomStorageEnabled(true);
        // 开启database api功能
        webSettings.setDatabaseEnabled(true);
        // 开启application cache功能
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true); // 设置允许访问文件数据
        webSettings.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());
        // Geolocation permissions are stored under the app's private "database" directory.
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", 0).getPath());
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reLoad:
                // Reload uses the current URL from PbocDatas, not the ConfigMsg URL loaded in
                // onCreate, and hides the no-network view before the page finishes loading.
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
                break;
        }
    }
}

/*
 * Shows a push notification that opened this screen, either as a web page or as plain text.
 * onCreate sets up the WebView and its JavaScript bridge, then reads the JPush extras from the
 * launching intent. If the extra JSON carries an http or https "url", that page is loaded;
 * otherwise the alert text is made visible. The close button just finishes the activity.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.orhanobut.logger.Logger;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.interactjs.GztInteractJs;

import org.json.JSONException;
import org.json.JSONObject;

//消息推送
public class NotificationActivity extends Activity {
    private TextView title,notificationContext;
    private WebView webView;
    private ImageView close;
    private String Tag="NotificationActivity";
    /**
     * Created on the main thread in field init and handed to GztInteractJs, so posts from the
     * bridge land on the UI thread.
     */
    Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtils.logi("NotificationActivity","onCreat");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_activity);

        close=(ImageView)findViewById(R.id.close);
        title=(TextView)findViewById(R.id.title_text);
        notificationContext=(TextView)findViewById(R.id.notificationContext);
        webView=(WebView)findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        //允许JS popup
        settings.setJavaScriptCanOpenWindowsAutomatically( true );
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        GztInteractJs gztInteractJs=new GztInteractJs(handler,getApplicationContext(),webView);
        // Every page this WebView loads, including ones reached by links, can call the bridge as
        // "gztObj".
        webView.addJavascriptInterface(gztInteractJs,"gztObj");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isWebUri(Uri.parse(url))) {
                    view.loadUrl(url);
                }
                // Always returns true, so non-web links (no http/https scheme) are dropped rather
                // than passed to another app.
                return true;
            }
        });
        settings.setDomStorageEnabled(true); //开启 DOM storage 功能
        settings.setDatabaseEnabled(true);  //开启 database storage 功能

        settings.setAppCacheEnabled(true);//开启 Application Caches 功能

        settings.setAllowFileAccess(true); // 允许访问文件
        if (getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            String alert = bundle.getString(JPushInterface.EXTRA_ALERT);
            String titleText = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // The "" + prefix turns a missing alert into the text "null" instead of passing null
            // to setText.
            notificationContext.setText(""+alert);
            try {
                if (extra!=null){
                    JSONObject jsonObject=new JSONObject(extra );
                    // This is a substring test on the raw JSON, so a key or value merely
                    // containing "url" passes; getString then throws JSONException if "url" or
                    // "type" is absent, which falls to the catch below.
                    if (extra.contains("url")){
                        String url = jsonObject.getString("url");
                        Logger.t(Tag).i("url" + url);
                        String type = jsonObject.getString("type");
                        Logger.t(Tag).i("type"+type);
                        // A type of "02" or "03" replaces the pushed title; any other type keeps
                        // it.
                        if (type!=null&&type.equals("02")){
                            titleText="订单详情";
                        }else if (type!=null&&type.equals("03")){
                            titleText="在线咨询";
                        }
                        // When the page loads, notificationContext's visibility is left as the
                        // layout sets it.
                        if (url!=null&&isWebUri(Uri.parse(url))){
                            webView.loadUrl(""+url);

                        }else{
                            notificationContext.setVisibility(View.VISIBLE);
                        }
                    }else{
                        notificationContext.setVisibility(View.VISIBLE);
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure falls back to showing the alert text.
                notificationContext.setVisibility(View.VISIBLE);

            }
            // Prints "null" when there is no title extra and no matching type.
            title.setText(""+titleText);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        // A relative or scheme-less URL has a null scheme, and equalsIgnoreCase(null) is false, so
        // it is rejected.
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }
}

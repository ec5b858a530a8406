/*
 * Shows a start-page web link in a WebView and then hands off to the app's next screen. onCreate
 * reads the link and its jump type from the launching intent, adds user or device query parameters
 * for type "1", and stores the remaining extras for later. initView loads the page with a
 * JavaScript bridge that holds the shared handler. The close button, the back key and any message
 * the bridge posts to the handler all end in startToNextActivity, which starts the saved next
 * screen and finishes this one.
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
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draledor.util.PhoneUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.utils.IntentFactory;
import com.dalsanex.zunyi.utils.SpUtils;

public class WelcomeLinkActivity extends AppCompatActivity implements View.OnClickListener {
    private  WelcomeLinkActivity mContext;
    private String Tag = "WelcomeLinkActivity";

    private     Bundle bundle;
    private     WebView webView;
    private     String url;
    private     String openWay;
    private     View   noNet;
    private View title_layout;
    private String startpageJumptype;
    private String startpageJumpurl;
    /**
     * Any message the bridge sends, whatever its content, leaves this screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startToNextActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_link);

        title_layout = findViewById(R.id.titleLayout);
        mContext = this;
        Intent intent = getIntent();
        startpageJumptype = intent.getStringExtra("startpageJumptype");
        startpageJumpurl = intent.getStringExtra("startpageJumpurl");

        // Only type "1" changes the link and hides the title bar, and later code relies on that
        // hidden state.
        if (!TextUtils.isEmpty(startpageJumptype) && "1".equals(startpageJumptype)) {
            String username = "";
            String udid ="";
            title_layout.setVisibility(View.GONE);

            // The user id wins over the device identifier, so at most one of the two parameters
            // gets a value and the other stays empty.
            if (!TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                username = ContextUtil.getUserId_2();
            } else if (!TextUtils.isEmpty(PhoneUtil.getIdentifier())) {
                udid = PhoneUtil.getIdentifier();
            }
            // For a base "page" and user id "u1", this gives
            // "page?username=u1&udid=&platform=android".
            startpageJumpurl = startpageJumpurl + "?username=" + username + "&udid=" + udid + "&platform=android";

        }
        Logger.t(Tag).i("startpageJumpurl" + startpageJumpurl);
        openWay = intent.getStringExtra("appOpenWay");
        bundle  = intent.getExtras();
        initView();
        //埋点
        TmsUtil.baiduMd(WelcomeLinkActivity.this,"WelcomeLinkActivity");
    }

    private void initView()
    {

        noNet = findViewById(R.id.noNet);
        noNet.findViewById(R.id.reLoad).setOnClickListener(this);

        // The value 8 is View.GONE, so the title text and close button are set up only when the
        // type-"1" branch did not hide the title bar.
        if(8 != title_layout.getVisibility()) {
            ((TextView) findViewById(R.id.title_text)).setText("遵义公交");
            findViewById(R.id.close).setOnClickListener(this);
        }

        webView = (WebView)findViewById(R.id.webView);
        webViewSetting();
        // The bridge gets the handler, so page script can end the welcome screen through it.
        GztInteractJs js = new GztInteractJs(handler,this,webView);
        webView.addJavascriptInterface(js, "gztObj");
        webView.loadUrl(startpageJumpurl);
        // Every link the page follows is reloaded in this same WebView instead of being passed to
        // an outside browser.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        noNet = findViewById(R.id.noNet);
        noNet.findViewById(R.id.reLoad).setOnClickListener(this);

    }

    private void webViewSetting()
    {
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.reLoad:
                // The reload button loads the URL held by PbocDatas, not startpageJumpurl, and
                // hides the no-network view.
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
                break;

            case R.id.close:
                startToNextActivity();
                break;
        }
    }

    private void startToNextActivity()
    {
        // The saved "openRecord" preference, with "" when it is unset, decides which screen comes
        // next.
        url = IntentFactory.nextActivityUrl(SpUtils.getInstance().getString(getApplicationContext(),"openRecord",""));
        // The original extras and open mode are passed on unchanged to the next screen.
        startActivity(IntentFactory.newIntent(WelcomeLinkActivity.this,url,openWay,bundle));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so it never just closes this activity and always moves on to the next
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startToNextActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows the registration agreement under a fixed title by loading a bundled HTML file from the
 * app's assets into a WebView; the close icon finishes the screen.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.zunyi.R;

/**
 * 注册协议显示
 */
public class RegistrationProtocolActivity extends Activity{

    private WebView webView;
    private ImageView close;
    private TextView title_text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration_protecol);
        webView = (WebView)findViewById(R.id.webView);
        close = (ImageView)findViewById(R.id.close);
        title_text = (TextView)findViewById(R.id.title_text);
        title_text.setText("注册协议");
        webView.getSettings().setJavaScriptEnabled(true);
        // UTF-8 is applied when the page itself does not declare a character encoding.
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.loadUrl("file:///android_asset/zhuc.html");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

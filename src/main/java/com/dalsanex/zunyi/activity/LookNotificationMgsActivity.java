/*
 * Shows one pushed message as a web page: the url extra is loaded into a WebView and the type
 * extra picks the title.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalsanex.zunyi.R;

/**
 * 查看一条推送消息的网页内容（由消息列表打开，extras：url、type、urlType）。
 */
public class LookNotificationMgsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_look_notification_mgs);
		TextView title = (TextView) findViewById(R.id.title_text);
		WebView webView = (WebView) findViewById(R.id.webView);
		String type = getIntent().getStringExtra("type");
		// Type "02" gives the order-details title and "03" the online-consultation title. Anything
		// else, including a missing extra, gives the generic message title.
		title.setText("02".equals(type) ? "订单详情" : "03".equals(type) ? "在线咨询" : "消息详情");
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

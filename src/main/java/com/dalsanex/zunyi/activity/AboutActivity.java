/*
 * Shows the about screen: it fills in the app's version name and wires a close button that
 * finishes the activity. Two rows open further pages, CompanyActivity and WebViewHtmlActivity, and
 * the second passes UrlSum.YSZC as the "url" extra. cellPhone takes a View, the shape a layout
 * onClick handler needs, and opens the dialer with a fixed number.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.ecash.utils.DeviceInfoManager;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;

public class AboutActivity extends Activity {
	private TextView tv_version;
	private ImageView close;
	private RelativeLayout gyme;
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		tv_version = (TextView) findViewById(R.id.tv_about_version);
		gyme = (RelativeLayout) findViewById(R.id.gnjs);
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title_text);
		title.setText("关于我们");
		String versionName = DeviceInfoManager.getVersionName(this);
		// If the version name can't be read (null), the label keeps the text it has in the layout.
		if(versionName != null){
			tv_version.setText(versionName);
		}
		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gyme.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AboutActivity.this,
						CompanyActivity.class);
				startActivity(intent);
			}
		});
		
		TmsUtil.baiduMd(this,"AboutActivity");

		findViewById(R.id.yszc).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, WebViewHtmlActivity.class);
				intent.putExtra("url", UrlSum.YSZC);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * 对外拨打电话
	 * @param view
	 */
	public void cellPhone(View view){
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still places
		// the call and no call permission is needed.
		Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:4001234567"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}

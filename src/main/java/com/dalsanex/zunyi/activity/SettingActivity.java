/*
 * Settings screen with two rows that open the account and security screens, a close button, and an
 * exit button that asks for confirmation in a dialog. Confirming clears the in-memory user fields
 * and the stored login flag, sets the cloud card setting to -1 and closes the screen; cancelling
 * only dismisses the dialog.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbetia.realtimebs.utils.SettingUtil;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.cpf.httputils.Utils;

/**
 *	设置
 */
public class SettingActivity extends Activity implements  View.OnClickListener{
	/**
	 * layout and layoutId are parallel arrays: layout[i] holds the view found by layoutId[i], so
	 * both must keep the same length.
	 */
	private RelativeLayout layout[] = new RelativeLayout[2];
	private int[] layoutId = {R.id.accountDetails,R.id.securityCenter};
	private ImageView close;
	private TextView title;
	private Button exti;
	private Dialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title_text);
		exti = (Button) findViewById(R.id.exti);
		title.setText("设置");
		for (int i = 0; i < layout.length; i++) {
			layout[i] = (RelativeLayout) findViewById(layoutId[i]);
			layout[i].setOnClickListener(this);
		}
		close.setOnClickListener(this);
		exti.setOnClickListener(this);
		TmsUtil.baiduMd(this,"SettingActivity");

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			finish();
			break;
		case R.id.accountDetails:
			startActivity(new Intent(SettingActivity.this,PersonActivity.class));
			break;
		case R.id.securityCenter:
			startActivity(new Intent(SettingActivity.this,SecurityCenterActivity.class));
			break;
		case R.id.exti:
			extiDialog();
			break;
		default:
			break;
		}
	}
	private void extiDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.exti_dialog, null);
		dialog = new Dialog(this);
		// The title feature is requested before show and setContentView because Android accepts
		// window features only before content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setContentView(v);
		TextView sureExti = (TextView) v.findViewById(R.id.sureExti);
		TextView cancleExti = (TextView) v.findViewById(R.id.cancleExti);
		sureExti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the login state held in static fields and ContextUtil, then writes "0" to
				// mindpass in login_config with a synchronous commit before closing the dialog and
				// the screen.
				Utils.USERNAME = "";
				Utils.BANK_NUM = 0;
				ContextUtil.setUserId("");
				SharedPreferences ps = getSharedPreferences("login_config", MODE_PRIVATE);
				SharedPreferences.Editor editor = ps.edit();
				editor.putString("mindpass", "0");
				editor.commit();
				dialog.cancel();
				SettingUtil.setCloudCard(-1);
				finish();
			}
		});
		// Cancel leaves all login state untouched.
		cancleExti.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
}

/*
 * Settings screen for the gesture password. onResume reads TerminalDataMgr.is_open_gesture to set
 * the switch icon, show or hide the change row, and record the state in falg. Tapping the switch
 * asks for confirmation and then opens SetPasswordActivity with flag "0" to turn the password off
 * or "1" to turn it on, while the change row opens it with "2". The state is read again in
 * onResume, so the screen is refreshed after SetPasswordActivity returns.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.cpf.TerminalDataMgr;
import com.dalsanex.zunyi.gesture.SetPasswordActivity;

public class GestureActivity extends Activity implements View.OnClickListener {
	private TextView title;
	private RelativeLayout openGesture;
	private RelativeLayout changeGesture;
	private ImageView close;
	private ImageView openIcon;
	/**
	 * Copy of the stored on/off state, set only in onResume; it decides which prompt and which
	 * flag the switch uses.
	 */
	private boolean falg;
	private Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture);
		close = (ImageView) findViewById(R.id.close);
		title = (TextView) findViewById(R.id.title_text);
		openIcon = (ImageView) findViewById(R.id.openIcon);
		openGesture = (RelativeLayout) findViewById(R.id.gesturePass);
		changeGesture = (RelativeLayout) findViewById(R.id.changeGesture);
		title.setText("手势密码");
		close.setOnClickListener(this);
		changeGesture.setOnClickListener(this);
		openGesture.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			// If this check throws, the exception is only printed, and the icon and falg keep
			// their previous values (falg starts false).
			if (TerminalDataMgr.is_open_gesture(this)) {
				openIcon.setImageResource(R.mipmap.safe_on);
				changeGesture.setVisibility(View.VISIBLE);
				falg = true;
			} else {
				openIcon.setImageResource(R.mipmap.safe_off);
				changeGesture.setVisibility(View.GONE);
				falg = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the changeGesture case uses this intent; the switch builds its own intent inside
		// the dialog.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.gesturePass:
				if (falg) {
					pointDialog("您需要关闭手势密码吗？", "0");
				} else {
					pointDialog("您需要打开手势密码吗？", "1");
				}
				break;
			case R.id.changeGesture:
				intent.setClass(GestureActivity.this, SetPasswordActivity.class);
				intent.putExtra("flag", "2");
				startActivity(intent);
				break;
			case R.id.close:
				this.finish();
				break;
		}
	}

	private void pointDialog(String string, final String tag) {
		View view = LayoutInflater.from(this).inflate(R.layout.exti_dialog, null);
		dialog = new Dialog(this);
		// The no-title feature has to be requested before content is added, so this call comes
		// before show and setContentView.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
		dialog.setContentView(view);
		TextView clear = (TextView) view.findViewById(R.id.sureExti);
		TextView cancel = (TextView) view.findViewById(R.id.cancleExti);
		TextView titles = (TextView) view.findViewById(R.id.dialogTitle);
		titles.setText(string);
		clear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(GestureActivity.this, SetPasswordActivity.class);
				// tag is "0" or "1", as chosen from falg in onClick, and tells SetPasswordActivity
				// whether to turn the password off or on.
				intent.putExtra("flag", tag);
				startActivity(intent);
				dialog.cancel();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}

		});
	}
}

/*
 * Runs the gesture-pattern login screen: each finished pattern is checked by the pattern view
 * itself, opening the home screen on a match or showing an error on a miss. A button switches to
 * password login. On every start the screen checks whether a gesture password exists and either
 * links the "not set" view to password login or shows the pattern view with a prompt.
 */
package com.dalsanex.zunyi.gesture;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.HomeActivity;
import com.dalsanex.zunyi.activity.UserLoginActivity;

public class GestureLoginActivity extends Activity {
	private LocusPassWordView lpwv;
	GestureLoginActivity thisActivity;
	Button btn_login_pwd;
	private String imei;
	private String uuid;
	private String path;
	private Toast toast;
	String hmessage="";
	Handler nhHandler = new Handler() {
		public void handleMessage(Message msg) {

			showToast(hmessage);
		};
	};

	/**
	 * One Toast is kept and its text replaced, so repeated messages update the visible toast
	 * instead of queuing.
	 */
	private void showToast(CharSequence text) {
		if (toast == null) {
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		} else {
			toast.setText(text);
		}
		toast.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.gesture_login_activity);

		lpwv = (LocusPassWordView) this.findViewById(R.id.mLocusPassWordView);
		btn_login_pwd = (Button) findViewById(R.id.btn_login_pwd);

		btn_login_pwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intents = new Intent(GestureLoginActivity.this, UserLoginActivity.class);
				startActivity(intents);
				// Finishing drops this screen from the back stack, so Back from password login
				// does not return here.
				finish();
			}
		});

		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				if (lpwv.verifyPassword(mPassword)) {
					Intent intent = new Intent();
					intent.setClass(GestureLoginActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				}
				else {
					showToast("密码输入错误,请重新输入");
					// Flags the drawn pattern as wrong on the view before the user retries.
					lpwv.markError();
				}
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();
		View view = this.findViewById(R.id.tvNoSetPassword);
		TextView loginToast = (TextView)findViewById(R.id.login_toast);
		// Done in onStart, so the choice is remade whenever the screen becomes visible again.
		if (lpwv.isPasswordEmpty()) {

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intents = new Intent(GestureLoginActivity.this, UserLoginActivity.class);
					startActivity(intents);
					finish();
				}
			});
		}else {
			loginToast.setText("请输入手势密码");
			lpwv .setVisibility(View.VISIBLE);
			view.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}

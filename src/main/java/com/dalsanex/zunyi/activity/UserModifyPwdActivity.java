/*
 * Changes the login password. Input is checked on the main thread, and ChangePassWord then runs on
 * a background thread for the current user. The outcome comes back through a Handler bound to this
 * activity, which toasts mMessage and closes the screen on success.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.action.ChangePassWord;

/**
 * 修改登录密码：输入原密码和两次新密码，经 ChangePassWord 提交。
 */
public class UserModifyPwdActivity extends Activity implements View.OnClickListener, Handler.Callback {
	private EditText oldPsw, newPsw, againPsw;
	private Button comfirm;
	private Handler handler;
	private String mMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_modify_pwd);
		ImageView close = (ImageView) findViewById(R.id.close);
		TextView title = (TextView) findViewById(R.id.title_text);
		oldPsw = (EditText) findViewById(R.id.old_psw_et);
		newPsw = (EditText) findViewById(R.id.new_psw_et);
		againPsw = (EditText) findViewById(R.id.again_psw_et);
		comfirm = (Button) findViewById(R.id.comfirm_btn);
		title.setText("修改登录密码");
		handler = new Handler(this);
		close.setOnClickListener(this);
		comfirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.close) {
			finish();
			return;
		}
		final String oldPass = oldPsw.getText().toString();
		final String newPass = newPsw.getText().toString();
		// Checks run in order and stop at the first failure: empty old password, then a new
		// password shorter than 6 characters, then a mismatch with the repeat field.
		if (oldPass.length() == 0) {
			Toast.makeText(this, "请您输入原密码!", Toast.LENGTH_SHORT).show();
		} else if (newPass.length() < 6) {
			Toast.makeText(this, "请您输入6-20位新密码!", Toast.LENGTH_SHORT).show();
		} else if (!newPass.equals(againPsw.getText().toString())) {
			Toast.makeText(this, "输入的密码不一致!", Toast.LENGTH_SHORT).show();
		} else {
			// Stays unclickable until handleMessage runs, so only one request is in flight at a
			// time.
			comfirm.setClickable(false);
			// The user id is read on the main thread before the worker starts.
			final String userName = ContextUtil.getUserId_2();
			new Thread(new Runnable() {
				public void run() {
					String res = new ChangePassWord(getApplicationContext()).ChangePassWordStart(userName, oldPass, newPass);
					// A reply of "05", for example, gives "修改失败(05)" with what 0, while "00" gives
					// "修改成功!" with what 1.
					mMessage = res.equals("00") ? "修改成功!" : res.equals("01") ? "网络错误" : "修改失败(" + res + ")";
					handler.sendEmptyMessage(res.equals("00") ? 1 : 0);
				}
			}).start();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Re-enabled and toasted for both outcomes; only what 1 closes the screen.
		comfirm.setClickable(true);
		Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
		if (msg.what == 1) {
			finish();
		}
		return true;
	}
}

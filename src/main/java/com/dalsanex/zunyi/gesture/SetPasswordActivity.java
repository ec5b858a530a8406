/*
 * Sets, changes or turns off the gesture password depending on the "flag" extra, and all of it
 * runs from the pattern view's completion callback. Two fields carry state between draws: verified
 * says whether the old pattern has been matched, and firstPassword holds the first new pattern
 * until a second draw confirms it. Every successful path ends in save, which stores the pattern,
 * records whether gestures are on and closes the screen.
 */
package com.dalsanex.zunyi.gesture;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.cpf.TerminalDataMgr;

/**
 * 设置手势密码。"flag"："0" 关闭（先验证原密码），"1" 开启（两次绘制新密码），
 * "2" 修改（先验证原密码，再两次绘制新密码）。
 */
public class SetPasswordActivity extends Activity {
	private LocusPassWordView lpwv;
	private TextView tip;
	private String flag;
	/** 是否已通过原密码验证 */
	private boolean verified;
	/** 第一次绘制的新密码 */
	private String firstPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_password_activity);
		ImageView close = (ImageView) findViewById(R.id.close);
		TextView title = (TextView) findViewById(R.id.title_text);
		tip = (TextView) findViewById(R.id.login_toast);
		lpwv = (LocusPassWordView) findViewById(R.id.mLocusPassWordView);
		flag = getIntent().getStringExtra("flag");
		title.setText("手势密码");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Turning off with no stored pattern needs no check, so it saves and closes before any
		// listener is set.
		if ("0".equals(flag) && lpwv.isPasswordEmpty()) {
			save("", false);
			return;
		}
		// 没有原密码时无需验证
		verified = "1".equals(flag) || lpwv.isPasswordEmpty();
		tip.setText(verified ? "请绘制新的手势密码" : "请输入原手势密码");

		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String mPassword) {
				if (!verified) {
					if (!lpwv.verifyPassword(mPassword)) {
						lpwv.markError();
						tip.setText("原手势密码错误,请重新输入");
						return;
					}
					verified = true;
					lpwv.clearPassword();
					if ("0".equals(flag)) {
						save("", false);
						return;
					}
					tip.setText("请绘制新的手势密码");
					return;
				}
				if (firstPassword == null) {
					// Patterns arrive as comma-joined points, so "1,4,7" counts as three.
					if (mPassword.split(",").length < LocusPassWordView.PASSWORD_MIN_LENGTH) {
						lpwv.markError();
						tip.setText("至少连接" + LocusPassWordView.PASSWORD_MIN_LENGTH + "个点,请重新绘制");
						return;
					}
					firstPassword = mPassword;
					lpwv.clearPassword();
					tip.setText("请再次绘制手势密码");
				} else if (firstPassword.equals(mPassword)) {
					save(mPassword, true);
				} else {
					// Clearing the first draw makes the user draw the new pattern twice again.
					firstPassword = null;
					lpwv.markError();
					tip.setText("两次绘制不一致,请重新绘制");
				}
			}
		});
	}

	private void save(String password, boolean open) {
		lpwv.resetPassWord(password);
		try {
			// A failure here is only printed, because the pattern is already stored; the toast and
			// finish still happen.
			TerminalDataMgr.open_gesture(this, open);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, open ? "手势密码设置成功" : "手势密码已关闭", Toast.LENGTH_SHORT).show();
		finish();
	}
}

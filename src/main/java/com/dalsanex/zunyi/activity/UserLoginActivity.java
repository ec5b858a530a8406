/*
 * Logs the user in and handles the forgotten-password entry. Network calls run on plain background
 * threads, which store a text in mMessage and then post to a Handler bound to this activity, so
 * handleMessage shows the result on the main thread. Message what 1 means a successful login, and
 * what 0 means anything that only needs a toast. On success the phone number is written into
 * several shared stores, push is started with the phone as its alias, and the screen closes with
 * RESULT_OK.
 */
package com.dalsanex.zunyi.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.util.CloudCardUtils;
import com.draledor.util.PhoneUtil;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.action.SMSSend;
import com.dalsanex.zunyi.action.UserLogin;
import com.dalsanex.zunyi.cpf.TerminalDataMgr;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.jpushmsg.JPushManager;
import com.dalsanex.zunyi.utils.SpUtils;

/**
 * 用户登录：手机号和密码经 UserLogin 登录；登录成功后保存用户状态并关闭本页。
 * 忘记密码时先获取短信验证码，再到 RegisterStepTwoActivity（target 为 "1"）设置新密码。
 */
public class UserLoginActivity extends Activity implements View.OnClickListener, Handler.Callback {
	private EditText userName, password, valideCode;
	private Button loginBtn, valideCodeBtn;
	private TextView forget;
	private LinearLayout forgetLayout;
	private Handler handler;
	/**
	 * Written by the worker threads just before they post, then read by handleMessage to toast a
	 * failure or the SMS status.
	 */
	private String mMessage = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_login);
		ImageView close = (ImageView) findViewById(R.id.close);
		TextView title = (TextView) findViewById(R.id.title_text);
		userName = (EditText) findViewById(R.id.user_name_et);
		password = (EditText) findViewById(R.id.user_psw_et);
		valideCode = (EditText) findViewById(R.id.valideCode_et);
		loginBtn = (Button) findViewById(R.id.login_btn);
		valideCodeBtn = (Button) findViewById(R.id.get_valideCode_btn);
		forget = (TextView) findViewById(R.id.forget_psw);
		forgetLayout = (LinearLayout) findViewById(R.id.forget_layout);
		title.setText("登录");
		handler = new Handler(this);
		SharedPreferences sp = getSharedPreferences("login_config", MODE_PRIVATE);
		// Prefills the phone number that the last successful login saved under this same
		// login_config key.
		userName.setText(sp.getString("username", ""));
		close.setOnClickListener(this);
		loginBtn.setOnClickListener(this);
		valideCodeBtn.setOnClickListener(this);
		forget.setOnClickListener(this);
		findViewById(R.id.register_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String phone = userName.getText().toString().trim();
		switch (v.getId()) {
			case R.id.close:
				finish();
				break;
			case R.id.register_tv:
				startActivity(new Intent(this, NRegisterActivity.class));
				break;
			case R.id.login_btn:
				final String pass = password.getText().toString();
				if (phone.length() == 0 || pass.length() == 0) {
					Toast.makeText(this, "请输入手机号和密码!", Toast.LENGTH_SHORT).show();
					return;
				}
				// Stays unclickable until handleMessage runs, so a second tap cannot start another
				// login while one is pending.
				loginBtn.setClickable(false);
				new Thread(new Runnable() {
					public void run() {
						String rsp = new UserLogin(getApplicationContext()).UserLoginStart(phone, pass, "0", phone, "", "",
								PhoneUtil.getIdentifier(), Utils.createFingerprint(getApplicationContext()), Utils.ip,
								android.os.Build.VERSION.RELEASE);
						// Response "00" means success and "01" a network failure; any other
						// response text is shown to the user as it is. The phone travels as
						// msg.obj, so handleMessage saves the number that was actually submitted.
						mMessage = rsp.equals("01") ? "网络错误" : rsp;
						handler.obtainMessage(rsp.equals("00") ? 1 : 0, phone).sendToTarget();
					}
				}).start();
				break;
			case R.id.forget_psw:
				// The first tap only reveals the code field and relabels the link as 下一步. Later
				// taps check the phone and code, then open RegisterStepTwoActivity with target "1"
				// and request code 0.
				if (forgetLayout.getVisibility() != View.VISIBLE) {
					forgetLayout.setVisibility(View.VISIBLE);
					forget.setText("下一步");
				} else if (phone.length() == 0 || valideCode.getText().length() == 0) {
					Toast.makeText(this, "请输入手机号和验证码!", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(this, RegisterStepTwoActivity.class);
					intent.putExtra("target", "1");
					intent.putExtra("CellPhone", phone);
					intent.putExtra("ValideCode", valideCode.getText().toString());
					startActivityForResult(intent, 0);
				}
				break;
			case R.id.get_valideCode_btn:
				if (!Utils.isMobileNO(phone)) {
					Toast.makeText(this, "请您输入正确的手机号码!", Toast.LENGTH_SHORT).show();
					return;
				}
				new Thread(new Runnable() {
					public void run() {
						long time = System.currentTimeMillis();
						// Signs the key, the phone and the millisecond time, joined by "&", with
						// MD5. The same time value is sent along with the signature.
						String sign = Utils.getMD5("SMS_SIGN_KEY_PLACEHOLDER" + "&" + phone + "&" + time);
						String rsp = new SMSSend(getApplicationContext()).smsStasrt(phone, "1", "" + time, sign);
						mMessage = rsp.equals("00") ? "验证码已发送" : rsp.equals("01") ? "发送短信失败！" : rsp;
						// Uses what 0, so the toast path runs; this also sets the login button
						// clickable again.
						handler.sendEmptyMessage(0);
					}
				}).start();
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Re-enabled for every message, whether success or failure.
		loginBtn.setClickable(true);
		if (msg.what == 1) {
			String phone = (String) msg.obj;
			// commit writes synchronously, so the next onCreate already sees this number in the
			// phone field.
			getSharedPreferences("login_config", MODE_PRIVATE).edit().putString("username", phone)
					.putString("mindpass", "1").commit();
			ContextUtil.setUserId(phone);
			SpUtils.getInstance().save(this, "userId", phone);
			CloudCardUtils.getInstance().init();
			CloudCardUtils.getInstance().getCloudCardInfo();
			GztInteractJs.setCloudCardMoney(phone);
			Utils.USERNAME = phone;
			TerminalDataMgr.setLoginSign(true);
			try {
				TerminalDataMgr.setCellphone(this, phone);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The jpush_alias flag is reset to false before setAlias is called with the phone
			// number.
			SpUtils.getInstance().save(this, "jpush_alias", false);
			JPushManager.startJPush();
			JPushManager.setAlias(phone, null);
			Toast.makeText(this, "登录成功", Toast.LENGTH_SHORT).show();
			// 由手势页等作为首个页面打开时，登录后进入首页
			if (isTaskRoot()) {
				startActivity(new Intent(this, HomeActivity.class));
			}
			// A caller that started this screen for a result gets RESULT_OK only after a
			// successful login.
			setResult(RESULT_OK);
			finish();
		} else {
			Toast.makeText(this, mMessage, Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Once RegisterStepTwoActivity reports RESULT_OK, the forgot-password UI is reset and the
		// old password is cleared so the new one can be typed.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			forgetLayout.setVisibility(View.GONE);
			forget.setText("忘记密码");
			password.setText("");
		}
	}
}

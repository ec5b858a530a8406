/*
 * Builds a card-binding form in code and runs a two-step exchange with the payment server: first a
 * code request carrying the holder's name, card number, identity number and phone, then a
 * confirmation carrying the six-digit code and card number. Each click in onClick checks the
 * input, Base64-encodes and encrypts a JSON payload, shows a blocking progress dialog and sends
 * the payload on a new thread. That thread stores the reply in returnLine and posts message 1 or 6
 * to handler, which decrypts and parses the reply on the main thread. A successful code request
 * records the bank name and starts a 60-second countdown on the code button. A successful
 * confirmation writes the card into the shared GZTPayActivity.activity, closes this screen and
 * TiedCardActivity.activity, and calls selectPay.
 */
package com.melnevo.android;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prineno.tsm.fw.common.util.Base64;
import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;

import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; views are told apart by the numeric ids set in initView: 1
 * confirm, 2 code button, 11 supported-cards link, 110 back arrow.
 */
public class InputCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * By their hints, input_pass holds the identity-card number and bank_code holds the card
	 * number.
	 */
	private EditText input_name, input_pass, input_phone, validation_code, bank_code;
	private TextView butCode;
	private String type;
	/**
	 * Raw server reply, written by the worker thread and read by handler once message 1 or 6
	 * arrives; cleared before each request.
	 */
	String returnLine = "";
	private String bank_name;
	/**
	 * Progress dialog of the request in flight, replaced on each request and dismissed through
	 * noShow.
	 */
	ProgressDialog dialog = null;
	/**
	 * Encrypted payload, assigned on the main thread before the worker thread starts, so the
	 * thread reads the finished value.
	 */
	private String strEncryption;
	/**
	 * Text that handler message 400 shows.
	 */
	private String nobank = "";
	/**
	 * Filled from data.bankName in the code-request reply and used to label the card after
	 * confirmation; it stays null until a code request succeeds.
	 */
	private String nameBank;//银行卡名称

	private Timer timer = null;
	/**
	 * Counted down once per timer tick and reset to 60 when it reaches 0, so each countdown lasts
	 * about a minute.
	 */
	private int lastTime = 60;// 重新发送短信的等待时间
	/**
	 * Message shown after confirmation: a fixed success text, the server's msg, or a fixed failure
	 * text when msg is empty.
	 */
	private String sendBackcode = "";// 返回值
	/**
	 * Card number read when confirm is pressed, so it is whatever the field holds then, even if
	 * edited after the code request.
	 */
	private String codeStr = "";// 银行卡号
	/**
	 * Handler what for timer ticks, kept apart from 1 and 6, which carry the code-request and
	 * confirmation replies.
	 */
	private static final int TIMER_WHAT = 4;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Window features must be requested before any content view is set, which initView does
		// later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Only warns; the screen still opens without a network, and each click checks again.
		if (!Comms.isNetworkAvailable(InputCardActivity.this)) {
			Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
		}

		// The code request reads userId from this shared activity and a successful confirmation
		// writes into it, so the screen closes at once when it is absent.
		if(GZTPayActivity.activity==null){
			Toast.makeText(this,"系统异常，请重新获取支付！",Toast.LENGTH_SHORT).show();
			this.finish();
			return;
		}
		// initView opens asset images, so an IOException lands here; it is only printed, and the
		// content view then stays unset.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 开启定时器
	 */
	private void startTimer() {
		// The existing timer is reused while one exists; case 1 of handler disables the code
		// button before calling this, which keeps a second code request from starting during a
		// countdown.
		if (timer == null) {
			timer = new Timer();
		}
		// The first tick fires immediately, then every 1000 ms; ticks run on the timer's own
		// thread, so they only post TIMER_WHAT and handler updates the button on the main thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(TIMER_WHAT);
			}
		}, 0, 1000);
	}

	/**
	 * Builds the whole layout in code, keeps the five EditTexts and butCode in fields for onClick
	 * and handler, and sets the result as the content view; it throws when an asset image cannot
	 * be opened.
	 */
	private void initView() throws Exception {
		// 整个视图最外层
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// 设置为居中
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Color.parseColor("#FFEEEEEE"));
		// 定义最外层布局参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				Comms.px2dip(this, 50));
		// 顶部布局最外层
		RelativeLayout titleLayout = new RelativeLayout(this);
		titleLayout.setBackgroundColor(Color.parseColor("#10aae6"));
		// 返回布局
		RelativeLayout.LayoutParams title_iv_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, Comms.px2dip(getApplicationContext(), 20));
		title_iv_params.addRule(RelativeLayout.CENTER_VERTICAL);
		title_iv_params.setMargins(Comms.px2dip(getApplicationContext(), 2), 0, 0, 0);

		ImageView iv_title_back  = new ImageView(this);
		InputStream is = getAssets().open("image/back_img.png");
		Bitmap  bitmap = BitmapFactory.decodeStream(is);
		iv_title_back.setImageBitmap(bitmap);

		// Id 110 routes a tap on the back arrow to finish in onClick.
		iv_title_back.setId(110);
		iv_title_back.setOnClickListener(this);
		titleLayout.addView(iv_title_back, title_iv_params);

		RelativeLayout.LayoutParams titleTv_params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleTv_params.addRule(RelativeLayout.CENTER_IN_PARENT);
		// 标题
		TextView topTitle_tv = new TextView(this);
		topTitle_tv.setText("新增绑卡");
		topTitle_tv.setTextSize(18);
		topTitle_tv.setTextColor(Color.parseColor("#ffffff"));

		titleLayout.addView(topTitle_tv, titleTv_params);
		// 设置整个头布局属性
		layout.addView(titleLayout, layoutParams);
		// ******************************************************
		LinearLayout.LayoutParams edit_params = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				Comms.px2dip(getApplicationContext(), Comms.viewHith));
		edit_params.setMargins(0, 15, 0, 0);
		// ********************姓名***********************************
		LinearLayout lay_name = new LinearLayout(this);
		lay_name.setOrientation(LinearLayout.HORIZONTAL);
		lay_name.setGravity(Gravity.CENTER_VERTICAL);
		lay_name.setBackgroundColor(Color.parseColor(Comms.white));

		TextView tv_name = new TextView(this);
		tv_name.setTextSize(16);
		tv_name.setText("姓名：");
		tv_name.setTextColor(Color.parseColor(Comms.titleTextcolor));
		tv_name.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams ll_money_des_params = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		ll_money_des_params.setMargins(20, 0, 0, 0);
		lay_name.addView(tv_name, ll_money_des_params);

		input_name = new EditText(this);
		input_name.setHint("请输入姓名");
		input_name.setTextSize(16);
		input_name.setGravity(Gravity.CENTER_VERTICAL);
		input_name.setBackgroundColor(Color.parseColor(Comms.white));

		LinearLayout.LayoutParams params_1 = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		lay_name.addView(input_name, params_1);

		layout.addView(lay_name, edit_params);

		// ********************卡号***********************************
		LinearLayout lay_bank_code = new LinearLayout(this);
		lay_bank_code.setOrientation(LinearLayout.HORIZONTAL);
		lay_bank_code.setGravity(Gravity.CENTER_VERTICAL);
		lay_bank_code.setBackgroundColor(Color.parseColor(Comms.white));

		TextView tv_bank_code = new TextView(this);
		tv_bank_code.setTextSize(16);
		tv_bank_code.setText("卡号：");
		tv_bank_code.setTextColor(Color.parseColor(Comms.titleTextcolor));
		tv_bank_code.setGravity(Gravity.CENTER);

		lay_bank_code.addView(tv_bank_code, ll_money_des_params);

		bank_code = new EditText(this);
		bank_code.setHint("请输入银行卡号");
		bank_code.setTextSize(16);
		bank_code.setGravity(Gravity.CENTER_VERTICAL);
		bank_code.setBackgroundColor(Color.parseColor(Comms.white));
		bank_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The filter caps the field at 19 digits, so together with the check in onClick only 16-
		// or 19-digit numbers pass.
		bank_code.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });
		lay_bank_code.addView(bank_code, params_1);

		layout.addView(lay_bank_code, edit_params);
		// *****************************身份证号*****************************
		LinearLayout lay_carid = new LinearLayout(this);
		lay_carid.setOrientation(LinearLayout.HORIZONTAL);
		lay_carid.setGravity(Gravity.CENTER_VERTICAL);
		lay_carid.setBackgroundColor(Color.parseColor(Comms.white));

		TextView tv_id = new TextView(this);
		tv_id.setTextSize(16);
		tv_id.setText("身份证：");
		tv_id.setTextColor(Color.parseColor(Comms.titleTextcolor));
		tv_id.setGravity(Gravity.CENTER);

		lay_carid.addView(tv_id, ll_money_des_params);

		input_pass = new EditText(this);
		input_pass.setHint("请输入身份证号");
		input_pass.setTextSize(16);
		input_pass.setGravity(Gravity.CENTER_VERTICAL);
		input_pass.setBackgroundColor(Color.parseColor(Comms.white));
		input_pass.setInputType(InputType.TYPE_CLASS_NUMBER);
		input_pass.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
		// This later call replaces the numeric type set two lines up, so the keyboard accepts
		// letters such as a trailing X; the 18-character filter stays in place.
		input_pass.setInputType(InputType.TYPE_CLASS_TEXT);
		lay_carid.addView(input_pass, params_1);

		layout.addView(lay_carid, edit_params);
		// *****************************银行预留手机号******************************************
		LinearLayout lay_mobile = new LinearLayout(this);
		lay_mobile.setOrientation(LinearLayout.HORIZONTAL);
		lay_mobile.setGravity(Gravity.CENTER_VERTICAL);
		lay_mobile.setBackgroundColor(Color.parseColor(Comms.white));

		TextView tv_mobile = new TextView(this);
		tv_mobile.setTextSize(16);
		tv_mobile.setText("手机号：");
		tv_mobile.setTextColor(Color.parseColor(Comms.titleTextcolor));
		tv_mobile.setGravity(Gravity.CENTER);

		lay_mobile.addView(tv_mobile, ll_money_des_params);

		input_phone = new EditText(this);
		input_phone.setHint("银行预留手机号");
		input_phone.setTextSize(16);
		input_phone.setGravity(Gravity.CENTER_VERTICAL);
		input_phone.setBackgroundColor(Color.parseColor(Comms.white));
		input_phone.setInputType(InputType.TYPE_CLASS_PHONE);
		// Eleven characters, matching the exact-length check in onClick.
		input_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		lay_mobile.addView(input_phone, params_1);

		layout.addView(lay_mobile, edit_params);
		// *****************************验证码*****************************************************
		LinearLayout lay_iden_code = new LinearLayout(this);
		lay_iden_code.setOrientation(LinearLayout.HORIZONTAL);
		lay_iden_code.setGravity(Gravity.CENTER_VERTICAL);
		lay_iden_code.setBackgroundColor(Color.parseColor(Comms.white));

		TextView tv_iden_code = new TextView(this);
		tv_iden_code.setTextSize(16);
		tv_iden_code.setText("验证码：");
		tv_iden_code.setTextColor(Color.parseColor(Comms.titleTextcolor));
		tv_iden_code.setGravity(Gravity.CENTER);

		lay_iden_code.addView(tv_iden_code, ll_money_des_params);

		validation_code = new EditText(this);
		validation_code.setHint("请输入验证码");
		validation_code.setTextSize(16);
		validation_code.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		validation_code.setBackgroundColor(Color.parseColor(Comms.white));
		validation_code.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Zero width with weight 1 lets the code field take all the space left beside the code
		// button.
		LinearLayout.LayoutParams params_code = new LinearLayout.LayoutParams(0, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		params_code.weight = 1;
		lay_iden_code.addView(validation_code, params_code);

		butCode = new TextView(this);
		butCode.setText("获取验证码");
		butCode.setTextSize(16);
		butCode.setTextColor(Color.parseColor("#FF19A2FF"));
		butCode.setGravity(Gravity.CENTER);
		butCode.setPadding(0, 0, 20, 0);
		butCode.setOnClickListener(this);
		// Id 2 sends the code request in onClick.
		butCode.setId(2);
		lay_iden_code.addView(butCode, ll_money_des_params);
		layout.addView(lay_iden_code, edit_params);
		//******************************************************
		
		LinearLayout.LayoutParams but_lays_params = new LinearLayout.LayoutParams(Comms.px2dip(getApplicationContext(), 250),
				Comms.px2dip(getApplicationContext(), Comms.viewHith));
		but_lays_params.setMargins(20, Comms.px2dip(getApplicationContext(), 30), 20, Comms.px2dip(getApplicationContext(), 15));
		Button ok = new Button(this);
		ok.setText("确认");
		ok.setTextSize(16);
		
		BitmapDrawable drawable=new BitmapDrawable(BitmapFactory.decodeStream(getAssets().open("image/but_bg.png")));
		iv_title_back.setImageBitmap(bitmap);
        ok.setBackgroundDrawable(drawable);
		ok.setTextColor(Color.parseColor("#FFFFFF"));

		// Id 1 submits the code for confirmation in onClick.
		ok.setId(1);
		ok.setOnClickListener(this);
		layout.addView(ok, but_lays_params);
		
		LinearLayout.LayoutParams text_but_lays_params = new LinearLayout.LayoutParams(Comms.px2dip(getApplicationContext(), 250),
				Comms.px2dip(getApplicationContext(), Comms.viewHith));
		but_lays_params.setMargins(20, Comms.px2dip(getApplicationContext(), 30), 20, Comms.px2dip(getApplicationContext(), 15));
		TextView txtView=new TextView(this);
		txtView.setText("支持的银行卡类型");
		txtView.setTextSize(15);
		txtView.setId(11);
		txtView.setTextColor(Color.parseColor("#FF26ABDF"));
		txtView.setOnClickListener(this);
		RelativeLayout rl=new RelativeLayout(this);
		LinearLayout.LayoutParams text_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams text_params_rr = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		text_params_rr.addRule(RelativeLayout.CENTER_IN_PARENT);
		text_params_rr.setMargins(0, 0, 0, Comms.px2dip(getApplicationContext(), 10));
		
		rl.addView(txtView, text_params_rr);
		// The supported-cards link, id 11, is added only when Comms.isShowAllCard is set.
		if(Comms.isShowAllCard){
			layout.addView(rl, text_params);
		}
		
		
		// **************************************************
		setContentView(layout);

	}
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 验证提交数据
	 */
	public void onClick(View v) {
		String name, code, pass, phone, validation;
		// Dispatches on the ids assigned in initView; any other id is ignored.
		switch (v.getId()) {
			case 1:
				// 提交
				validation = validation_code.getText().toString();
				if (!Comms.isNetworkAvailable(InputCardActivity.this)) {
					Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
					break;
				}
				if (Comms.IsNull(validation)) {
					Toast.makeText(getApplicationContext(), "验证码不能为空！", Toast.LENGTH_SHORT).show();
					break;
				}
				// Only the length is checked here; the numeric input type limits which characters
				// can be typed.
				if (validation.length() != 6) {
					Toast.makeText(getApplicationContext(), "验证码为6位数字！", Toast.LENGTH_SHORT).show();
					break;
				}
				// Cleared before each request; handler reads returnLine only after the worker
				// thread has replaced it.
				returnLine = "";
				strEncryption = "";
				codeStr=bank_code.getText().toString();
				// ************开始加密****************
				String jsonstr = "{\"sMSValidationCode\":\"" + validation + "\",\"accountNumber\":\""+codeStr+"\"}";

				// The JSON text is Base64-encoded first and then passed to Comms.encryption; the
				// code request uses the same order.
				jsonstr = Base64.encode(jsonstr.getBytes());
				try {
					// The dialog cannot be cancelled, so it blocks further taps until handler
					// dismisses it through noShow.
					dialog = ProgressDialog.show(this, null, "绑卡中...", false, false);
					strEncryption = Comms.encryption(jsonstr);
					
					// The HTTPS call runs off the main thread and hands its reply over by
					// assigning returnLine before posting what 6, so handler reads the reply after
					// the assignment.
					new Thread(new Runnable() {
						public void run() {
							returnLine = HttpRequest.httpsSend(Comms.validation, strEncryption, "ssl.cer",InputCardActivity.this);
							handler.sendEmptyMessage(6);
						}
					}).start();

				} catch (JSONException e) {
					// Dismisses the dialog just shown, since no thread was started.
					noShow();
					Toast.makeText(getApplicationContext(), "数据加密出错！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;

			case 2:
				name = input_name.getText().toString();
				code = bank_code.getText().toString();
				pass = input_pass.getText().toString();
				phone = input_phone.getText().toString();
				// 验证码
				if (!Comms.isNetworkAvailable(InputCardActivity.this)) {
					Toast.makeText(getApplicationContext(), "网络异常,请检查你的网络", Toast.LENGTH_SHORT).show();
					break;
				}
				// Checks run in order and stop at the first failure, each with its own toast.
				if (Comms.IsNull(name)) {
					Toast.makeText(getApplicationContext(), "姓名不能为空！", Toast.LENGTH_SHORT).show();
					break;
				} else if (Comms.IsNull(code)) {
					Toast.makeText(getApplicationContext(), "银行卡不能为空！", Toast.LENGTH_SHORT).show();
					break;
				} else if (!(code.length() >= 19 || code.length() == 16)) {
					Toast.makeText(getApplicationContext(), "银行卡格式不正确！", Toast.LENGTH_SHORT).show();
					break;
				} else if (Comms.IsNull(pass)) {
					Toast.makeText(getApplicationContext(), "身份证不能为空！", Toast.LENGTH_SHORT).show();
					break;
				} else if (!(pass.length() >= 18 || pass.length() == 15)) {
					Toast.makeText(getApplicationContext(), "身份证格式不正确！", Toast.LENGTH_SHORT).show();
					break;
				} else if (Comms.IsNull(phone)) {
					Toast.makeText(getApplicationContext(), "手机号不能为空！", Toast.LENGTH_SHORT).show();
					break;
				} else if (phone.length() != 11) {
					Toast.makeText(getApplicationContext(), "手机号格式不正确！", Toast.LENGTH_SHORT).show();
					break;
				} else {
					returnLine = "";
					strEncryption = "";
					JSONObject json = new JSONObject();
					// *************开始加密******************

					try {
						dialog = ProgressDialog.show(this, null, "获取中...", false, false);
						// *************组织数据****************
						json.put("accountName", name);
						json.put("identificationNumber", pass);
						// validDate and cvn2 go as empty strings and identificationType as the
						// fixed text "0".
						json.put("identificationType", "0");
						json.put("accountNumber", code);
						json.put("phoneNumber", phone);
						json.put("validDate", "");
						json.put("cvn2", "");
						// Reads the shared payment activity, whose presence onCreate required.
						json.put("userId", GZTPayActivity.activity.userId);

						jsonstr = json.toString();
						Comms.printLogInfo("绑卡获取验证码---", jsonstr);
						jsonstr = Base64.encode(jsonstr.getBytes());
						// *************开始加密****************
						strEncryption = Comms.encryption(jsonstr);

						new Thread(new Runnable() {
							public void run() {
								// Same handover as the confirmation, but posting what 1 so handler
								// parses it as the code-request reply.
								returnLine = HttpRequest.httpsSend(Comms.sendMsg, strEncryption, "ssl.cer",InputCardActivity.this);
								handler.sendEmptyMessage(1);
							}
						}).start();
					} catch (JSONException e) {
						noShow();
						Toast.makeText(getApplicationContext(), "数据加密出错！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
				}
				break;

			// Opens DoubtActivity with the address held in Comms.ZJ_ALL_CARD.
			case 11:
				Intent doubtIntent = new Intent(InputCardActivity.this, DoubtActivity.class);
				doubtIntent.putExtra("url", Comms.ZJ_ALL_CARD);
				startActivity(doubtIntent);
				break;
			case 110:
				finish();
				break;

			default:
				break;
		}
	}

	/**
	 * 查询，执行完成
	 */
	private Handler handler = new Handler() {
		// Created during activity construction on the main thread, so its messages run there and
		// may touch views; it parses the request replies (1 and 6), drives the countdown
		// (TIMER_WHAT) and shows toasts for the other codes.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

				// Example: the first tick at 0 ms shows 59, and the 60th tick, about 59 seconds
				// later, reaches 0, stops the timer and restores the button text and state.
				case TIMER_WHAT:
					lastTime--;
					if (lastTime == 0) {
						// Cancelled, purged and nulled so the next startTimer builds a fresh
						// Timer, since a cancelled Timer cannot schedule again.
						timer.cancel();
						timer.purge();
						timer = null;
						lastTime = 60;
						butCode.setText("获取验证码");
						butCode.setEnabled(true);
					} else {
						butCode.setText(lastTime + "秒后重新获取");
					}

					break;
				// Cases 400, 2, 3, 5 and 9 only show a toast: nobank for 400, sendBackcode for 5
				// and fixed text for the rest.
				case 400:
					Toast.makeText(getApplicationContext(), nobank, Toast.LENGTH_SHORT).show();
					break;
			/**************** 绑卡时输入完整数据并返回后的解析 ***********************/
				case 6:
					// A reply that Comms.isNumeric accepts is treated as a server error rather
					// than an encrypted body.
					if (Comms.isNumeric(returnLine)) {
						Toast.makeText(getApplicationContext(), "服务器出错,联系管理员!", Toast.LENGTH_SHORT).show();
						noShow();
						return;
					}

					// When checkData returns "false" this code only dismisses the dialog and shows
					// no toast of its own.
					String checkData = Comms.checkData(returnLine,InputCardActivity.this );
					Comms.printLogInfo("input_card_activity========验证验证码====Comms.checkData:", checkData);
					if (checkData.equals("false")) {
						noShow();
						return;
					}

					JSONObject json1;
					try {
						// An empty decryption result ends quietly, while the exact text mac_error
						// is reported as a failed MAC check.
						String value = Comms.decryption(returnLine);
						if (value == null || value.length() <= 0) {
							noShow();
							return;
						} else if (value.equals("mac_error")) {
							Toast.makeText(getApplicationContext(), "Mac验证失败！", Toast.LENGTH_SHORT).show();
							noShow();
							return;
						}

						json1 = new JSONObject(value);
						Comms.printLogInfo("bangCard ===== get json from sdkserver : ", json1.toString());

						// success is read as a string and compared with "true"; a missing key
						// throws JSONException and lands in the catch below.
						String success = json1.getString("success");
						Comms.printLogInfo("bangCard ===== get success from sdkserver : ", success);

						Comms.printLogInfo("sendBackcode=====", sendBackcode);

						if (success.equals("true")) {
							sendBackcode="绑卡成功！";
							// Stores the card for the payment screen; the label joins nameBank
							// with the last four digits, so card 1234567890123456 ends its label
							// with (尾号为3456).
							GZTPayActivity.activity.bankCode = codeStr;
							GZTPayActivity.activity.bankName =nameBank + "(尾号为"
									+codeStr.substring(codeStr.length() - 4, codeStr.length())+ ")";
							
							// Closes the card-list screen and this one before selectPay continues
							// the payment on the shared activity.
							TiedCardActivity.activity.finish();
							InputCardActivity.this.finish();
							GZTPayActivity.activity.selectPay();
							
						} else {
							// The server's msg, replaced by a fixed failure text when it is empty.
							sendBackcode=json1.getString("msg");
							if(sendBackcode.length()<=0){
								sendBackcode="绑卡失败！";
							}
							
						}
						// The toast uses the application context, so it still shows after the
						// finish calls above.
						noShow();
						Toast.makeText(getApplicationContext(), sendBackcode, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						noShow();
						Toast.makeText(getApplicationContext(), "解密出错！", Toast.LENGTH_SHORT).show();
						e.printStackTrace();
					}
					break;

				/******************************* sendCode返回数据解析 ********************************/
				case 1:
					// 数据返回<获取验证码>
					
					if (Comms.isNumeric(returnLine)) {
						Toast.makeText(getApplicationContext(), "服务器出错,联系管理员!", Toast.LENGTH_SHORT).show();
						noShow();
						return;
					}
					String checkData2 = Comms.checkData(returnLine,InputCardActivity.this);
					Comms.printLogInfo("input_card_activity============获取验证码===Comms.checkData:", checkData2);
					if (checkData2.equals("false")) {
						noShow();
						return;
					}
					JSONObject json2;
					try {
						String value = Comms.decryption(returnLine);
						if (value == null || value.length() <= 0) {
							noShow();
							return;
						} else if (value.equals("mac_error")) {
							noShow();
							Toast.makeText(getApplicationContext(), "Mac验证失败！", Toast.LENGTH_SHORT).show();
							return;
						}

						json2 = new JSONObject(value);
						if (json2.getString("success").equals("true")) {
							// Kept for the card label built when the confirmation succeeds.
							nameBank = json2.getJSONObject("data").getString("bankName");
							// Disabled before startTimer, so the button cannot be tapped again
							// until the countdown ends.
							butCode.setEnabled(false);
							startTimer();
							Toast.makeText(getApplicationContext(), "发送成功！", Toast.LENGTH_SHORT).show();
						} else {
							// On failure the server's msg is shown and the code button stays
							// enabled for another try.
							Toast.makeText(getApplicationContext(), json2.getString("msg"), Toast.LENGTH_SHORT).show();
						}
						noShow();
					} catch (JSONException e) {
						noShow();
						Toast.makeText(getApplicationContext(), "解密出错！", Toast.LENGTH_SHORT).show();
					}
					break;

				case 2:
					Toast.makeText(getApplicationContext(), "获取验证码失败,请联系管理员！", Toast.LENGTH_SHORT).show();
					break;

				case 3:
					Toast.makeText(getApplicationContext(), "获取验证码数据出错,请联系管理员！", Toast.LENGTH_SHORT).show();
					break;
				case 5:
					Toast.makeText(getApplicationContext(),sendBackcode , Toast.LENGTH_SHORT).show();
					break;
				case 9:
					Toast.makeText(getApplicationContext(), "Mac验证失败！", Toast.LENGTH_SHORT).show();
					break;

				default:
					break;
			}
		}
	};

	
	/**
	 * Dismisses the current dialog when one was shown; the field is not cleared, so later calls
	 * act on the same dialog.
	 */
	private void  noShow(){
		if(dialog != null){
			dialog.dismiss();
		}
	}
}

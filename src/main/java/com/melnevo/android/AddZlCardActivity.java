/*
 * Screen for binding a card with an SMS code: it builds a form in code, optionally prefilled from
 * the cardNo extra, and sends either a code request or the binding request through
 * ZLpay.allGetData. Both buttons validate through form; replies come back through PayCallback into
 * a Handler where code 2 is the SMS reply, 0 an error message and any other code the binding
 * reply. A successful binding writes the card into the running GZTPayActivity, closes any
 * ZLCardListActivity and this screen, then calls selectPay. GZTPayActivity.activity must be set
 * before this screen opens.
 */
package com.melnevo.android;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.paytype.ZLpay;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.PayCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招联绑卡(完善实名信息)：卡号(从列表带入 cardNo)、姓名、身份证号、预留手机号、短信验证码，
 * 绑定成功后用这张卡继续支付
 */
public class AddZlCardActivity extends BaseActivity implements PayCallback {

	private EditText cardNo;
	private EditText name;
	private EditText idNo;
	private EditText phone;
	private EditText smsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		if (GZTPayActivity.activity == null) {
			showToast("系统异常，请重新获取支付！");
			finish();
			// Return stops onCreate before building a form whose requests read
			// GZTPayActivity.activity.
			return;
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor(Comms.white));
		TextView title = new TextView(this);
		title.setText("添加银行卡");
		title.setTextSize(20);
		title.setGravity(Gravity.CENTER);
		root.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				Comms.px2dip(this, Comms.viewHith)));
		cardNo = field(root, "银行卡号", InputType.TYPE_CLASS_NUMBER);
		name = field(root, "持卡人姓名", InputType.TYPE_CLASS_TEXT);
		idNo = field(root, "身份证号", InputType.TYPE_CLASS_TEXT);
		phone = field(root, "银行预留手机号", InputType.TYPE_CLASS_PHONE);
		smsCode = field(root, "短信验证码", InputType.TYPE_CLASS_NUMBER);
		// Without the cardNo extra the field stays empty and the user types the number.
		String no = getIntent().getStringExtra("cardNo");
		if (no != null) {
			cardNo.setText(no);
		}
		Button send = new Button(this);
		send.setText("获取验证码");
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JSONObject json = form();
				if (json != null) {
					// Code 2 pairs with the handler's msg.what == 2 branch via httpSucces; the SMS
					// request carries the form fields but no smsCode.
					ZLpay.allGetData(json.toString(), Comms.ZL_BOUND_SMS, 2, AddZlCardActivity.this, AddZlCardActivity.this);
				}
			}
		});
		root.addView(send);
		Button sure = new Button(this);
		sure.setText("确定");
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bind();
			}
		});
		root.addView(sure);
		setContentView(root);
	}

	/**
	 * Each call appends below the previous one, giving the order card, name, ID, phone, code, then
	 * the two buttons.
	 */
	private EditText field(LinearLayout root, String hint, int type) {
		EditText et = new EditText(this);
		et.setHint(hint);
		et.setInputType(type);
		root.addView(et);
		return et;
	}

	/** 表单信息，不完整时提示并返回 null */
	private JSONObject form() {
		// Card at least 12 characters after trimming, phone exactly 11, name and ID passing
		// Comms.IsNull; e.g. an 11-character card number fails and both buttons stop here.
		String code = cardNo.getText().toString().trim();
		if (code.length() < 12 || Comms.IsNull(name.getText().toString()) || Comms.IsNull(idNo.getText().toString())
				|| phone.getText().toString().trim().length() != 11) {
			showToast("请填写完整正确的信息");
			return null;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("userId", GZTPayActivity.activity.userId);
			json.put("cardId", code);
			json.put("name", name.getText().toString().trim());
			json.put("idNo", idNo.getText().toString().trim());
			json.put("phone", phone.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A fresh object is built on each call, so bind can add smsCode without affecting a later
		// code request.
		return json;
	}

	private void bind() {
		JSONObject json = form();
		if (json == null) {
			return;
		}
		// smsCode is checked only after form passed, so a missing code is reported only once the
		// rest is valid.
		if (Comms.IsNull(smsCode.getText().toString())) {
			showToast("请输入验证码");
			return;
		}
		try {
			json.put("smsCode", smsCode.getText().toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Code 1 here reaches the handler's binding branch, which takes every code other than 0
		// and 2.
		ZLpay.allGetData(json.toString(), Comms.ZL_BOUND_CARD, 1, this, this);
	}

	@Override
	public void httpSucces(String strBackInfo, int index) {
		// The index becomes the message code, and posting moves handling onto the thread that
		// created this activity.
		handler.obtainMessage(index, strBackInfo).sendToTarget();
	}

	@Override
	public void httpError() {
		// Errors use code 0, which the handler shows as is.
		handler.obtainMessage(0, "网络异常,请检查你的网络").sendToTarget();
	}

	@Override
	public void DataException(String strBackInfo) {
		handler.obtainMessage(0, strBackInfo).sendToTarget();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showToast(String.valueOf(msg.obj));
				return;
			}
			try {
				// The reply is parsed as received, with no verification step before it.
				JSONObject json = new JSONObject(String.valueOf(msg.obj));
				if (!"true".equals(json.optString("success"))) {
					// The fallback text follows the request: 验证码发送失败 for code 2, 绑卡失败！ otherwise;
					// a boolean or string true in success passes.
					showToast(json.optString("msg", msg.what == 2 ? "验证码发送失败" : "绑卡失败！"));
					return;
				}
				if (msg.what == 2) {
					showToast("验证码已发送");
					// A sent code changes no state; the user still has to press 确定.
					return;
				}
				String code = cardNo.getText().toString().trim();
				GZTPayActivity.activity.bankCode = code;
				GZTPayActivity.activity.bankName = "(绑卡付)" + json.optString("bankName") + " (尾号 "
						+ code.substring(code.length() - 4) + ")";
				Toast.makeText(AddZlCardActivity.this, "绑卡成功！", Toast.LENGTH_SHORT).show();
				if (ZLCardListActivity.activity != null) {
					// Any open card list is closed along with this screen before selectPay runs.
					ZLCardListActivity.activity.finish();
				}
				finish();
				GZTPayActivity.activity.selectPay();
			} catch (JSONException e) {
				// Reached when the reply text is not a JSON object, for either request code.
				showToast("绑卡失败！");
			}
		}
	};
}

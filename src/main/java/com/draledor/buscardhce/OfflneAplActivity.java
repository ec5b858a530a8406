/*
 * Lets the user pick one of six preset top-up amounts and submit it for the card number held by
 * TerminalDataMgr. Tapping the recharge view starts a worker thread that builds a header with
 * random salt and handshake, encrypts the Content JSON with a key built from those values, and
 * posts it. The thread then checks that the reply echoes the same salt and handshake, decrypts the
 * returned money, and stores it through ResourceMgr. Results come back through the handler:
 * message 0 shows success and message 1 shows failure. The amount field is written by the click
 * handler and read by the worker thread.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.config.Config;
import com.draledor.hce.ResourceMgr;
import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.proto.Content;
import com.draledor.proto.Header;
import com.draledor.proto.Req;
import com.draledor.proto.Resp;
import com.draledor.util.AlertWait;
import com.draledor.util.HttpUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.StrUtil;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.draledor.util.UrlUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;

public class OfflneAplActivity extends AppCompatActivity implements View.OnClickListener {
	private RadioGroup rg_group;
	private RadioButton rb_one, rb_two, rb_three, rb_four, rb_five, rb_six;
	private TextView tv_amount, tv_cardNumber, tv_offtrade, tv_offRecharge, tv_offApply;
	private ImageView iv_offback;
	/**
	 * Stays "0" until a radio button is clicked, so submitting without a choice sends money "0".
	 * Otherwise it holds the button label with the currency character stripped, which offApply
	 * parses as an integer.
	 */
	private String amount = "0";
	/**
	 * Written by saveMoney and read right after on the same worker thread to decide whether to
	 * post message 0.
	 */
	private boolean moneySaved;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to run before setContentView; Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  //隐藏页面上方的标题栏
		setContentView(R.layout.activity_offlne_apl);
		TmsUtil.baiduMd(this, "OfflneAplActivity");
		init();
	}

	private void init() {
		tv_amount = (TextView) findViewById(R.id.tv_amount);
		tv_cardNumber = (TextView) findViewById(R.id.tv_cardNumber);
		iv_offback = (ImageView) findViewById(R.id.iv_offback);
		tv_offtrade = (TextView) findViewById(R.id.tv_offtrade);
		tv_offRecharge = (TextView) findViewById(R.id.tv_offRecharge);
		rb_one = (RadioButton) findViewById(R.id.rb_one);
		rb_two = (RadioButton) findViewById(R.id.rb_two);
		rb_three = (RadioButton) findViewById(R.id.rb_three);
		rb_four = (RadioButton) findViewById(R.id.rb_four);
		rb_five = (RadioButton) findViewById(R.id.rb_five);
		rb_six = (RadioButton) findViewById(R.id.rb_six);
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		rb_one.setOnClickListener(this);
		rb_two.setOnClickListener(this);
		rb_three.setOnClickListener(this);
		rb_four.setOnClickListener(this);
		rb_five.setOnClickListener(this);
		rb_six.setOnClickListener(this);
		tv_offtrade.setOnClickListener(this);
		iv_offback.setOnClickListener(this);
		tv_offRecharge.setOnClickListener(this);
		tv_cardNumber.setText(TerminalDataMgr.getCardNo());
	}

	/**
	 * Unchecks all six buttons so that only the one set in onClick stays checked.
	 */
	private void setRadioButtonStatus() {
		rb_one.setChecked(false);
		rb_two.setChecked(false);
		rb_three.setChecked(false);
		rb_four.setChecked(false);
		rb_five.setChecked(false);
		rb_six.setChecked(false);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.rb_one) {
			setRadioButtonStatus();
			rb_one.setChecked(true);
			amount = rb_one.getText().toString();
			// For example, a label of "50元" becomes "50". The remaining text must be plain digits
			// for the later Integer.valueOf call.
			amount = amount.replace("元", "");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额", amount);
		} else if (id == R.id.rb_two) {
			setRadioButtonStatus();
			rb_two.setChecked(true);
			amount = rb_two.getText().toString();
			amount = amount.replace("元", "");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额", amount);
		} else if (id == R.id.rb_three) {
			setRadioButtonStatus();
			rb_three.setChecked(true);
			amount = rb_three.getText().toString();
			amount = amount.replace("元", "");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额", amount);
		} else if (id == R.id.rb_four) {
			setRadioButtonStatus();
			rb_four.setChecked(true);
			amount = rb_four.getText().toString();
			amount = amount.replace("元", "");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额", amount);
		} else if (id == R.id.rb_five) {
			setRadioButtonStatus();
			rb_five.setChecked(true);
			amount = rb_five.getText().toString();
			amount = amount.replace("元", "");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额", amount);
		} else if (id == R.id.rb_six) {
			setRadioButtonStatus();
			rb_six.setChecked(true);
			amount = rb_six.getText().toString();
			amount = amount.replace("元", "");
			tv_amount.setText(amount);
			Log.i("去掉字的充值金额", amount);
		} else if (id == R.id.iv_offback) {
			finish();
		} else if (id == R.id.tv_offtrade) {
			startActivity(new Intent(getApplicationContext(), TradeRecordActivity.class));
		} else if (id == R.id.tv_offRecharge) {
			offApply(1);
		}
	}

	private void offApply(int typtTrans) {
		// The wait dialog opens on the UI thread before the worker starts, and the handler closes
		// it on either outcome.
		alertWait.alert(this, "公交云卡");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Req req = new Req();
				Header head = new Header();
				Content content = new Content();
				head.setAlgversion("1");
				head.setCmd("00030004");
				// Salt and handshake are fresh random values for each request. They feed both the
				// encryption key and the check on the reply.
				head.setHandshake(TransUtil.GetRan(8));
				head.setImei(PhoneUtil.getIdentifier());
				head.setSalt(TransUtil.GetRan(8));
				head.setTime(TimeUtil.getCurrentWholeDateEx());
				head.setVersion(PhoneUtil.getVersionName());
				content.setUserid(ContextUtil.getInstance().getUserId_2());
				content.setCardno(TerminalDataMgr.getCardNo());
				// Multiplies the chosen amount by 100; for example, "50" becomes "5000".
				content.setMoney(String.valueOf(Integer.valueOf(amount) * 100));
				req.setHead(head);
				String str = new JsonUtil<Content>().toString(content);
				Log.i("stri", str);
				WalletAlg alg = new WalletAlg();
				ProtectKeyEntity pk = new ProtectKeyEntity(1, head.getSalt(), head.getHandshake(), head.getImei());
				// The Content JSON is encrypted with a key entity built from salt, handshake and
				// IMEI. An empty result counts as failure and nothing is sent.
				str = alg.EnData(pk, SessionKeyEnum.SESSION_DATA_KEY_E, str);
				if (TextUtils.isEmpty(str)) {
					handler.sendEmptyMessage(1);
					return;
				}
				req.setData(str);
				// The outer Req carries the plain header plus the encrypted Content string and is
				// posted as JSON.
				str = new JsonUtil<Req>().toString(req);
				Log.i("str", str);
				str = HttpUtil.doPost(Config.getInstance().getBaseUrl() + UrlUtil.oneUrl, str);
				// An empty response body is treated as a failed request.
				if (TextUtils.isEmpty(str)) {
					handler.sendEmptyMessage(1);
					return;
				}
				JsonUtil<Resp> json = new JsonUtil<Resp>();
				Resp resp;
				try {
					resp = json.toObject(str, Resp.class);
					resp.toString();
					Log.i("applyOpen", resp.getData());
					// The reply is rejected unless its header echoes both the salt and the
					// handshake sent in this request, so its data is never decrypted.
					if (!head.getSalt().equals(resp.getHead().getSalt())
							|| !head.getHandshake().equals(resp.getHead().getHandshake())) {
						handler.sendEmptyMessage(1);
						return;
					}
					// saveMoney posts message 1 itself on each of its failure paths. That is why
					// this code posts only the success message.
					saveMoney(resp);
					if (moneySaved) {
						handler.sendEmptyMessage(0);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(1);
					return;
				}
			}
		}).start();
	}

	AlertWait alertWait = new AlertWait();
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there. That
	 * lets worker results close the dialog and show toasts.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case 0:
					alertWait.alertDiss();
					Log.i("success", "成功");
					Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
					break;
				case 1:
					alertWait.alertDiss();
					Log.i("defalut", "失败");
					Toast.makeText(getApplicationContext(), "失败了", Toast.LENGTH_SHORT).show();
					break;
			}
		}

		;
	};

	/**
	 * Runs on the worker thread. Each failure path posts message 1 itself and returns normally;
	 * moneySaved stays false, so the caller posts message 0 only after a successful save.
	 */
	protected void saveMoney(Resp resp) {
		// Reset first so a success from an earlier request cannot make this one post message 0.
		moneySaved = false;
		if (StrUtil.isEmpty(resp.getData())) {
			Log.e("saveMoney", "cipher data is null");
			handler.sendEmptyMessage(1);
			return;
		}
		WalletAlg alg = new WalletAlg();
		// Uses the reply's header values, which the caller has already matched against the
		// request. That makes the decryption key the same one used for sending.
		ProtectKeyEntity pk = new ProtectKeyEntity(1, resp.getHead().getSalt(), resp.getHead().getHandshake(),
				resp.getHead().getImei());
		String str = alg.DeData(pk, SessionKeyEnum.SESSION_DATA_KEY_E, resp.getData());
		if (TextUtils.isEmpty(str)) {
			Log.e("saveMoney", "en cipher data is error");
			handler.sendEmptyMessage(1);
			return;
		}
		JsonUtil<Content> json = new JsonUtil<Content>();
		Content data;
		try {
			Log.i("str", str);
			// Parses the decrypted text as Content; the money field is then read from it.
			data = json.toObject(str, Content.class);
			Log.i("data", data.toString());
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("saveRechargeRecord", "to content is error");
			handler.sendEmptyMessage(1);
			return;
		}

		ResourceMgr res = ResourceMgr.getInstance();
		Log.i("getMoney", data.getMoney());
		// The money only counts as saved when transEn returns true for the reply's salt, handshake
		// and decrypted money value.
		if (res.transEn(resp.getHead().getSalt(), resp.getHead().getHandshake(), data.getMoney())) {
			Log.i("saveMoney", "save money data is ok");
			moneySaved = true;
		} else {
			Log.e("saveMoney", "save money data is error");
			handler.sendEmptyMessage(1);
			return;
		}
	}
}

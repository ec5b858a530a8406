/*
 * Runs the checkout screen for one order and returns its payment outcome to the calling screen.
 * onCreate builds the order from the intent and lays out the screen. A background thread then
 * reports the order and fetches the merchant's enabled payment methods, and each method becomes a
 * clickable row that leads to pay(). Network replies from the payment helpers arrive through the
 * PayCallback methods and are re-posted to the handler, so all UI work and result handling run on
 * the main thread. Every success path first asks the server for the order status through
 * queryResult(), and finishPay() is the single exit that sets the result.
 */
package com.melnevo.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bestpay.app.PaymentTask;
import com.melnevo.android.NFC.BaseActivity;
import com.melnevo.android.entity.Coupon;
import com.melnevo.android.entity.OderInfo;
import com.melnevo.android.paytype.GZTAlipay;
import com.melnevo.android.paytype.GZTWeixin;
import com.melnevo.android.paytype.GZTXPPay;
import com.melnevo.android.paytype.GZTYkPay;
import com.melnevo.android.paytype.GZTYlian;
import com.melnevo.android.paytype.MSQBPay;
import com.melnevo.android.paytype.MsgCode;
import com.melnevo.android.paytype.PayUtlis;
import com.melnevo.android.paytype.YZPpay;
import com.melnevo.android.paytype.ZLpay;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.Constants;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.PayCallback;
import com.melnevo.android.utils.ProgressDialogView;
import com.melnevo.android.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收银台：显示订单(金额、订单号、商户)与商户开通的支付方式，选一种支付并把结果交回调用方
 * (requestCode 0x01，extra "return"：2 成功，1 失败，0 取消；"oderInfo" 订单号，"payType" 支付方式，"msg" 说明)。
 * 其它支付页面通过静态的 activity 回到这里(选卡、输密码/验证码、优惠券、各支付结果)。
 */
public class GZTPayActivity extends BaseActivity implements PayCallback {

	/**
	 * Static handle that other payment screens use to call back into the live checkout. It is set
	 * in onCreate and cleared in onDestroy only while it still points at this instance.
	 */
	public static GZTPayActivity activity;

	/** 1 输入支付密码(拍卡付)，2 输入短信验证码(快捷支付) */
	public int payType = 2;
	/** 当前选中的支付方式代码，"PSOP" 为拍卡付 */
	public String selectPay = "";
	/**
	 * The following public fields are filled in by other screens before they call selectPay() or
	 * paikPay(). The card-track fields matter only for the "PSOP" tap-card flow.
	 */
	public String userId;
	public String Price;
	public String bankCode;
	public String bankName;
	public String CardSerialNumber;
	public String AdditionalData55;
	public String Track2Data;

	private OderInfo oderInfo;
	private Coupon coupon;
	private LinearLayout payTypeLayout;
	private TextView priceText;
	private TextView couponText;
	private TextView cardText;
	/**
	 * Raw reply of the payment-method query, written on the worker thread and read by
	 * showPayTypes() after message 100.
	 */
	private String payTypeData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this runs before
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		activity = this;
		oderInfo = (OderInfo) getIntent().getSerializableExtra("oderinfo");
		String value = getIntent().getStringExtra("value");
		// The serialized order takes priority. The "&"-joined "value" string is parsed only when
		// no serialized order was passed.
		if (oderInfo == null && value != null) {
			oderInfo = parseValue(value.split("&"));
		}
		// With no order, there is nothing to show or pay, so the screen returns result "1"
		// immediately and skips all UI setup.
		if (oderInfo == null) {
			finishPay("1", "订单信息不能为空");
			return;
		}
		userId = oderInfo.getUserId();
		Price = PayUtlis.formatPrice(oderInfo.getPrice());
		initView();
		loadPayTypes();
	}

	/**
	 * 8 个字段：金额&订单号&商户号&终端类型&用户&交易类型&商户操作员&商户电话；
	 * 13 个字段时另有 手续费&优惠金额&实付金额&优惠名称&优惠编号
	 */
	private OderInfo parseValue(String[] key) {
		// The order of the constructor arguments differs from the field order: key[4] becomes
		// userId and key[3] becomes terminalType. At least 8 fields are required, or indexing
		// throws. Any length other than 13 keeps only the first eight.
		OderInfo info = new OderInfo(key[0], key[1], key[2], key[4], key[3], key[5], key[6], "");
		info.setSellerPhone(key[7]);
		if (key.length == 13) {
			info.setHandlindAmount(key[8]);
			info.setDiscountAmount(key[9]);
			info.setPayAmount(key[10]);
			info.setDiscountName(key[11]);
			info.setId(key[12]);
			// Overrides the parameter count of 8 that the 8-argument constructor set.
			info.setParameterNum(14);
		}
		return info;
	}

	private void initView() {
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor(Comms.white));
		TextView title = text("收银台", 20, Comms.titleTextcolor);
		title.setGravity(Gravity.CENTER);
		root.addView(title, row());
		priceText = text("￥" + Price, 28, Comms.titleTextcolor);
		priceText.setGravity(Gravity.CENTER);
		root.addView(priceText, row());
		root.addView(text("订单号：" + oderInfo.getOderId(), 14, Comms.itemTextcolor), row());
		root.addView(text("商户：" + oderInfo.getSellerNo(), 14, Comms.itemTextcolor), row());
		// The coupon row exists only when coupons are enabled. Otherwise couponText stays null,
		// which is why yhqHd checks it.
		if (Comms.isUseYhj) {
			couponText = text("优惠券：不使用", 16, Comms.titleTextcolor);
			couponText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(GZTPayActivity.this, GZTSDKYhqActivity.class);
					intent.putExtra("userId", userId);
					intent.putExtra("sellerNo", oderInfo.getSellerNo());
					intent.putExtra("price", oderInfo.getPrice());
					startActivity(intent);
				}
			});
			root.addView(couponText, row());
		}
		// Stays hidden until selectPay() shows the chosen card's bank name.
		cardText = text("", 16, Comms.titleTextcolor);
		cardText.setVisibility(View.GONE);
		root.addView(cardText, row());
		payTypeLayout = new LinearLayout(this);
		payTypeLayout.setOrientation(LinearLayout.VERTICAL);
		root.addView(payTypeLayout);
		setContentView(root);
	}

	private TextView text(String s, float size, String color) {
		TextView tv = new TextView(this);
		tv.setText(s);
		tv.setTextSize(size);
		tv.setTextColor(Color.parseColor(color));
		tv.setGravity(Gravity.CENTER_VERTICAL);
		tv.setPadding(Comms.px2dip(this, 15), 0, Comms.px2dip(this, 15), 0);
		return tv;
	}

	private LinearLayout.LayoutParams row() {
		return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Comms.px2dip(this, Comms.viewHith));
	}

	/** 报订单，再查询商户开通的支付方式：{"success":true,"data":[{"code":..,"name":..}]} */
	private void loadPayTypes() {
		ProgressDialogView.showProgressDialog(this, "加载中...");
		// Network calls run off the main thread. The handler's message 100 brings control back to
		// the UI thread to build the rows.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 预算下单：先把订单报给支付中台
				Map<String, String> order = new HashMap<String, String>();
				order.put("orderId", oderInfo.getOderId());
				order.put("sellerNo", oderInfo.getSellerNo());
				order.put("userId", userId);
				order.put("total_fee", Util.yuan2Fen(oderInfo.getPrice()));
				order.put("trans_amount", oderInfo.getPayAmount());
				// The budget-order request is sent before the method query, and its reply is not
				// read.
				HttpRequest.getHttGet(order, Comms.budgetOder);
				Map<String, String> map = new HashMap<String, String>();
				map.put("sellerNumber", oderInfo.getSellerNo());
				payTypeData = HttpRequest.getHttGet(map, Comms.getPayType);
				handler.sendEmptyMessage(100);
			}
		}).start();
	}

	/**
	 * Each element of "data" becomes a row tagged with its code. If parsing fails partway, the
	 * rows already added stay, and a toast reports the failure.
	 */
	private void showPayTypes() {
		ProgressDialogView.dismiss();
		try {
			JSONObject json = new JSONObject(payTypeData);
			JSONArray array = json.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				final String code = array.getJSONObject(i).getString("code");
				TextView item = text(array.getJSONObject(i).getString("name"), 17, Comms.titleTextcolor);
				item.setTag(code);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pay(code);
					}
				});
				payTypeLayout.addView(item, row());
			}
		} catch (JSONException e) {
			Toast.makeText(this, "支付方式获取失败", Toast.LENGTH_SHORT).show();
		}
	}

	/** 实付金额：订单金额减去所选优惠券 */
	private String payPrice() {
		// Worked example: price "10.00" with a 3-yuan coupon gives 7.0, which is formatted as
		// "7.00" before PayUtlis.formatPrice.
		double price = Double.parseDouble(oderInfo.getPrice());
		if (coupon != null) {
			price -= coupon.getCouponmoney();
		}
		return PayUtlis.formatPrice(String.format("%.2f", price));
	}

	private JSONObject extras() throws JSONException {
		// Carries the list price, the coupon id and the coupon amount. With no coupon, these are
		// "" and "0". The WeChat, credit, wallet and Best Pay flows send this data with their
		// orders.
		JSONObject extras = new JSONObject();
		extras.put("xkje", oderInfo.getPrice());
		extras.put("yhqid", coupon == null ? "" : coupon.getId());
		extras.put("hdid", "");
		extras.put("yhje", coupon == null ? "0" : String.valueOf(coupon.getCouponmoney()));
		extras.put("jsfwf", "0");
		return extras;
	}

	/** 按支付方式代码发起支付 */
	public void pay(String code) {
		// Recorded first, so that selectPay(), surePay() and finishPay() know which method is in
		// use. An unknown code records itself and does nothing else.
		selectPay = code;
		try {
			if ("WX".equals(code)) {
				GZTWeixin.getWXpay(this, handler, new PayReq(), oderInfo, extras().toString(), payPrice()).wxPay();
			} else if ("YL".equals(code)) {
				GZTYlian.getYlPay(handler, Comms.noteUrl, oderInfo, this).ylPay();
			} else if ("XP".equals(code)) {
				GZTXPPay.getXPPay(this, oderInfo).pay(extras(), code, payPrice(), this);
			} else if ("MSQB".equals(code)) {
				MSQBPay.getXPPay(this, oderInfo).pay(extras(), code, payPrice(), this);
			} else if ("YK".equals(code)) {
				GZTYkPay.getYkPay().sendPay(this, oderInfo, "pay", this);
			} else if ("YZF".equals(code)) {
				JSONObject json = new JSONObject();
				json.put("orderId", oderInfo.getOderId());
				json.put("userId", userId);
				json.put("money", payPrice());
				YZPpay.getPay(this, handler).getOderRepNo(json.toString(), Comms.BEST_PAY, MsgCode.BEST_YZPAY_GET_REP, this, this);
			} else if ("ALI".equals(code)) {
				GZTAlipay.getAlipay(this, handler).pay(oderInfo, payPrice());
			} else if ("ZL".equals(code)) {
				// The card-based methods (ZL, GYB, KJ, PSOP) only open a card page. That page
				// later sets the bank fields and calls selectPay().
				startActivity(new Intent(this, ZLCardListActivity.class));
			} else if ("GYB".equals(code)) {
				startActivity(new Intent(this, GYBCardListActivity.class));
			} else if ("KJ".equals(code)) {
				startActivity(new Intent(this, TiedCardActivity.class));
			} else if ("PSOP".equals(code)) {
				startActivity(new Intent(this, NFCPayActivity.class));
			} else if ("ZH".equals(code)) {
				final Map<String, String> map = new HashMap<String, String>();
				map.put("orderNo", oderInfo.getOderId());
				map.put("amount", payPrice());
				// The bank order is posted off the main thread. The reply goes to message 102,
				// which opens the bank's payment page.
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.obtainMessage(102, HttpRequest.getHttPost(map, Comms.ZH_PAY_URL)).sendToTarget();
					}
				}).start();
			}
		} catch (Exception e) {
			Toast.makeText(this, "支付数据异常", Toast.LENGTH_SHORT).show();
		}
	}

	/** 选好卡(绑卡付、拍卡付)后：拍卡付输入密码，其它先发短信验证码再输入 */
	public void selectPay() {
		// Relies on bankName and bankCode having been set by the card page before this call.
		cardText.setText(bankName);
		cardText.setVisibility(View.VISIBLE);
		// Tap-card payment skips the SMS step and asks for a PIN right away. payType tells
		// InputPasswordActivity which kind of input to collect.
		if ("PSOP".equals(selectPay)) {
			payType = 1;
			startActivity(new Intent(this, InputPasswordActivity.class));
			return;
		}
		payType = 2;
		// Zhilian cards use their own SMS endpoint. When the reply arrives as ZLCARD_PAY_SENDMSG
		// with success, the input page opens.
		ZLpay.allGetData(cardJson().toString(), "ZL".equals(selectPay) ? Comms.ZL_PAY_SEND : Comms.sendMsgPay,
				MsgCode.ZLCARD_PAY_SENDMSG, this, this);
	}

	private JSONObject cardJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("userId", userId);
			json.put("orderId", oderInfo.getOderId());
			json.put("sellerNo", oderInfo.getSellerNo());
			// The amount is the coupon-adjusted price, converted by Util.yuan2Fen, so it follows
			// any coupon chosen before this call.
			json.put("amount", Util.yuan2Fen(payPrice()));
			json.put("bankCode", bankCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/** 快捷支付：提交短信验证码 */
	public void surePay(String url, String code) {
		JSONObject json = cardJson();
		try {
			json.put("smsCode", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ProgressDialogView.showProgressDialog(this, "支付中...");
		// For Zhilian cards, the given url is ignored and Comms.ZL_PAY is used.
		ZLpay.allGetData(json.toString(), "ZL".equals(selectPay) ? Comms.ZL_PAY : url, MsgCode.ZLCARD_PAY, this, this);
	}

	/** 拍卡付：卡片数据与密码一起提交 */
	public void paikPay(String url, String pass, String localTime) {
		JSONObject json = cardJson();
		try {
			json.put("pin", pass);
			// The card serial number, field-55 data and track-2 data must already be set by the
			// tap-card page; any that are unset are sent without a value.
			json.put("cardSerialNumber", CardSerialNumber);
			json.put("additionalData55", AdditionalData55);
			json.put("track2Data", Track2Data);
			json.put("localTime", localTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ProgressDialogView.showProgressDialog(this, "支付中...");
		ZLpay.allGetData(json.toString(), url, MsgCode.ZLCARD_PAY, this, this);
	}

	/** 微信下单后调起微信；没有微信时支付不会发生 */
	public void startWXpay(Map<String, String> wxmap, PayReq req) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
		api.registerApp(Constants.APP_ID);
		// sendReq returns false when WeChat cannot take the request. The user then sees the
		// message through handler code 101, and the checkout stays open.
		if (!api.sendReq(req)) {
			handler.obtainMessage(101, "请先安装微信").sendToTarget();
		}
	}

	/** 微信支付结果：0 成功，-2 取消，其它失败 */
	public void wxNotice(int errCode) {
		if (errCode == 0) {
			queryResult();
		} else {
			// A cancel (-2) maps to result "0". Every other non-zero code maps to "1".
			finishPay(errCode == -2 ? "0" : "1", errCode == -2 ? "支付取消" : "支付失败");
		}
	}

	/** 信用支付页面的结果："true" 为已支付，以服务器的订单状态为准 */
	public void xpPayNotice(String states) {
		if ("true".equals(states)) {
			// The page's own report is not trusted as final; the server status decides.
			queryResult();
		} else {
			finishPay("1", "支付失败");
		}
	}

	/** 民生钱包页面的结果 JSON：{"code":"0000"} 为已支付 */
	public void msqbPayNotice(String result) {
		try {
			if ("0000".equals(new JSONObject(result).getString("code"))) {
				queryResult();
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finishPay("1", "支付失败");
	}

	/** 中行订单状态："1" 已支付，其它失败 */
	public void zhPayNotice(String data) {
		if ("1".equals(data)) {
			queryResult();
		} else {
			finishPay("1", "支付失败");
		}
	}

	/** 选了优惠券(金额为 0 的是“不使用”) */
	public void yhqHd(Coupon coupon) {
		// A zero or negative amount stands for "don't use", so coupon becomes null. The label then
		// shows the passed coupon's reserve3 text instead of an amount. The argument must not be
		// null.
		this.coupon = coupon.getCouponmoney() > 0 ? coupon : null;
		if (couponText != null) {
			couponText.setText(this.coupon == null ? "优惠券：" + coupon.getReserve3() : "优惠券：-" + coupon.getCouponmoney() + "元");
		}
		priceText.setText("￥" + payPrice());
	}

	/** 推送来的支付通知(订单号)：是本订单时去服务器查结果 */
	public void closeLoading(String value) {
		// This is a substring match, so any notification text that contains the order id triggers
		// a status query.
		if (value.contains(oderInfo.getOderId())) {
			queryResult();
		}
	}

	/** 以服务器的订单状态定结果：{"success":"true","status":"PAID"} */
	public void queryResult() {
		ProgressDialogView.showProgressDialog(this, "查询中...");
		JSONObject json = new JSONObject();
		try {
			json.put("orderId", oderInfo.getOderId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply comes back as YK_PAY_SUCCESS_CODE, where only status "PAID" counts as success.
		ZLpay.allGetData(json.toString(), Comms.zhongjExUrl, MsgCode.YK_PAY_SUCCESS_CODE, this, this);
	}

	@Override
	public void httpSucces(String strBackInfo, int index) {
		// These callbacks may arrive off the main thread. The request code passed by the caller
		// becomes the message code, so the handler's switch picks the step.
		handler.obtainMessage(index, strBackInfo).sendToTarget();
	}

	@Override
	public void httpError() {
		handler.obtainMessage(101, "网络异常,请检查你的网络").sendToTarget();
	}

	@Override
	public void DataException(String strBackInfo) {
		handler.obtainMessage(101, strBackInfo).sendToTarget();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the Best Pay request code is handled. RESULT_OK still goes through a server status
		// query, and anything else counts as a cancel.
		if (requestCode == PaymentTask.REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				queryResult();
			} else {
				finishPay("0", "支付取消");
			}
		}
	}

	/**
	 * Created when the activity is constructed, so it is bound to the main thread's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 100:
				showPayTypes();
				break;
			case 101:
				ProgressDialogView.dismiss();
				Toast.makeText(GZTPayActivity.this, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
				break;
			case 102:
				// 中行支付页面：ZhPayActivity 把 "url" 当作页面内容加载
				Intent zh = new Intent(GZTPayActivity.this, ZhPayActivity.class);
				zh.putExtra("url", String.valueOf(msg.obj));
				zh.putExtra("orderNo", oderInfo.getOderId());
				startActivity(zh);
				break;
			// Codes 11 and 12 both report an order-creation failure; they only show a toast and
			// leave the checkout open.
			case 12:
			case 11:
				Toast.makeText(GZTPayActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
				break;
			case 4:
				// 银联受理号：没有银联控件时以服务器的订单状态为准
				queryResult();
				break;
			case 1101:
				// 信用支付、民生钱包下单后打开其支付页面
				Intent intent = new Intent(GZTPayActivity.this, DoubtActivity.class);
				String page = String.valueOf(msg.obj);
				// A value that starts with "http" is opened as a URL. Anything else is passed as
				// page content under "loadData".
				intent.putExtra(page.startsWith("http") ? "url" : "loadData", page);
				startActivity(intent);
				break;
			case MsgCode.BEST_YZPAY_GET_REP:
				// The reply is decrypted first. The server's "orderReqNo" is then needed to start
				// the Best Pay payment itself.
				String rep = Comms.dataVerification(String.valueOf(msg.obj), GZTPayActivity.this);
				try {
					JSONObject json = new JSONObject(rep);
					YZPpay.getPay(GZTPayActivity.this, this).pay(oderInfo.getSellerNo(), extras().toString(), payPrice(),
							userId, oderInfo.getOderId(), json.getString("orderReqNo"));
				} catch (Exception e) {
					Toast.makeText(GZTPayActivity.this, "下单失败", Toast.LENGTH_SHORT).show();
				}
				break;
			case MsgCode.ZLCARD_PAY_SENDMSG:
				// reply() has already shown any error, so only a successful send opens the
				// code-entry page.
				if (reply(msg) != null) {
					startActivity(new Intent(GZTPayActivity.this, InputPasswordActivity.class));
				}
				break;
			case MsgCode.ZLCARD_PAY:
				JSONObject paid = reply(msg);
				if (paid != null) {
					// A successful card payment finishes with the server's "msg" when present;
					// otherwise it uses a default text.
					finishPay("2", paid.optString("msg", "支付成功"));
				}
				break;
			case MsgCode.YK_PAY_SUCCESS_CODE:
				JSONObject status = reply(msg);
				if (status != null) {
					// A valid reply whose status is anything other than "PAID" ends the checkout
					// as "1".
					if ("PAID".equals(status.optString("status"))) {
						finishPay("2", "支付成功");
					} else {
						finishPay("1", "未支付");
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/** 服务器应答(加密的先解密，招联的是明文)；success 不为 "true" 时提示 msg 并返回 null */
	private JSONObject reply(Message msg) {
		ProgressDialogView.dismiss();
		String value = String.valueOf(msg.obj);
		// Only replies that contain "enData" are decrypted. Plain replies, such as Zhilian's, are
		// parsed as they are.
		if (value.contains("enData")) {
			value = Comms.dataVerification(value, this);
		}
		// An empty value returns null without a toast.
		if (value.length() == 0) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(value);
			// optString turns a JSON boolean true into "true" as well, so both string and boolean
			// success flags pass.
			if ("true".equals(json.optString("success"))) {
				return json;
			}
			Toast.makeText(this, json.optString("msg", "支付失败"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			Toast.makeText(this, "返回数据异常", Toast.LENGTH_SHORT).show();
		}
		return null;
	}

	/** 把结果交回调用方并关闭收银台 */
	private void finishPay(String rCode, String msg) {
		ProgressDialogView.dismiss();
		Intent data = new Intent();
		data.putExtra("return", rCode);
		data.putExtra("oderInfo", oderInfo == null ? "" : oderInfo.getOderId());
		data.putExtra("payType", selectPay);
		data.putExtra("msg", msg);
		// The result code is always RESULT_OK. The real outcome is in the "return" extra: "2"
		// paid, "1" failed, "0" cancelled.
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back always ends the checkout as a cancel, even while a request is still running.
		finishPay("0", "支付取消");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer checkout may already have replaced the static handle, so it is cleared only if
		// it still points at this instance.
		if (activity == this) {
			activity = null;
		}
	}
}

/*
 * Places an order with the app's server for a given payType and reports the outcome through
 * PayCallback. The request JSON holds the order id, fee, device IP, organ code, payType, an empty
 * clientMac, a hand-built attach JSON from five extras, the user id, and an uppercased MD5 sign
 * over those fields. getXPPay must run first, since pay reads the order and context from static
 * fields. The post runs on a pool thread. A success value of "true" delivers xpData with code
 * 1101, and every other case reaches DataException.
 */
package com.melnevo.android.paytype;

import android.content.Context;
import android.text.TextUtils;

import com.melnevo.android.entity.OderInfo;
import com.melnevo.android.utils.BitmapThreadPool;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.PayCallback;
import com.melnevo.android.utils.Util;

import org.json.JSONException;
import org.json.JSONObject;

public class MSQBPay {
	private static MSQBPay jpay;

	public MSQBPay() {
	}

	private static Context context;
	private static OderInfo info;

	/**
	 * Each call replaces the shared instance together with the static order and context.
	 */
	public static synchronized MSQBPay getXPPay(Context mcontext,
			OderInfo generatorInfo) {
		jpay = new MSQBPay();
		info = generatorInfo;
		context = mcontext;
		return jpay;
	}

	/**
	 * Signing happens on the calling thread. If extras lacks any of xkje, yhqid, hdid, yhje or
	 * jsfwf, getString throws before a request is made.
	 */
	public void pay(JSONObject extras, final String payType, String prc,
			final PayCallback callback) throws Exception {
		final JSONObject obj = new JSONObject();
		obj.put("orderId", info.getOderId());
		final String fee = Util.yuan2Fen(prc);
		obj.put("total_fee", "" + fee);
		final String ipAddress = Util.getIPAddress(context);
		obj.put("spbill_create_ip", "" + ipAddress);
		obj.put("organCode", Comms.organCode);
		obj.put("payType", payType);
		obj.put("clientMac", "");

		StringBuffer sb = new StringBuffer();
		StringBuffer attBuffer = new StringBuffer();
		// The attach string fixes its key order, xkje, yhqid, hdid, yhje then jsfwf. The identical
		// text is sent in obj and signed, so both sides see the same value.
		attBuffer.append("{\"xkje\":\"");
		attBuffer.append(extras.getString("xkje"));
		attBuffer.append("\",\"yhqid\":\"");
		attBuffer.append(extras.getString("yhqid"));
		attBuffer.append("\",\"hdid\":\"");
		attBuffer.append(extras.getString("hdid"));
		attBuffer.append("\",\"yhje\":\"");
		attBuffer.append(extras.getString("yhje"));
		attBuffer.append("\",\"jsfwf\":\"");
		attBuffer.append(extras.getString("jsfwf"));
		attBuffer.append("\"}");
		obj.put("attach", attBuffer.toString());
		// The signed text lists the fields in ascending name order as name=value& and ends with
		// "&key=" plus the sign key. An example is
		// "attach={...}&clientMac=&orderId=O1&...&total_fee=100&userId=U1&key=".
		sb.append("attach=");
		sb.append(attBuffer.toString());
		sb.append("&");
		sb.append("clientMac=");
		sb.append("&");
		sb.append("orderId=");
		sb.append(info.getOderId());
		sb.append("&");
		sb.append("organCode=");
		sb.append(Comms.organCode);
		sb.append("&");
		sb.append("payType=");
		sb.append(payType);
		sb.append("&");
		sb.append("spbill_create_ip=");
		sb.append(ipAddress);
		sb.append("&");
		sb.append("total_fee=");
		sb.append(fee);
		sb.append("&");
		sb.append("userId=");
		sb.append(info.getUserId());
		sb.append("&key=");
		Comms.printLogInfo("签名前：", sb.toString());
		String sign = Util.getMD5(sb.toString() + "YOUR_SIGN_KEY")
				.toUpperCase();
		obj.put("sign", sign);
		obj.put("userId", info.getUserId());
		BitmapThreadPool.post(new Runnable() {

			@Override
			public void run() {
				String data = HttpRequest.httpsSend(Comms.PlaceAnOrder,
						obj.toString(), "ssl.cer", context);
				Comms.printLogInfo("data---", data);
				String result = Comms.httpDada(data);
				// Comms.httpDada decides whether the raw reply is usable. Any other verdict is
				// passed on as the error text.
				if (result.equals("success")) {
					try {
						JSONObject jsonData = new JSONObject(data);
						String success = jsonData.getString("success");
						if (!TextUtils.isEmpty(success) && success.equals("true")) {
							String msg = jsonData.getString("xpData");
							callback.httpSucces(msg, 1101);
						} else {
							callback.DataException(jsonData.getString("msg"));
						}
					} catch (JSONException e) {
						// A reply that is not JSON, or lacks success, xpData or msg, ends here.
						callback.DataException("返回数据异常");
					}
				} else {
					callback.DataException(result);
				}
			}
		});

	}
}

package com.melnevo.android.paytype;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.melnevo.android.entity.OderInfo;
import com.melnevo.android.utils.BitmapThreadPool;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝 WAP 支付：带商户(PARTNER)与收款账号(SELLER)向支付中台下单(签名同信用支付)，
 * 应答的支付页(xpData)以消息 1101 交给 handler，失败发 11
 */
public class GZTAlipay {
	public static String PARTNER = "";
	public static String SELLER = "";

	private static GZTAlipay alipay;
	private Context context;
	private Handler handler;

	public static synchronized GZTAlipay getAlipay(Context context, Handler handler) {
		if (alipay == null) {
			alipay = new GZTAlipay();
		}
		alipay.context = context;
		alipay.handler = handler;
		return alipay;
	}

	public void pay(OderInfo info, String prc) throws JSONException {
		final JSONObject obj = new JSONObject();
		obj.put("orderId", info.getOderId());
		obj.put("total_fee", Util.yuan2Fen(prc));
		obj.put("organCode", Comms.organCode);
		obj.put("payType", "ALI");
		obj.put("partner", PARTNER);
		obj.put("seller_id", SELLER);
		obj.put("notify_url", Comms.NEW_ZFP_PUSH);
		obj.put("userId", info.getUserId());
		// 签名：参数按名排序拼成 k=v&，再接 key=商户密钥，MD5 大写
		TreeMap<String, String> sorted = new TreeMap<String, String>();
		for (Iterator<String> keys = obj.keys(); keys.hasNext();) {
			String key = keys.next();
			sorted.put(key, obj.getString(key));
		}
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
		}
		obj.put("sign", Util.getMD5(sb.append("key=YOUR_SIGN_KEY").toString()).toUpperCase());
		BitmapThreadPool.post(new Runnable() {
			@Override
			public void run() {
				String data = HttpRequest.httpsSend(Comms.PlaceAnOrder, obj.toString(), "ssl.cer", context);
				try {
					JSONObject json = new JSONObject(data);
					String page = json.optString("xpData");
					if ("true".equals(json.optString("success")) && !TextUtils.isEmpty(page)) {
						handler.obtainMessage(1101, page).sendToTarget();
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(11);
			}
		});
	}
}

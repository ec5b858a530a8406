/*
 * Builds and signs a WeChat Pay unified order, posts it, parses the XML reply and turns the
 * returned prepay_id into a signed PayReq that is handed to GZTPayActivity. getWXpay must be
 * called first, because it stores the handler, request, order, attach text and price in static
 * fields that wxPay's background task reads later. In wxPay the data flows through genProductArgs,
 * Util.httpPost, decodeXml and genPayReq, and each result is reported to the handler as a message
 * code. Both signatures join name=value pairs with '&', append key=PARTNER_KEY, and MD5 the result
 * into upper-case hex.
 */
package com.melnevo.android.paytype;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.util.Xml;

import com.melnevo.android.GZTPayActivity;
import com.melnevo.android.entity.OderInfo;
import com.melnevo.android.utils.BitmapThreadPool;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.Constants;
import com.melnevo.android.utils.MD5;
import com.melnevo.android.utils.Util;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class GZTWeixin {
	/**
	 * Receives message 0 or 12 from the background task in wxPay.
	 */
	private static Handler handler;// 校验返回handler
	private static Activity context;// 上下文
	private String TAG = GZTWeixin.class.getName();
	/**
	 * Shared debug text, reset by getWXpay; genAppSign and genPayReq append to it.
	 */
	static StringBuffer sb;
	private static GZTWeixin gztWeixin;
	/**
	 * Last parsed server reply; genPayReq reads prepay_id from here.
	 */
	private static Map<String, String> wxMap;
	/**
	 * Supplied by the caller and filled in place by genPayReq.
	 */
	private static PayReq req;
	private static String attachJson;
	/**
	 * Ends every signing string, so both signatures change if it changes.
	 */
	private static String PARTNER_KEY = "YOUR_PARTNER_KEY";//微信的key
	private static String prc;
	private static  OderInfo oderInfo;
	
	/**
	 * Each call overwrites all static state, so a pending wxPay task uses whatever the latest call
	 * stored.
	 */
	public static  synchronized GZTWeixin getWXpay(Activity context,
			Handler handler, PayReq req, OderInfo oderInfo,String attachJson,String prc) {
		GZTWeixin.context = context;
		GZTWeixin.handler = handler;
		GZTWeixin.req = req;
		GZTWeixin.prc = prc;
		GZTWeixin.oderInfo = oderInfo;
		sb =new StringBuffer();
		gztWeixin = new GZTWeixin();
		GZTWeixin.attachJson = attachJson;
		return gztWeixin;
	}

	/**
	 * 预交易签名算法
	 */
	private String genPackageSign(List<NameValuePair> params) {
		// Pairs are joined in list order, and callers add them in ascending name order; e.g.
		// appid=A&body=B&key=K is hashed to upper-case MD5 hex.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(PARTNER_KEY);
		// getBytes uses the platform default charset.
		String packageSign = MD5.getMessageDigest(sb.toString().getBytes())
				.toUpperCase();
		Log.e("orion", packageSign);
		return packageSign;
	}

	/**
	 * 调起支付请求的签名算法
	 */
	private String genAppSign(List<NameValuePair> params) {
		// Builds the same kind of signing string as genPackageSign, but also records it in the
		// shared sb.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < params.size(); i++) {
			sb.append(params.get(i).getName());
			sb.append('=');
			sb.append(params.get(i).getValue());
			sb.append('&');
		}
		sb.append("key=");
		sb.append(PARTNER_KEY);
		this.sb.append("sign str\n" + sb.toString() + "\n\n");
		String appSign = MD5.getMessageDigest(sb.toString().getBytes()).toUpperCase();
		Log.e("orion", appSign);
		return appSign;
	}

	private String toXml(List<NameValuePair> params) {
		StringBuilder sb = new StringBuilder();
		sb.append("<xml>");
		for (int i = 0; i < params.size(); i++) {
			sb.append("<" + params.get(i).getName() + ">");
			sb.append(params.get(i).getValue());
			sb.append("</" + params.get(i).getName() + ">");
		}
		sb.append("</xml>");
		Log.e("orion", sb.toString());
		try {
			// Re-reads the default-charset bytes as ISO-8859-1 so each byte maps to one char; null
			// is returned only if that charset is unsupported.
			return new String(sb.toString().getBytes(), "ISO8859-1");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Returns at once; the network work runs on BitmapThreadPool and reports to handler, 0 when
	 * any reply bytes arrive and 12 when httpPost returns null.
	 */
	public void wxPay() {
		// 在线程池中执行
		BitmapThreadPool.post(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG, "satart------wxPay()");
				String url = String.format("https://api.mch.weixin.qq.com/pay/unifiedorder");
				String entity = genProductArgs();
				Log.e("orion", entity + "");
				byte[] buf = Util.httpPost(url, entity);
				if (buf != null) {
					String content = new String(buf);
					Log.e("微信返回数据：", content + "");
					wxMap = decodeXml(content);
					// A null or empty map from a failed parse skips genPayReq but still sends 0.
					if (wxMap != null && wxMap.size() > 0) {
						System.out.println("wxMap---" + String.valueOf(wxMap));
						genPayReq(wxMap);
					}
					handler.sendEmptyMessage(0);
				} else {
					handler.sendEmptyMessage(12);
				}
				Log.i(TAG, "stop------wxPay()");
			}
		});
		
	}

	/**
	 * 解析微信返回的xml，根节点xml以外的节点按名称存入map
	 */
	public Map<String, String> decodeXml(String content) {
		try {
			Map<String, String> xml = new HashMap<String, String>();
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(content));
			// getName is null for text events, which are skipped because only START_TAG is stored;
			// a repeated tag keeps its last text.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String nodeName = parser.getName();
				if (event == XmlPullParser.START_TAG && !"xml".equals(nodeName)) {
					xml.put(nodeName, parser.nextText());
				}
			}
			return xml;
		} catch (Exception e) {
			Log.e("orion", e.toString());
			return null;
		}
	}

	/**
	 * 随机字符串，32位
	 */
	private String genNonceStr() {
		// MD5 of 16 random bytes gives 32 hex characters.
		SecureRandom random = new SecureRandom();
		byte[] seed = new byte[16];
		random.nextBytes(seed);
		return MD5.getMessageDigest(seed);
	}

	/**
	 * 时间戳
	 */
	private long genTimeStamp() {
		// Seconds, e.g. 1700000000123 ms becomes 1700000000.
		return System.currentTimeMillis() / 1000;
	}
	/**
	 * 生成预交易单的xml
	 */
	private String genProductArgs() {
		StringBuffer xml = new StringBuffer();
		try {
			String nonceStr = genNonceStr();
			xml.append("</xml>");
			// Names are added in ascending order; sign is appended last so it is not part of its
			// own hash.
			List<NameValuePair> packageParams = new LinkedList<NameValuePair>();
			packageParams.add(new BasicNameValuePair("appid", Constants.APP_ID));
			packageParams.add(new BasicNameValuePair("attach", attachJson));
			packageParams.add(new BasicNameValuePair("body", "贵州通"));
			packageParams.add(new BasicNameValuePair("device_info", "ANDROID"));
			packageParams
					.add(new BasicNameValuePair("mch_id", Constants.PARTNER_ID));
			packageParams.add(new BasicNameValuePair("nonce_str", nonceStr));
			packageParams.add(new BasicNameValuePair("notify_url",
					Comms.NEW_WX_PUSH));
			packageParams.add(new BasicNameValuePair("out_trade_no", oderInfo.getOderId()));
			packageParams.add(new BasicNameValuePair("spbill_create_ip",
					"127.0.0.1"));
			// The price string goes through Util.yuan2Fen before it is sent.
			packageParams.add(new BasicNameValuePair("total_fee", ""
					+ Util.yuan2Fen(prc)));
			packageParams.add(new BasicNameValuePair("trade_type", "APP"));
			String sign = genPackageSign(packageParams);
			packageParams.add(new BasicNameValuePair("sign", sign));
			return toXml(packageParams);
		} catch (Exception e) {
			// Any exception yields an empty body, which wxPay still posts.
			return "";
		}
	}

	/**
	 * prepay_id is read from the static wxMap, which wxPay set to the same map it passes in as
	 * wxmap.
	 */
	private void genPayReq(Map<String, String> wxmap) {
		req.appId = Constants.APP_ID;
		req.partnerId = Constants.PARTNER_ID;
		req.prepayId = wxMap.get("prepay_id");
		req.packageValue = "prepay_id=" + wxMap.get("prepay_id");
		req.nonceStr = genNonceStr();
		req.timeStamp = String.valueOf(genTimeStamp());
		// The keys here are lower-case and in ascending order, unlike the camelCase fields of req.
		List<NameValuePair> signParams = new LinkedList<NameValuePair>();
		signParams.add(new BasicNameValuePair("appid", req.appId));
		signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
		signParams.add(new BasicNameValuePair("package", req.packageValue));
		signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
		signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
		signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
		req.sign = genAppSign(signParams);
		sb.append("sign\n" + req.sign + "\n\n");
		sb.append("prepay_id\n" + wxMap.get("prepay_id") + "\n\n");

		Log.e("orion", signParams.toString());
		// With no GZTPayActivity instance, req is signed but payment is not launched.
		if(GZTPayActivity.activity!=null){
			GZTPayActivity.activity.startWXpay(wxmap,req);//微信支付
		}
		
	}
}

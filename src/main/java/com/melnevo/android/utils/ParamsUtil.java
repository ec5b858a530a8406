package com.melnevo.android.utils;

import com.melnevo.android.entity.Model;

import java.net.URLEncoder;
import java.util.Map;

/**
 * 翼支付参数：签名(MD5 大写，签的字段按顺序拼成 K=V&...&KEY=商户密钥)、下单与支付的参数串
 */
public class ParamsUtil {

	private static final String[] SIGN_FIELDS = { "SERVICE", "MERCHANTID", "MERCHANTPWD", "SUBMERCHANTID",
			"BACKMERCHANTURL", "ORDERSEQ", "ORDERREQTRANSEQ", "ORDERTIME", "ORDERVALIDITYTIME", "CURTYPE",
			"ORDERAMOUNT", "SUBJECT", "PRODUCTID", "PRODUCTDESC", "CUSTOMERID", "SWTICHACC" };

	public static String getSign(Model model, String key) {
		Map<String, String> p = model.getParams();
		StringBuilder sb = new StringBuilder();
		for (String f : SIGN_FIELDS) {
			sb.append(f).append('=').append(value(p.get(f))).append('&');
		}
		sb.append("KEY=").append(key);
		return Util.getMD5(sb.toString()).toUpperCase();
	}

	public static String buildOrderParams(Model model, String key, String orderInfo) {
		Map<String, String> p = model.getParams();
		StringBuilder sb = new StringBuilder();
		sb.append("MERCHANTID=").append(value(p.get("MERCHANTID")));
		sb.append("&ORDERSEQ=").append(value(p.get("ORDERSEQ")));
		sb.append("&ORDERREQTRANSEQ=").append(value(p.get("ORDERREQTRANSEQ")));
		sb.append("&ORDERREQTIME=").append(value(p.get("ORDERTIME")));
		sb.append("&TRANSCODE=01&ORDERAMT=").append(Util.yuan2Fen(value(p.get("ORDERAMOUNT"))));
		sb.append("&ORDERCCY=").append(value(p.get("CURTYPE")));
		sb.append("&ORDERINFO=").append(encode(orderInfo));
		String mac = Util.getMD5(sb.toString() + "&KEY=" + key).toUpperCase();
		sb.append("&MAC=").append(mac);
		return sb.toString();
	}

	public static String buildPayParams(Model model) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : model.getParams().entrySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(e.getKey()).append('=').append(value(e.getValue()));
		}
		return sb.toString();
	}

	private static String value(String v) {
		return v == null ? "" : v;
	}

	private static String encode(String v) {
		try {
			return URLEncoder.encode(value(v), "UTF-8");
		} catch (Exception e) {
			return value(v);
		}
	}
}

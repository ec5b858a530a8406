/*
 * Sends a cloud-card payment. It puts the command, IMEI, user id, order number, amount in fen and
 * seller number into JSON and shows a progress dialog. On a new thread it then looks up the seller
 * name from the merchant-info endpoint, adds it, and posts the Base64 text after Comms.encryption
 * to the yunkaPay URL. The raw reply goes to httpSucces with code 1032. When the name lookup
 * fails, the user sees a toast and httpError is called. getYkPay creates one shared instance on
 * first use and returns it afterwards.
 */
package com.melnevo.android.paytype;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.prineno.tsm.fw.common.util.Base64;
import com.melnevo.android.entity.OderInfo;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.PayCallback;
import com.melnevo.android.utils.ProgressDialogView;
import com.melnevo.android.utils.Util;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 云卡支付接口
 * 
 */
public class GZTYkPay {
	private static GZTYkPay gYkPay;

	public static GZTYkPay getYkPay() {
		if(gYkPay == null){
			gYkPay = new GZTYkPay();
		}
		return gYkPay;
	}

	/**
	 * 查询商户名称后向云卡服务器发送支付请求
	 * 
	 * @param context
	 * @param info
	 *            订单信息
	 * @param cmd
	 *            请求命令
	 * @param callBack
	 */
	public void sendPay(Context context,final OderInfo info,String cmd, PayCallback callBack) {
		// A JSONException here is only printed, so the payment goes on with whatever fields were
		// already set.
		JSONObject josn = new JSONObject();
		String money = Util.yuan2Fen(info.getPrice());
		try {
			josn.put("cmd",cmd);
			josn.put("imei", Comms.getIMEI(context));
			josn.put("userid", info.getUserId());
			josn.put("tradeno", info.getOderId());
			josn.put("money",money);
			josn.put("sellerno", info.getSellerNo());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ProgressDialogView.showProgressDialog(context , "支付中...");
		new Thread(new Runnable() {  
			@Override
			public void run() {
				Map<String, String> parameters = new HashMap<String, String>();
				parameters.put("sellerNumber", info.getSellerNo());
				String httGet = HttpRequest.getHttGet(parameters, Comms.MERCHANTS_INFO);
				String sellerName = parsingJson(httGet);
				// parsingJson returns "false" for every failed lookup, so both null and "false"
				// count as no seller name.
				if (sellerName != null && !sellerName.equals("false")) {
					try {
						josn.put("sellername", sellerName);
						String urlInfo = Comms.encryption(Base64.encode(josn.toString()
								.getBytes()));
						String sends = HttpRequest.httpsSend(Comms.yunkaPay,urlInfo,
								"ssl.cer", context);
						callBack.httpSucces(sends, 1032);
					} catch (JSONException e) {
						showFailToast(context);
							callBack.httpError();
						e.printStackTrace();
					}
				}else {
					showFailToast(context);
					callBack.httpError();
				}
			}
		}).start();
	}

	/**
	 * The worker thread cannot show a Toast itself, so it posts one to the main looper.
	 */
	private void showFailToast(final Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "数据请求失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Returns data.name from the reply, or "false" when the text is not JSON or data or name
	 * cannot be read. The contains check is a plain substring test on the whole text. If "data"
	 * appears only inside some value, getJSONObject throws and the result is still "false".
	 */
	private String parsingJson(String httGet) {
		String name = "false";
		try {
			JSONObject josn = new JSONObject(httGet);
			if (httGet.contains("data")) {
				JSONObject jSONObject = josn.getJSONObject("data");
				name = jSONObject.getString("name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return name;
	}

}

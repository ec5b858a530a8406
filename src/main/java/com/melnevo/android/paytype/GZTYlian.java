/*
 * Gets a payment transaction number (tn) for an order. On a pool thread it posts form fields to
 * noteUrl plus "paypush/union/unions", reads the JSON reply, and sends the tn to the handler with
 * what 4, or sends what 11 on any failure. getYlPay stores the handler, base URL, order and
 * context in static fields that the request reads. It keeps one instance, created on first use, so
 * each call redirects that same instance.
 */
package com.melnevo.android.paytype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melnevo.android.entity.OderInfo;
import com.melnevo.android.utils.BitmapThreadPool;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.Util;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class GZTYlian {

	private static Handler handler;// 校验返回handler
	private static Context context;// 上下文
	private static String noteUrl ;
	private static OderInfo  oderInfo ;
	private String TAG = GZTYlian.class.getName();
	private static GZTYlian gztYlian;
	
	/**
	 * Holds the last tn read. It is written by the worker thread and also sent in the message.
	 */
	String tn;
	public static synchronized GZTYlian getYlPay(Handler handler, String noteurl, OderInfo oderInfo, Context context) {
		GZTYlian.context = context;
		GZTYlian.handler = handler;
		GZTYlian.noteUrl = noteurl ;
		GZTYlian.oderInfo = oderInfo ;
		if (gztYlian == null) {
			gztYlian = new GZTYlian();
		}
		return gztYlian;
	}

	public void ylPay() {
		 BitmapThreadPool.post(new Runnable() {
			 @Override
			public void run() {
				Log.i(TAG, "satart------ylPay()");
				// getHttp returns null only for a non-200 status. Its "serverTimeOut" and
				// empty-string results are not JSON, so they fail in the parser and also end as
				// what 11.
				String http = getHttp(noteUrl+ "paypush/union/unions");
				if(http==null){
					handler.sendEmptyMessage(11);
				}else{
					try {
						JSONObject json = new JSONObject(http);
						// tn is read before success is checked, so a reply without tn gives what
						// 11 even when success is true.
						tn = json.getString("tn");
						Comms.printLogInfo("tn===================",tn);
						if (json.getBoolean("success")) {
							Message msg = new Message();
							// The handler receives the tn as msg.obj with what 4.
							msg.obj = tn;
							msg.what = 4;
							handler.sendMessage(msg);
						} else {
							handler.sendEmptyMessage(11);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(11);
					}
				}
				Log.i(TAG, "stop------ylPay()");
			}
		});
	}

	@SuppressLint("SimpleDateFormat")
	private String getHttp(String string) {
		String fee = Util.yuan2Fen(oderInfo.getPrice());
		Date date = new Date();
		// A new SimpleDateFormat per call keeps the formatter off shared state. txnTime is the
		// device's local time as 14 digits, year down to second.
		SimpleDateFormat simpData = new SimpleDateFormat("yyyyMMddHHmmss");
		String format = simpData.format(date);

		final HttpPost httpPost = new HttpPost(string);
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		Comms.printLogInfo("oder=",format);
		formparams.add(new BasicNameValuePair("merId", "YOUR_MER_ID"));
		formparams.add(new BasicNameValuePair("txnAmt", "" + fee));
		formparams.add(new BasicNameValuePair("orderId", oderInfo.getOderId()));
		formparams.add(new BasicNameValuePair("txnTime", format));
		// userId carries the user id and the seller number joined by a comma, for example "U1,S9".
		formparams.add(new BasicNameValuePair("userId", oderInfo.getUserId()+","+oderInfo.getSellerNo()));
		formparams.add(new BasicNameValuePair("sellerPhone", oderInfo.getSellerPhone()));
		// The five discount fields are sent only when getParameterNum is 14; otherwise only the
		// six base fields are posted.
		if(oderInfo.getParameterNum()==14){
			formparams.add(new BasicNameValuePair("rateForcecpay", oderInfo.getHandlindAmount()));//手续费
			formparams.add(new BasicNameValuePair("discountAmount", oderInfo.getDiscountAmount()));
			formparams.add(new BasicNameValuePair("payAmount", oderInfo.getPayAmount()));
			formparams.add(new BasicNameValuePair("discountName", oderInfo.getDiscountName()));
			formparams.add(new BasicNameValuePair("discountId", oderInfo.getId()));
		}
		try {
			HttpClient mHttpClient = HttpRequest.getHttpClient();
			Log.i("HttpsService::Send", "Begin!");
			// The fields are form-encoded as UTF-8, so Chinese values such as a discount name keep
			// their characters.
			httpPost.setEntity(new UrlEncodedFormEntity(formparams, HTTP.UTF_8));
			HttpResponse response = mHttpClient.execute(httpPost);
			int statusCode = response.getStatusLine().getStatusCode();
			Log.e("statusCode=====", statusCode + "");
			// Only a 200 reply returns its body; any other status returns null, which ylPay treats
			// as failure.
			if (statusCode == 200) {
				return EntityUtils.toString(response.getEntity(),
						HTTP.UTF_8);
			} else {
				return null;
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return "serverTimeOut";
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return "serverTimeOut";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}

/*
 * Sends card-payment requests over HTTPS. Each request Base64-encodes the JSON, passes it through
 * Comms.encryption and posts it with HttpRequest.httpsSend and the "ssl.cer" certificate. The raw
 * reply text and a result code then go to PayCallback.httpSucces. sendSMS and payOder work off the
 * UI thread and use the static Activity set by getPay, while allGetData takes its own Context and
 * runs its checks on the caller's thread.
 */
package com.melnevo.android.paytype;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.prineno.tsm.fw.common.util.Base64;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.HttpRequest;
import com.melnevo.android.utils.PayCallback;

import org.json.JSONException;

/**
 * 招联支付类
 * */
public class ZLpay {
	/**
	 * Shared by all instances and set only by getPay. sendSMS and payOder dereference it, so
	 * getPay must run first.
	 */
	private static Activity context;
	private static ZLpay alipay;
	/**
	 * 获取支付的实体
	 * @param m: 上下文
	 * @return ZLpay 支付的实体
	 * */
	public static synchronized ZLpay getPay(Activity m) {
		context = m;
		alipay = new ZLpay();
		return alipay;
	}
	/**
	 * 调招联的接口进行短信验证
	 * @param json 发送的json
	 * @param callBack PayCallback对象，实现:httpError()和 httpSucces(String, int)两个方法
	 * */
	public void sendSMS(String json, final PayCallback callBack) {
		System.out.println("json--" + json);
		// The outer thread only checks the network and encodes the JSON; the HTTPS call runs in a
		// second thread, so httpSucces is called off the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!Comms.isNetworkAvailable(context)) {
						// httpError runs on the background thread, while the Toast is posted to
						// the UI thread through runOnUiThread.
						callBack.httpError();
						// Toast 只能在主线程显示
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "网络异常,请检查您的网络",
										Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					// 加密处理
					String httpParam = Comms.encryption(Base64.encode(json
							.getBytes()));
					new Thread(new Runnable() {
						@Override
						public void run() {
							String jsonMessge = HttpRequest.httpsSend(
									Comms.ZL_PAY_SEND, httpParam, "ssl.cer",
									context);
							// The reply is passed on as is with code ZLCARD_PAY_SENDMSG (1004); no
							// check is made here on whether it succeeded.
							callBack.httpSucces(jsonMessge, MsgCode.ZLCARD_PAY_SENDMSG);
						}
					}).start();
				} catch (Exception e) {
					callBack.httpError();
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "支付数据异常", Toast.LENGTH_SHORT)
									.show();
						}
					});
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 招联支付，调招联的支付接口
	 * @param json 向服务器发送的json 
	 * @param callBack PayCallback对象，实现:httpError()和 httpSucces(String, int)两个方法
	 * */
	public void payOder(String json, final PayCallback callBack) {
		System.out.println("json--" + json);
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					if (!Comms.isNetworkAvailable(context)) {
						callBack.httpError();
						// Toast 只能在主线程显示
						context.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(context, "网络异常,请检查您的网络",
										Toast.LENGTH_SHORT).show();
							}
						});
						return;
					}
					// 加密处理
					String httpParam = Comms.encryption(Base64.encode(json
							.getBytes()));
					new Thread(new Runnable() {
						@Override
						public void run() {
							String jsonMessge = HttpRequest.httpsSend(
									Comms.ZL_PAY, httpParam, "ssl.cer", context);
							// payOder reports with the literal code 11, which is not one of the
							// MsgCode values.
							callBack.httpSucces(jsonMessge, 11);
						}
					}).start();
				} catch (Exception e) {
					callBack.httpError();
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "支付数据异常", Toast.LENGTH_SHORT)
									.show();
						}
					});
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 调招联的服务器获取数据
	 * @param json 要发送的json数据
	 * @param url 链接
	 * @param code  int型，标识
	 * @param context 上下文
	 * @param callBack PayCallback对象
	 * */
	public static void allGetData(String json,final String url ,
			final int code ,final Context context,final PayCallback callBack) {
		if(context == null) callBack.httpError();
			// This check and its Toast run on the calling thread, so allGetData must be called
			// from the UI thread.
			if (!Comms.isNetworkAvailable(context)) {
				callBack.httpError();
				Toast.makeText(context, "网络异常,请检查您的网络",
								Toast.LENGTH_SHORT).show();
				return;
			}
		try {
			// 加密处理
			final String httpParam = Comms.encryption(Base64.encode(json
					.getBytes()));
			new Thread(new Runnable() {
				@Override
				public void run() {
					String jsonMessge = HttpRequest.httpsSend(url,
							httpParam, "ssl.cer", context);
					// code is passed back unchanged, so one callback can tell which request a
					// reply answers.
					callBack.httpSucces(jsonMessge, code);
				}
			}).start();
		} catch (JSONException e) {
			callBack.httpError();
			Toast.makeText(context, "数据出现异常",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
	}
}

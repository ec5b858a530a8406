/*
 * Builds a Bestpay payment request and hands it to the PaymentTask SDK. getPay sets the static
 * PaymentTask and Handler that every instance uses, so it must run first. pay fills a Model with
 * merchant fields, the amount and the start and expiry times, then calls gotoPay, which signs the
 * Model with KEY and starts the payment. order posts the same Model to the Bestpay order endpoint
 * on a background thread and reports through the Handler with message 46 or 47.
 */
package com.melnevo.android.paytype;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bestpay.app.PaymentTask;
import com.melnevo.android.entity.Model;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.ParamsUtil;
import com.melnevo.android.utils.PayCallback;
import com.melnevo.android.utils.StreamUtil;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 翼支付支付
 */
public class YZPpay {
	// 商户信息
	private String PARTNER = "YOUR_MERCHANT_ID";
	private String PASS = "YOUR_MERCHANT_PASSWORD";
	private String KEY = "YOUR_MERCHANT_KEY";
	private Model mModel;
	
	/**
	 * Static, so a later getPay call replaces the task and handler used by every existing
	 * instance.
	 */
	private static PaymentTask mPaymentTask;
	private static YZPpay alipay;
	private static Handler handler;
	/**
	 * 获取支付的单例
	 * @param context 上下文
	 * @param ha 接收消息的handle
	 * @return  YZPpay 翼支付的实体
	 * */
	public static synchronized YZPpay getPay(Activity context, Handler ha) {
		// Each call creates a new PaymentTask and a new instance rather than reusing the previous
		// ones.
		mPaymentTask = new PaymentTask(context);
		handler = ha;
		alipay = new YZPpay();
		return alipay;
	}
	/**
	 * 向服务器获取该订单的单号
	 * @param json 发送的数据
	 * @param urlPath 链接
	 * @param valid int型,用于标识链接返回状态，如：支付成功
	 * @param context 上下文
	 * @param callback CallBack对象
	 * */
   public void getOderRepNo(String json,String urlPath,int valid,Context context,PayCallback callback){
	   // Delegates to ZLpay.allGetData, which checks the network and shows its Toast on the
	   // calling thread, so call this from the UI thread.
	   ZLpay.allGetData(json, urlPath, valid, context, callback);
   }
	/**
	 * 调翼支付支付方法
	 * @param PRODUCTDESC 商品
	 * @param ATTACH 备注，参数
	 * @param money 该订单的总价
	 * @param CUSTOMERID 消费者的ID
	 * @param OrderSeq 该订单的编号
	 * @param OrderRepNo 订单请求流水
	 * */
	public void pay(String PRODUCTDESC, String ATTACH, String money,
			String CUSTOMERID, String OrderSeq, String OrderRepNo) {
		// Throws NumberFormatException if money is not a plain decimal number.
		BigDecimal price = new BigDecimal(money);
		long time = System.currentTimeMillis();
		mModel = new Model();
		mModel.setMERCHANTID(PARTNER);    //商户id
		mModel.setMERCHANTPWD(PASS);    //商务号密码
		// HALF_DOWN rounds a trailing 5 down: "12.345" becomes "12.34" and "12.346" becomes
		// "12.35". The same text fills both the order amount and the product amount.
		BigDecimal actualPrice = price.setScale(2, BigDecimal.ROUND_HALF_DOWN);
		String orderAmount = actualPrice.toPlainString();
		mModel.setORDERAMOUNT(orderAmount);   //订单金额
		mModel.setACCOUNTID(CUSTOMERID);  //充值得账号ID
		mModel.setBUSITYPE("04");   //支付类型
		mModel.setORDERSEQ(OrderSeq);   //本次充值得流水
		SimpleDateFormat format1 = new SimpleDateFormat("yyyyMMddHHmmss");    //订单起始时间  本地时间
		String orderTime = format1.format(new Date(time));
		mModel.setORDERTIME(orderTime);
		SimpleDateFormat format2 = new SimpleDateFormat("yyyyMMddHHmmss");    //订单过期时间  本地时间
		// Expiry is 24 hours after the start: 24*3600*1000 = 86,400,000 ms, which still fits in an
		// int before it is added to the long time.
		String orderValidityTime = format2.format(new Date(time + 24 * 3600
				* 1000));
		mModel.setORDERVALIDITYTIME(orderValidityTime);
		mModel.setCUSTOMERID(CUSTOMERID);   //消费端的id
		mModel.setPRODUCTAMOUNT(orderAmount);  //商品金额
		mModel.setPRODUCTDESC(PRODUCTDESC);    //商品描述
		mModel.setATTACHAMOUNT("0.00");    //附加费
		mModel.setCURTYPE("RMB");  //币种
		mModel.setBACKMERCHANTURL(Comms.NEW_YZF_PUSH);   //后台通知渠道回传商户地址
		mModel.setPRODUCTID("04");
		mModel.setUSERIP("192.168.11.130");  //发起交易的用户IP地址
		mModel.setDIVDETAILS("");  //分账明细
		mModel.setSUBMERCHANTID("");
		mModel.setORDERREQTRANSEQ(OrderRepNo);    //订单请求流水
		mModel.setSERVICE("mobile.security.pay");
		mModel.setSIGNTYPE("MD5");
		mModel.setSUBJECT(PRODUCTDESC);
		mModel.setSWTICHACC("true");
		mModel.setOTHERFLOW("01");    //是否有营销活动
		mModel.setATTACH(ATTACH);
		// Called last because gotoPay computes the signature over the fields set above.
		gotoPay();
	}
	
	/**
	 * 将以元为单位的金额转换成以分为单位的整数字符串
	 * @param yuan 单位为元的金额  
	 * */
	private String yuan2Fen(String yuan) {
		// For "12.34" this gives 1234. setScale(0) throws ArithmeticException if a fraction
		// remains after multiplying, e.g. "1.005".
		BigDecimal price = new BigDecimal(yuan);
		BigDecimal mny = price.multiply(new BigDecimal("100"));
		return mny.setScale(0).toString();
	}

	/**
	 * 根据商务下单得到订单号, 翼支付的接口
	 * */
    private void order() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					JSONObject jsonObj = new JSONObject();
					try {
						jsonObj.put("service_identify", "10000000");
						jsonObj.put("subject", mModel.getPRODUCTDESC());
						jsonObj.put("product_type", "3");
						jsonObj.put("boby", mModel.getPRODUCTDESC());
						jsonObj.put("goods_count", 1);
						jsonObj.put("service_cardno", "");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					URL url = new URL("https://webpaywg.bestpay.com.cn/order.action");
					HttpURLConnection urlConn = (HttpURLConnection) url
							.openConnection();
					urlConn.setRequestMethod("POST");
					urlConn.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
					urlConn.setRequestProperty("Charset", "UTF-8");
					OutputStream out = urlConn.getOutputStream();
					String params = ParamsUtil.buildOrderParams(mModel, KEY,
							jsonObj.toString());
					out.write(params.getBytes());
					String reponse = StreamUtil.stream2String(urlConn
							.getInputStream());
					// Only the text before the first '&' is checked. "00" counts as success;
					// anything else, or a thrown exception, sends message 47.
					String code = reponse.split("&")[0];
					if (TextUtils.equals(code, "00")) {
						gotoPay();
						handler.sendEmptyMessage(46);
					} else {
						handler.sendEmptyMessage(47);
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendEmptyMessage(47);
				}
			}
		}).start();
	}

	private void gotoPay() {
		// SIGN is computed from the fields already set, so changing the Model after this line
		// would leave that change outside the signature.
		mModel.setSIGN(ParamsUtil.getSign(mModel, KEY));
		mPaymentTask.pay(ParamsUtil.buildPayParams(mModel));
	}
}

/*
 * Gives a host activity its entry points for payment. Each order-building method checks the amount
 * format and that every required field is filled in. It then starts GZTPayActivity for a result
 * with request code 0x01, passing either a serialized OderInfo or the raw ampersand-joined string.
 * Other methods hand URLs and WeChat and Alipay parameters to the shared ConfigureUrl instance, or
 * forward a push message to the running pay activity through its static reference.
 */
package com.melnevo.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melnevo.android.entity.OderInfo;
import com.melnevo.android.utils.Comms;
import com.melnevo.android.utils.ConfigureUrl;

public class Gpay {
	/**
	 * The activity that launches GZTPayActivity, so it receives the result for request code 0x01.
	 */
	private Activity context;
	/**
	 * Stays null until a setOderInfo call passes every check. Once set, it keeps the last order,
	 * and later calls will not show the "order info empty" toast.
	 */
	private OderInfo oderInfo;
	/**
	 * Sent as a string extra, "0" by default, by setOderInfo13, setOderInfo14 and setValue, but
	 * not by setOderInfo8.
	 */
	private int isSelect=0;
	public Gpay(Activity context){
		this.context=context;
	}
	public Gpay(Activity context ,int isSelect){
		this.context=context;
		this.isSelect=isSelect;
	}
	/**
	 * The flag is not stored, so this behaves like the one-argument constructor.
	 */
	public Gpay(Activity context ,boolean flag) {
		this.context = context;
	}

	/**
	 * 设置订单参数 8个参数
	 * @param price   	      支付金额
	 * @param transactionNo   商户订单号
	 * @param sellerNo 		  商户id
	 * @param userNo		  商户操作员id
	 * @param terminalType	  终端类型
	 * @param payType         支付方式
	 * @param extend	  	扩展字段
	 * @param orderBody		商品描述
	 */
	 public void setOderInfo8(String price,String transactionNo, String sellerNo, String userNo, String terminalType, String payType , String extend , String orderBody){
		 // A null price returns without any toast.
		 if (price != null) {
			 // The amount is accepted if either of the two Comms number checks passes; otherwise
			 // only the format toast is shown.
			 if(Comms.isNumer1(price) || Comms.isNumer(price)){
				 // Fields are checked in order. The first empty one shows the generic toast and
				 // stops before any activity is started.
				 if(Comms.IsNull(transactionNo)){
					 showToasst(); return;
				 }
				 if(Comms.IsNull(transactionNo)){
					 showToasst(); return;
				 }
				 if(Comms.IsNull(sellerNo)){
					 showToasst(); return;
				 }
				 if(Comms.IsNull(userNo)){
					 showToasst(); return;
				 }
				 if(Comms.IsNull(terminalType)){
					 showToasst(); return;
				 }
				 if(Comms.IsNull(payType)){
					 showToasst(); return;
				 }
				 if(Comms.IsNull(extend)){
					 showToasst(); return;
				 }
				 if(Comms.IsNull(orderBody)){
					 showToasst(); return;
				 }
				 oderInfo = new OderInfo(price, transactionNo, sellerNo, userNo, terminalType, payType, extend, orderBody);
				 Intent intent = new Intent(context, GZTPayActivity.class);
				 Bundle bundle = new Bundle();
				 // The pay activity reads the order back from the "oderinfo" extra as a
				 // Serializable.
				 bundle.putSerializable("oderinfo", oderInfo);
				 intent.putExtras(bundle);
				 context.startActivityForResult(intent, 0x01);
			 }else{
				 Toast.makeText(context, "支付金额格式不正确", Toast.LENGTH_SHORT).show();
			 }
		}
	}

	/**
	 * 设置订单参数 13个参数
	 * @param price   	      支付金额
	 * @param transactionNo   商户订单号
	 * @param sellerNo 		  商户id
	 * @param goodsPrice 	  商品单价
	 * @param goodsNum 		  商品数量
	 * @param terminalType	  终端类型
	 * @param notifyUrl		  商户异步回调地址
	 * @param payType       支付方式
	 * @param userNo		 商户操作员号
	 * @param orderBody		 商品描述
	 * @param extend	 	 扩展字段
	 * @param remarkInfo	 备注信息
	 * @param sign	 		 参数签名
	 */
		public void setOderInfo13(String price,
			String transactionNo, 
			String sellerNo, 
			String goodsPrice,
			String goodsNum, 
			String terminalType, 
			String notifyUrl,
			String payType,
			String userNo,
			String orderBody, 
			String extend,
			String remarkInfo,
			String sign) {
		// Same validation as setOderInfo8, but with thirteen required fields and an isSelect
		// extra.
		if (price != null) {
			if (Comms.isNumer1(price) || Comms.isNumer(price)) {
				if (Comms.IsNull(transactionNo)) { showToasst(); return; }
				if (Comms.IsNull(transactionNo)) { showToasst(); return; }
				if (Comms.IsNull(sellerNo)) { showToasst(); return; }
				if (Comms.IsNull(goodsPrice)) { showToasst(); return; }
				if (Comms.IsNull(goodsNum)) { showToasst(); return; }
				if (Comms.IsNull(terminalType)) { showToasst(); return; }
				if (Comms.IsNull(notifyUrl)) { showToasst(); return; }
				if (Comms.IsNull(payType)) { showToasst(); return; }
				if (Comms.IsNull(userNo)) { showToasst(); return; }
				if (Comms.IsNull(orderBody)) { showToasst(); return; }
				if (Comms.IsNull(extend)) { showToasst(); return; }
				if (Comms.IsNull(remarkInfo)) { showToasst(); return; }
				if (Comms.IsNull(sign)) { showToasst(); return; }
				oderInfo = new OderInfo(price, transactionNo, sellerNo, goodsPrice, goodsNum, terminalType, notifyUrl, payType,
						userNo, orderBody, extend, remarkInfo, sign);
				Intent intent = new Intent(context, GZTPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("oderinfo", oderInfo);
				intent.putExtra("isSelect",isSelect+"");
				intent.putExtras(bundle);
				context.startActivityForResult(intent, 0x01);
			} else {
				Toast.makeText(context, "支付金额格式不正确", Toast.LENGTH_SHORT).show();
			}
		}
		// Reached after a null price or a bad amount format, but not after an empty-field return.
		// For example, a first call with price "abc" shows the format toast and then this one.
		if(oderInfo == null){
			Toast.makeText(context, "订单信息不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 设置订单参数 14个参数
	 * @param price   	      支付金额
	 * @param transactionNo   商户订单号
	 * @param sellerNo 		  商户id
	 * @param goodsPrice 	  商品单价
	 * @param goodsNum 		  商品数量
	 * @param terminalType	  终端类型
	 * @param notifyUrl		  商户异步回调地址
	 * @param payType       支付方式
	 * @param weChartSubAppid    未使用
	 * @param userNo		 商户操作员号
	 * @param orderBody		 商品描述
	 * @param extend	 	 扩展字段
	 * @param remarkInfo	 备注信息
	 * @param sign	 		 参数签名
	 * @param weChartSubUserId	 未使用
	 */
	public void setOderInfo14(String price,
						   String transactionNo,
						   String sellerNo,
						   String goodsPrice,
						   String goodsNum,
						   String terminalType,
						   String notifyUrl,
						   String payType,
						   String weChartSubAppid,
						   String userNo,
						   String orderBody,
						   String extend,
						   String remarkInfo,
						   String sign,
						   String weChartSubUserId) {
		if (price != null) {
			if (Comms.isNumer1(price) || Comms.isNumer(price)) {
				if (Comms.IsNull(transactionNo)) { showToasst(); return; }
				if (Comms.IsNull(transactionNo)) { showToasst(); return; }
				if (Comms.IsNull(sellerNo)) { showToasst(); return; }
				if (Comms.IsNull(goodsPrice)) { showToasst(); return; }
				if (Comms.IsNull(goodsNum)) { showToasst(); return; }
				if (Comms.IsNull(terminalType)) { showToasst(); return; }
				if (Comms.IsNull(notifyUrl)) { showToasst(); return; }
				if (Comms.IsNull(payType)) { showToasst(); return; }
				if (Comms.IsNull(userNo)) { showToasst(); return; }
				if (Comms.IsNull(orderBody)) { showToasst(); return; }
				if (Comms.IsNull(extend)) { showToasst(); return; }
				if (Comms.IsNull(remarkInfo)) { showToasst(); return; }
				if (Comms.IsNull(sign)) { showToasst(); return; }
				// weChartSubAppid and weChartSubUserId are not passed on, so the launched order is
				// built exactly as in setOderInfo13.
				oderInfo = new OderInfo(price, transactionNo, sellerNo, goodsPrice, goodsNum, terminalType, notifyUrl, payType,
						userNo, orderBody, extend, remarkInfo, sign);
				Intent intent = new Intent(context, GZTPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("oderinfo", oderInfo);
				intent.putExtra("isSelect",isSelect+"");
				intent.putExtras(bundle);
				context.startActivityForResult(intent, 0x01);
			} else {
				Toast.makeText(context, "支付金额格式不正确", Toast.LENGTH_SHORT).show();
			}
		}
		if(oderInfo == null){
			Toast.makeText(context, "订单信息不能为空", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 参数不能为空的提示信息
	 */
	private void showToasst(){
		Toast.makeText(context, "参数不能为空", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns a JSON status at once. Code 200 only means the pay activity was started, not that
	 * payment succeeded.
	 */
	public String setValue(String value) {
		// Logs the plugin version on every call, at error level.
		Log.e("支付插件当前版本号：", Comms.MELNEVO_VERSION);

		if(null == value){
			return errCode();
		}else if(value.contains("&")){
			// String.split drops trailing empty strings, so "9.9&a&b&&" yields 3 parts rather than
			// 5 and is rejected by the count check.
			String[] key = value.split("&");
			Log.i("key.length---",key.length+"");
			// Only the 8- and 13-field layouts used by the setOderInfo methods are accepted.
			if(null == key || !(key.length == 13 || key.length == 8)){
				return errCode();
			}else{
				// The first field is the amount and must pass the same number checks as price
				// elsewhere.
				if (Comms.isNumer1(key[0]) || Comms.isNumer(key[0])) {
					Intent intent = new Intent(context, GZTPayActivity.class);
					// The full string is passed on unparsed; GZTPayActivity receives it under
					// "value".
					intent.putExtra("value", value);
					intent.putExtra("isSelect",isSelect+"");
					context.startActivityForResult(intent, 0x01);
					return successCode();
				}else{
					return errCode();
				}
			}
		}else{
			return errCode();
		}
	}

	/**
	 * 成功的状态码
	 * @return
	 */
	private String successCode(){
		return "{\"code\":200,\"message\":\"等待支付\"}";
	}

	/**
	 * 错误的状态码
	 * @return
	 */
	private String errCode(){
		return "{\"code\":300,\"message\":\"参数传递出错\"}";
	}

	/**
	 * 极光推送
	 */
	public void JGPush(String value){
		// Empty messages are dropped, and so is every message while no pay activity instance is
		// registered.
		if(!TextUtils.isEmpty(value) && GZTPayActivity.activity != null){
			GZTPayActivity.activity.closeLoading(value);
		}
	}

	/**
	 * 设置接口地址
	 * @param ZFZTURL 			支付中台地址
	 * @param YZFFURL          二维码解析地址
	 * @param ALIPAYFT         富友支付宝地址
	 * @param WAPSTOREPAYUNIFIED    wap支付
	 * @param WAPALIPAYSEARCH	   wap查询地址
	 * @param GETQRCODEINFO      	   下载地址
	 * @param WITHDRAWDEPOSIT    提现地址
	 * @param TOKENREFLUSH       token获取地址
	 */
	public void setUrl(String ZFZTURL
			, String YZFFURL
			, String ALIPAYFT
			, String WAPSTOREPAYUNIFIED
			, String WAPALIPAYSEARCH
			, String GETQRCODEINFO
			, String WITHDRAWDEPOSIT
			, String TOKENREFLUSH
			, String YHJURL,String TRDERURL,boolean isFun,boolean isIsWxg,boolean isOtherPay,String HTTPZFZTURL,String HTTPCZURL){
		// All fifteen values go into the ConfigureUrl singleton, so they apply to every later
		// payment in the process.
		ConfigureUrl.getConfig().setConfigureUrl(ZFZTURL, YZFFURL, ALIPAYFT, WAPSTOREPAYUNIFIED, WAPALIPAYSEARCH, GETQRCODEINFO, WITHDRAWDEPOSIT, TOKENREFLUSH, YHJURL,TRDERURL,isFun,isIsWxg,isOtherPay,HTTPZFZTURL,HTTPCZURL);
	}

	/**
	 * 微信普通支付参数
	 * @param mchId 商户id
	 * @param mchKey   商户密钥
	 */
	public void setWXpay(String mchId, String mchKey) {
		// Stored in the same singleton that holds the URLs, for use by later WeChat payments.
		ConfigureUrl.getConfig().setWXPayParameter(mchId,mchKey);
	}

	/**
	 * 支付宝普通WAP支付参数
	 *
	 * @param prvKey  支付宝商户私钥
	 * @param pubKey     支付宝公钥
	 */

	public void setAlipay(String prvKey, String pubKey) {
		// The key pair is stored in the ConfigureUrl singleton for later Alipay WAP payments.
		ConfigureUrl.getConfig().setAliPayParameter(prvKey,pubKey);
	}
}

/*
 * Sends each step of a bus card recharge to the backend as an OkGo POST: card validation, discount
 * lookup, key request, payment info upload, refund check, success and failure records, recharge
 * history and a second validation. Every method turns its parameters into JSON with Gson or
 * JSONObject, enciphers that text with ProtoUtils or ProtoUtil, and posts it as the raw body. It
 * then deciphers the response body and hands the plain string to a BusCardBaseRequestCallback, or
 * passes the response message on error. Most request fields come from SpUtils preferences shared
 * across calls under keys such as busCardCity, cardId, orderId, txndate and txndtime. requestKey
 * saves txndate and txndtime, and the success and failure records read them back, so requestKey
 * must run first for those records to carry the same transaction time.
 */
package com.lannenex.buscard;

import android.text.TextUtils;

import com.draledor.config.StaticConfig;
import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lannenex.buscard.base.BusCardBaseRequestCallback;
import com.lannenex.buscard.bean.BusCardRecordBean;
import com.lannenex.buscard.bean.PayInfoBean;
import com.lannenex.buscard.bean.RechargeFailBean;
import com.lannenex.buscard.bean.RechargeSuccessBean;
import com.lannenex.buscard.bean.RequestRechargeBean;
import com.lannenex.buscard.utils.ProtoUtils;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.BusCardHelpUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.ProtoUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.TimeUtil;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.tsm.util.GsonTransUtils;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 公交卡充值网络请求管理类
 */

public class BusCardHttpRequest {

	/**
	 * 验卡接口
	 */
	public static void checkOutCard(String enparam, final BusCardBaseRequestCallback<String> busCardBaseRequestCallback) {
		// The parameters are logged and written to the StaticConfig.NFCTagFile file before
		// enciphering, so both hold the plaintext request.
		String s = "加密前验卡参数" + enparam;
		Logger.i(s);//debug日志
		FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, s);

		// enparam is taken as already-built request text; the only change made here is enciphering
		// it.
		String s1 = ProtoUtils.setCipher(enparam);

		// The validation URL depends on the busCardCity preference; if none is stored,
		// getValidateCardUrl receives an empty string.
		PostRequest<String> checkOutMoney = OkGo.post(BusCardHelpUtils.getValidateCardUrl(SpUtils.getInstance().getString("busCardCity", "")));
		checkOutMoney.upString(s1)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						// The reply is deciphered with the same ProtoUtils helper that enciphered
						// the request, and the plaintext goes to the log, the NFC tag file and the
						// caller.
						String s1 = ProtoUtils.getDecipher(response.body());
						Logger.i("验卡接口返回结果" + s1);
						FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "验卡接口返回结果" + s1);
						busCardBaseRequestCallback.success(s1);
					}

					@Override
					public void onError(Response<String> response) {
						// Only the response message reaches the caller, not the body or the status
						// code.
						busCardBaseRequestCallback.error(response.message());
					}
				});
	}


	//公交
	//优惠接口
	public static void getDiscounts(String seller, String amount, final BusCardBaseRequestCallback<String> busCardBaseRequestCallback){
		// The discount query combines the seller, the amount converted by MoneyUtil.yuanToFen, and
		// the cardTypeNum and cardId preferences. Absent preferences are sent as empty strings.
		JSONObject jsonObject = new JSONObject();
		//优惠标记
		String cardTypeNum = SpUtils.getInstance().getString("cardTypeNum", "");
		//优惠卡id
		String cardId = SpUtils.getInstance().getString("cardId", "");
		// Any exception thrown while building or sending is only printed, and in that case the
		// callback is never invoked.
		try {
			jsonObject.put("sellerNumber", seller);
			jsonObject.put("transactionAmount", MoneyUtil.yuanToFen(amount));
			jsonObject.put("cardTypeNum", cardTypeNum);
			jsonObject.put("userId", ContextUtil.getUserId_2());
			jsonObject.put("cardId", cardId);
			jsonObject.put("appId", StaticConfig.APPID);

			// The discount endpoint is fixed here rather than chosen by city.
			String url = "http://buscard.example:65090/payservice/business/BC/account/getdiscountForPay.do";
			Logger.i("优惠接口请求参数" + jsonObject.toString());
			// The request is enciphered with ProtoUtil while the reply is deciphered with
			// ProtoUtils. refund uses the same pairing.
			String setCipher = ProtoUtil.setCipher(jsonObject.toString());
			PostRequest<String> discounts = OkGo.post(url);
			discounts.upString(setCipher).execute(new StringCallback() {
				@Override
				public void onSuccess(Response<String> response) {
					String decipher = ProtoUtils.getDecipher(response.body());
					Logger.i("优惠接口返回结果" + decipher);
					busCardBaseRequestCallback.success(decipher);
				}

				@Override
				public void onError(Response<String> response) {
					Logger.i("onError" + response.message().toString());
					busCardBaseRequestCallback.error(response.message());
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * 向后台请求秘钥
	 */
	public static void requestKey(RequestRechargeBean requestRechargeBean, final BusCardBaseRequestCallback<String> callback) {

		// The app id is overwritten on the caller's bean, whatever value it held.
		requestRechargeBean.setAppId("YOUR_APP_ID");

		SpUtils spUtils = SpUtils.getInstance();
		String cardId = spUtils.getString("cardId", "");
		String txndate = null;
		String txndtime = null;
		// Date and time are taken at call time. If TimeUtil throws IOException, any value not yet
		// assigned stays null, and the request is still built and sent.
		try {
			txndate = TimeUtil.getCurrentDate();
			txndtime = TimeUtil.getCurrentTime();
			SpUtils.getInstance().save("rechargeCardTime", TimeUtil.getCurrentWholeDate());
		} catch (IOException e) {
			e.printStackTrace();
		}

		// rechargeSuccessBusCard and rechargeFailedBusCard read these saved values back, so their
		// records match this key request's transaction time.
		SpUtils.getInstance().save("txndate", txndate);
		SpUtils.getInstance().save("txndtime", txndtime);


		// All card state below comes from preferences written by earlier steps. Any absent key
		// gives an empty string, never null, so the equals calls on busCardCity cannot throw.
		String busCardCity = SpUtils.getInstance().getString("busCardCity", "");
		String keyVersion = SpUtils.getInstance().getString("keyVersion", "");
		String ariSign = SpUtils.getInstance().getString("ariSign", "");
		String cardSeq = SpUtils.getInstance().getString("cardSeq", "");
		String cardRand = SpUtils.getInstance().getString("cardRand", "");
		String mac1 = SpUtils.getInstance().getString("MAC1", "");

		String cardKind = "";//卡类型

		// Only the isDuYun city sends a keyset, formed by plain concatenation. For example,
		// keyVersion "01" and ariSign "AB" give "01AB".
		if ("isDuYun".equals(busCardCity)) {
			requestRechargeBean.setKeyset(keyVersion + ariSign);
		}
		// Only the isGuiYang and isZunYi keys set a city code. For every other city the bean keeps
		// whatever city code the caller set.
		if (busCardCity.equals("isGuiYang")) {
			requestRechargeBean.setCityCode("520100");
		} else if (busCardCity.equals("isZunYi")) {
			requestRechargeBean.setCityCode("520300");
		}


		// For isXingYi and isTongRen, cardKind is the two characters at offsets 22 and 23 of
		// recognitionInfo. An empty value leaves cardKind empty, but a non-empty value shorter
		// than 24 characters makes substring throw StringIndexOutOfBoundsException.
		if (busCardCity.equals("isXingYi") || busCardCity.equals("isTongRen")) {
			String recognitionInfo = SpUtils.getInstance().getString("recognitionInfo", "");
			if (!TextUtils.isEmpty(recognitionInfo)) {
				cardKind = recognitionInfo.substring(22, 24);
			}
		} else {
			cardKind = SpUtils.getInstance().getString("cardKind", "");//卡类型
		}


		String cardBalance = SpUtils.getInstance().getString("cardBalance", "");//卡原始余额
		String discountAmount = SpUtils.getInstance().getString("discountAmount", "");//优惠金额
		// The value is read under the key handlindAmount and sent with setHandlindAmount.
		String handlingAmount = SpUtils.getInstance().getString("handlindAmount", "");//手续费
		String transAmount = SpUtils.getInstance().getString("transAmount", "");//交易金额
		// recognitionInfo is read again here and sent for every city, not only the two that take
		// cardKind from it.
		String recognitionInfo = SpUtils.getInstance().getString("recognitionInfo", "");
		String publicInfo = SpUtils.getInstance().getString("publicInfo", "");
		String payId = SpUtils.getInstance().getString("payId", "");
		String orderId = SpUtils.getInstance().getString("orderId", "");
		String posId = SpUtils.getInstance().getString("posId", "");//得到posid


		// Every field set below replaces any value the caller put on the bean.
		requestRechargeBean.setDiscountAmount(discountAmount);
		requestRechargeBean.setHandlindAmount(handlingAmount);

		requestRechargeBean.setCardKind(cardKind);
		requestRechargeBean.setImeiId(PhoneUtil.getIdentifier());
		requestRechargeBean.setUserId(ContextUtil.getUserId_2());

		// reloadBal carries the stored transaction amount and srcBal the card's original balance.
		// Both are passed as stored strings with no unit conversion.
		requestRechargeBean.setReloadBal(transAmount);
		requestRechargeBean.setSrcBal(cardBalance);
		requestRechargeBean.setRecognitionInfo(recognitionInfo);
		requestRechargeBean.setPublicInfo(publicInfo);
		// uid and cardTypeNum are the same fixed constants in every record request here. They do
		// not depend on the cardTypeNum preference that getDiscounts sends.
		requestRechargeBean.setUid("00000000");
		requestRechargeBean.setCardTypeNum("0001");
		requestRechargeBean.setPayId(payId);
		requestRechargeBean.setOrderId(orderId);
		requestRechargeBean.setPosId(posId);
		requestRechargeBean.setCardId(cardId);
		requestRechargeBean.setTxndate(txndate);
		requestRechargeBean.setTxntime(txndtime);
		requestRechargeBean.setMAC1(mac1);
		requestRechargeBean.setCardRand(cardRand);
		requestRechargeBean.setCardSeq(cardSeq);
		requestRechargeBean.setAriSign(ariSign);
		requestRechargeBean.setKeyVersion(keyVersion);


		// The bean is serialized only after every setter has run, so the JSON reflects its final
		// state.
		String json = GsonTransUtils.transToJsonStr(requestRechargeBean);

		String s = "申请密钥加密前参数" + json;
		Logger.i(s);//debug日志
		// Only a marker line goes to the NFC tag file here, while the full plaintext JSON goes to
		// the logger.
		FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "申请密钥请求已发送");

		String setCipher = ProtoUtils.setCipher(json);

		// Key requests go to the credit load URL chosen for the stored city.
		PostRequest<String> postRequest = OkGo.post(BusCardHelpUtils.getCreditLoadUrl(busCardCity));
		postRequest.upString(setCipher).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				// The deciphered reply is passed on unparsed; the caller interprets it.
				String s1 = ProtoUtils.getDecipher(response.body());
				Logger.i("申请密钥接口" + s1);

				String sss = "申请密钥接口返回结果" + s1;
				FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, sss);

				callback.success(s1);
			}

			@Override
			public void onError(Response<String> response) {
				// A null response is ignored, so the callback receives neither success nor error.
				if (response == null) {
					return;
				}
				Logger.i("onError" + response.message());
				callback.error(response.message());
			}
		});

	}


	/**
	 * 上传支付信息
	 */
	public static void addBusCardPayInfo(PayInfoBean payInfoBean, final BusCardBaseRequestCallback callback) {

		// Only the city and the original card balance come from preferences; any other payment
		// data must already be on the bean.
		String busCardCity = SpUtils.getInstance().getString("busCardCity", "");

		String cardBalance = SpUtils.getInstance().getString("cardBalance", "");
		payInfoBean.setAppId("YOUR_APP_ID");
		payInfoBean.setCardTypeNum("0001");

		// The city-code rule matches requestKey: only isGuiYang and isZunYi overwrite the bean's
		// city code.
		if (busCardCity.equals("isGuiYang")) {
			payInfoBean.setCityCode("520100");
		} else if (busCardCity.equals("isZunYi")) {
			payInfoBean.setCityCode("520300");
		}

		payInfoBean.setUid("00000000");
		payInfoBean.setImeiId(PhoneUtil.getIdentifier());
		payInfoBean.setUserId(ContextUtil.getUserId_2());
		payInfoBean.setSrcBal(cardBalance);
		// Unlike requestKey, nothing is logged or written to the NFC tag file before sending.
		String json = GsonTransUtils.transToJsonStr(payInfoBean);
		String setCipher = ProtoUtils.setCipher(json);
		// Payment info goes to the addPayInfoUrl for the stored city.
		PostRequest<String> postRequest = OkGo.post(BusCardHelpUtils.addPayInfoUrl(busCardCity));
		postRequest.upString(setCipher).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String s = ProtoUtils.getDecipher(response.body());
				Logger.i("上传支付信息接口" + s);
				callback.success(s);
			}

			@Override
			public void onError(Response<String> response) {
				if (response == null) {
					return;
				}
				Logger.i("onError" + response.message());
				callback.error(response.message());
			}
		});

	}

	/**
	 * Sends the stored payId and orderId to the validateTransState endpoint and reports the
	 * deciphered reply. Both values come only from preferences, so they go as empty strings unless
	 * an earlier step stored them.
	 */
	public static void refund(final BusCardBaseRequestCallback<String> callback) {
		String setCipher = null;
		try {
			SpUtils spUtils = SpUtils.getInstance();

			String payId = spUtils.getString("payId", "");
			String orderId = spUtils.getString("orderId", "");

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("payId", payId);
			jsonObject.put("orderId", orderId);

			// If building the JSON throws, setCipher stays null and the post below still runs with
			// that value as its body.
			setCipher = ProtoUtil.setCipher(jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		PostRequest<String> postRequest = OkGo.post("http://buscard.example:65137/buscardservice/business/BC/busCardInfo/validateTransState.do");
		postRequest.upString(setCipher).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String string = ProtoUtils.getDecipher(response.body());
				Logger.i("退款接口" + string);
				callback.success(string);

			}

			@Override
			public void onError(Response<String> response) {
				// A null response is ignored, so neither callback method runs.
				if (response == null) {
					return;
				}
				Logger.i("onError" + response.message());
				callback.error(response.message());
			}
		});
	}

	/**
	 * 充值成功信息记录
	 */
	public static void rechargeSuccessBusCard(RechargeSuccessBean rechargeSuccessBean, final BusCardBaseRequestCallback<String> callback) {


		// txndate and txndtime are the values saved by requestKey, which ties this record to the
		// key request's transaction time.
		SpUtils spUtils = SpUtils.getInstance();

		String txndate = spUtils.getString("txndate", "");
		String txndtime = spUtils.getString("txndtime", "");
		String busCardCity = spUtils.getString("busCardCity", "");
		// The pos id comes from BusCardHelpUtils.getBusPosId for the city, not from the posId
		// preference that requestKey sends.
		String busPosId = BusCardHelpUtils.getBusPosId(busCardCity);

		String cardSeq = spUtils.getString("cardSeq", "");

		String cardRand = spUtils.getString("cardRand", "");

		// TAC must already be in preferences; otherwise an empty string is sent.
		String tac = spUtils.getString("TAC", "");

		String orderId = spUtils.getString("orderId", "");


		String cardKind = "";
		// This is the same card-kind rule as requestKey: offsets 22 to 23 of recognitionInfo for
		// isXingYi and isTongRen, otherwise the cardKind preference.
		if (busCardCity.equals("isXingYi") || busCardCity.equals("isTongRen")) {
			String recognitionInfo = spUtils.getString("recognitionInfo", "");
			if (!TextUtils.isEmpty(recognitionInfo)) {
				cardKind = recognitionInfo.substring(22, 24);
			}
		} else {
			cardKind = spUtils.getString("cardKind", "");//卡类型
		}

		// The city code is set only for isGuiYang and isZunYi; other cities keep the caller's
		// value.
		if (busCardCity.equals("isGuiYang")) {
			rechargeSuccessBean.setCityCode("520100");
		} else if (busCardCity.equals("isZunYi")) {
			rechargeSuccessBean.setCityCode("520300");
		}

		rechargeSuccessBean.setAppId("YOUR_APP_ID");
		rechargeSuccessBean.setUserId(ContextUtil.getUserId_2());
		rechargeSuccessBean.setImeiId(PhoneUtil.getIdentifier());
		rechargeSuccessBean.setTxndate(txndate);
		rechargeSuccessBean.setTxntime(txndtime);
		rechargeSuccessBean.setOrderId(orderId);
		rechargeSuccessBean.setPosId(busPosId);
		rechargeSuccessBean.setCardSeq(cardSeq);
		rechargeSuccessBean.setTAC(tac);
		rechargeSuccessBean.setCardTypeNum("0001");
		rechargeSuccessBean.setUid("00000000");
		rechargeSuccessBean.setCardKind(cardKind);
		rechargeSuccessBean.setCardRand(cardRand);


		// The record is serialized after all setters and posted to the success URL for the stored
		// city.
		String json = GsonTransUtils.transToJsonStr(rechargeSuccessBean);
		Logger.i("充值成功前参数" + json);
		String setCipher = ProtoUtils.setCipher(json);
		PostRequest<String> postRequest = OkGo.post(BusCardHelpUtils.getSuccessUrl(busCardCity));
		postRequest.upString(setCipher).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String s = ProtoUtils.getDecipher(response.body());
				Logger.i("充值成功接口" + (s));
				callback.success(s);
			}

			@Override
			public void onError(Response<String> response) {
				// A null response is ignored, so the callback is not called.
				if (response == null) {
					return;
				}
				Logger.i("onError" + response.message());
				callback.error(response.message());
			}
		});
	}

	/**
	 * 充值失败信息记录
	 */
	public static void rechargeFailedBusCard(RechargeFailBean rechargeFailBean, final BusCardBaseRequestCallback callback) {//充值失败
		// The failure record is built from the same stored transaction fields as the success
		// record.
		SpUtils spUtils = SpUtils.getInstance();

		String busCardCity = spUtils.getString("busCardCity", "");
		String orderId = spUtils.getString("orderId", "");
		// posId is filled only for isXingYi and isTongRen; every other city sends an empty string.
		String posId = "";
		if (busCardCity.equals("isXingYi") || busCardCity.equals("isTongRen")) {
			posId = spUtils.getString("posId", "");
		}
		String txndate = spUtils.getString("txndate", "");
		String txndtime = spUtils.getString("txndtime", "");
		String cardSeq = spUtils.getString("cardSeq", "");
		// Unlike requestKey and rechargeSuccessBusCard, card kind always comes from the cardKind
		// preference here, even for isXingYi and isTongRen.
		String cardKind = spUtils.getString("cardKind", "");
		String cardBalance = spUtils.getString("cardBalance", "");
		String cardRand = spUtils.getString("cardRand", "");


		rechargeFailBean.setOrderId(orderId);
		rechargeFailBean.setTxndate(txndate);
		rechargeFailBean.setTxntime(txndtime);
		rechargeFailBean.setPosId(posId);//仅兴义、铜仁有值
		rechargeFailBean.setCardTypeNum("0001");
		rechargeFailBean.setUserId(ContextUtil.getUserId_2());
		rechargeFailBean.setImeiId(PhoneUtil.getIdentifier());
		rechargeFailBean.setAppId("YOUR_APP_ID");
		rechargeFailBean.setUid("00000000");
		rechargeFailBean.setCardRand(cardRand);
		rechargeFailBean.setCardSeq(cardSeq);
		// srcBal is the card's original balance as stored before the recharge attempt.
		rechargeFailBean.setSrcBal(cardBalance);
		rechargeFailBean.setCardKind(cardKind);
		String json = GsonTransUtils.transToJsonStr(rechargeFailBean);

		Logger.i("充值失败参数" + json);

		String cipherStr = ProtoUtils.setCipher(json);
		Logger.t("充值失败参数加密后" + cipherStr);
		// The record is posted to the failure URL for the stored city.
		PostRequest<String> postRequest = OkGo.post(BusCardHelpUtils.getFailedUrl(busCardCity));
		postRequest.upString(cipherStr).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String s = ProtoUtils.getDecipher(response.body());
				Logger.i("充值失败接口" + s);
				callback.success(s);
			}

			@Override
			public void onError(Response<String> response) {
				if (response == null) {
					return;
				}
				Logger.i("onError" + response.message().toString());
				callback.error(response.message());

			}
		});
	}


	/**
	 * 获取公交卡充值记录
	 */
	public static void getConsumeListData(BusCardRecordBean recordBean, final BusCardBaseRequestCallback callback) {
		// The user id and app id are filled in here, and any caller value for them is replaced.
		recordBean.setUserId(ContextUtil.getUserId_2());
		recordBean.setAppId("YOUR_APP_ID");
		// The limit is always sent as the string "8", overriding whatever the caller set.
		recordBean.setLimit("8");

		String json = GsonTransUtils.transToJsonStr(recordBean);

		Logger.i("公交卡充值记录请求参数" + json);

		String setCipher = ProtoUtils.setCipher(json);

		// Record queries go to a fixed endpoint regardless of city.
		PostRequest<String> listData = OkGo.post("http://buscard.example:65137/buscardservice/business/BC/busCardInfo/getBusCardTransForApp.do");
		listData.upString(setCipher).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String decipher = ProtoUtils.getDecipher(response.body());
				Logger.i("获取公交交易记录" + decipher);
				callback.success(decipher);
			}

			@Override
			public void onError(Response<String> response) {
				// A null response is ignored, so the callback receives nothing.
				if (response == null) {
					return;
				}
				callback.error(response.message());
			}
		});
	}


	/**
	 * 第二次验卡
	 */
	public static void validateCardAgain(String enparam, final BusCardBaseRequestCallback<String> busCardBaseRequestCallback) {
		// This follows the same flow as checkOutCard, but posts to the city's second validation
		// URL and logs with its own prefix.
		String s = "再次验卡加密前验卡参数" + enparam;
		Logger.i(s);//debug日志
		FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, s);
		String s1 = ProtoUtils.setCipher(enparam);
		// If no busCardCity preference is stored, getValidateCardAgainUrl receives an empty
		// string.
		PostRequest<String> checkOutMoney = OkGo.post(BusCardHelpUtils.getValidateCardAgainUrl(SpUtils.getInstance().getString("busCardCity", "")));
		checkOutMoney.upString(s1)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						String s1 = ProtoUtils.getDecipher(response.body());
						Logger.i("再次验卡验卡接口返回结果" + s1);
						FilesUtil.writeFileSdcardFile(StaticConfig.NFCTagFile, "再次验卡验卡接口返回结果" + s1);
						busCardBaseRequestCallback.success(s1);
					}

					@Override
					public void onError(Response<String> response) {
						// Only the message is passed on, and there is no null check before reading
						// it.
						busCardBaseRequestCallback.error(response.message());
					}
				});
	}



}

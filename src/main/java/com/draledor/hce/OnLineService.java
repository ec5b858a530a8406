/*
 * Sends wallet and card-purchase requests to a server and hands back the decrypted results. Every
 * request follows one path: build a Header and a Content, serialise the Content to JSON, encrypt
 * it into a Req, post it, then decrypt the Resp back into a Content and read its status. The two
 * purchase methods post synchronously and return a string, with an empty string for every failure.
 * The doHceRequest variants and getOnLineAmount run the round trip on a new thread and report
 * through RequestCallBack. A server status of 0, 2 or 3 is also written into the ResourceMgr
 * singleton.
 */
package com.draledor.hce;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.draledor.config.Config;
import com.draledor.entity.ActiveReturn;
import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.proto.Content;
import com.draledor.proto.Header;
import com.draledor.proto.Req;
import com.draledor.proto.Resp;
import com.draledor.util.HttpUtil;
import com.draledor.util.JsonUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.draledor.util.UrlUtil;
import com.loopj.android.http.TextHttpResponseHandler;
import com.dalsanex.buscard.net.HttpAsyncUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.ProtoUtil;
import com.dalsanex.tsm.util.IsNetWork;
import com.dalsanex.tsm.util.LogUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.StringEntity;

public class OnLineService {
	/**
	 * Results are delivered here for the asynchronous methods, and success and fail can be called
	 * on the worker thread that made the request.
	 */
	public static interface RequestCallBack {
		public void success(Object domain);

		public void fail(String msg);
	}

	/**
	 * Returns the init value from the server's Content when its status is "0". It returns "" when
	 * there is no network, encryption or the request fails, the response cannot be decrypted or
	 * parsed, or the status is anything else.
	 */
	public String getInitPurchaseInfo() {
		Req req = null;
		Header head = null;
		Content content = null;

		// Returns before any Header is built, so ResourceMgr's status is left untouched when there
		// is no network.
		if (!IsNetWork.isNetworkConnected(ContextUtil.getContextObject())) {
			Toast.makeText(ContextUtil.getContextObject(), "没有网络连接！", Toast.LENGTH_SHORT).show();
			return "";
		}
		req = new Req();
		head = new Header();
		content = new Content();

		head.setAlgversion("1");
		head.setCmd("00030011");
		// The random handshake and salt, together with the IMEI, seed the ProtectKeyEntity. The
		// same header values must be reused to decrypt the reply.
		head.setHandshake(TransUtil.GetRan(8));
		head.setImei(PhoneUtil.getIdentifier());
		head.setSalt(TransUtil.GetRan(8));
		head.setTime(TimeUtil.getCurrentWholeDateEx());
		head.setVersion(PhoneUtil.getVersionName());
		content.setUserid(ContextUtil.getInstance().getUserId_2());

		req.setHead(head);
		JsonUtil<Content> jsonUtil = new JsonUtil<Content>();
		String stri = jsonUtil.toString(content);

		Log.i("stri", stri);
		WalletAlg walletAlg = new WalletAlg();
		// Only the Content JSON is encrypted. The Header travels beside it in the Req, so the
		// server can rebuild the key from the salt, handshake and IMEI.
		String data = walletAlg.EnData(new ProtectKeyEntity(1, head.getSalt(), head.getHandshake(), head.getImei()),
				SessionKeyEnum.SESSION_DATA_KEY_E, stri);

		Log.i("strrr", "1111" + data);
		if (TextUtils.isEmpty(data)) {
			return "";
		}
		req.setData(data);
		JsonUtil<Req> jsonReq = new JsonUtil<Req>();
		String str = jsonReq.toString(req);
		Log.i("str", str);
		String req_data = HttpUtil.startRequest(Config.getInstance().getBaseUrl() + UrlUtil.oneUrl, str);
		if (TextUtils.isEmpty(req_data)) {
			return "";
		}
		JsonUtil<Resp> jsonResp = new JsonUtil<Resp>();
		try {
			Resp resp = jsonResp.toObject(req_data, Resp.class);
			// A fresh ProtectKeyEntity is built from the same head fields as the one used for
			// EnData, so it yields the matching key.
			String restr = walletAlg.DeData(new ProtectKeyEntity(1, head.getSalt(), head.getHandshake(), head.getImei()),
					SessionKeyEnum.SESSION_DATA_KEY_E, resp.getData());
			if (TextUtils.isEmpty(restr)) {
				return "";
			}
			JsonUtil<Content> jsonContent = new JsonUtil<Content>();
			Content resContent = jsonContent.toObject(restr, Content.class);
			if (resContent == null) {
				return "";
			}
			ResourceMgr instance2 = ResourceMgr.getInstance();
			// A null status would throw here, and the catch below turns that into "".
			if (resContent.getStatus().equals("0")) {
				instance2.setStatus(0);
				return resContent.getInit();
			} else if (resContent.getStatus().equals("2") || resContent.getStatus().equals("3")) {
				// Status "2" or "3" is stored as the int 2 or 3 and a lost-card toast is shown.
				// The caller still only sees "".
				instance2.setStatus(Integer.valueOf(resContent.getStatus()));
				Toast.makeText(ContextUtil.getContextObject(), "此卡片已挂失!", Toast.LENGTH_SHORT).show();
				return "";
			} else {
				return "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 
	 * @param money
	 *            所要充值的金额
	 * @param seq
	 *            钱包交易序号
	 * @param random
	 *            随机数
	 * @param termid
	 *            终端机编号
	 * @param termseq
	 *            终端交易序号
	 * @param tradetime
	 *            交易日期和时间
	 * @param mac1
	 *            mac1
	 * @param tradetype
	 *            交易类型
	 * @return
	 */
	public String getPurchaseInfo(String money, String seq, String random, String termid, String termseq,
			String tradetime, String mac1, String tradetype) {
		// Follows the same round trip as getInitPurchaseInfo, but the Content carries the purchase
		// fields passed in. A success returns the TAC and MAC2 joined together.
		Req req = null;
		Header head = null;
		Content content = null;

		if (!IsNetWork.isNetworkConnected(ContextUtil.getContextObject())) {
			Toast.makeText(ContextUtil.getContextObject(), "没有网络连接！", Toast.LENGTH_SHORT).show();
			return "";
		}
		req = new Req();
		head = new Header();
		content = new Content();
		head.setAlgversion("1");
		head.setCmd("00030009");
		head.setHandshake(TransUtil.GetRan(8));
		head.setImei(PhoneUtil.getIdentifier());

		head.setSalt(TransUtil.GetRan(8));
		head.setTime(TimeUtil.getCurrentWholeDateEx());
		head.setVersion(PhoneUtil.getVersionName());
		content.setUserid(ContextUtil.getInstance().getUserId_2());
		content.setMoney(money);
		content.setSeq(seq);
		content.setRandom(random);
		content.setTermid(termid);
		content.setTermseq(termseq);
		content.setTradetime(tradetime);
		content.setMac1(mac1);
		content.setImei(PhoneUtil.getIdentifier());
		// The info held in ContextUtil is sent once and cleared on the next line. A second call
		// without a new setInfo sends "" instead.
		content.setInfo(ContextUtil.getInstance().getInfo());
		content.setTradetype(tradetype);
		ContextUtil.getInstance().setInfo("");
		req.setHead(head);
		JsonUtil<Content> jsonUtil = new JsonUtil<Content>();
		String stri = jsonUtil.toString(content);

		Log.i("stri", stri);
		WalletAlg walletAlg = new WalletAlg();
		String data = walletAlg.EnData(new ProtectKeyEntity(1, head.getSalt(), head.getHandshake(), head.getImei()),
				SessionKeyEnum.SESSION_DATA_KEY_E, stri);
		Log.i("strrr", "1111" + data);
		if(TextUtils.isEmpty(data)){
			return "";
		}
		req.setData(data);
		JsonUtil<Req> jsonReq = new JsonUtil<Req>();
		String str = jsonReq.toString(req);
		Log.i("str", str);
		String req_data = HttpUtil.startRequest(Config.getInstance().getBaseUrl() + UrlUtil.oneUrl, str);
		
		if(TextUtils.isEmpty(req_data)){
			return "";
		}
		JsonUtil<Resp> jsonResp = new JsonUtil<Resp>();
		try {
			Resp resp = jsonResp.toObject(req_data, Resp.class);
			String restr = walletAlg.DeData(
					new ProtectKeyEntity(1, head.getSalt(), head.getHandshake(), head.getImei()),
					SessionKeyEnum.SESSION_DATA_KEY_E, resp.getData());
			if(TextUtils.isEmpty(restr)){
				return "";
			}
			JsonUtil<Content> jsonContent = new JsonUtil<Content>();
			Content resContent = jsonContent.toObject(restr, Content.class);
			if(resContent==null){
				return "";
			}
			ResourceMgr instance2 = ResourceMgr.getInstance();
			if (resContent.getStatus().equals("0")) {
				instance2.setStatus(0);
				// The two values are simply concatenated with no separator. For example, a TAC
				// "AABBCCDD" and a MAC2 "11223344" give "AABBCCDD11223344".
				return resContent.getTac() + resContent.getMac2();
			} else if (resContent.getStatus().equals("2") || resContent.getStatus().equals("3")) {
				instance2.setStatus(Integer.valueOf(resContent.getStatus()));
				Toast.makeText(ContextUtil.getContextObject(), "此卡片已挂失!", Toast.LENGTH_SHORT).show();
				return "";
			} else {
				return "";
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * POST基本请求
	 * @param requestParams
	 * @param cmd
	 * @param requestCallBack
	 */
	public static void doHceRequest(String requestParams, final String cmd,
			final RequestCallBack requestCallBack) {

		LogUtils.logi("OnLineService::doHceRequest", "cmd: " + cmd);
		LogUtils.logi("OnLineService::doHceRequest", "requestParams: " + requestParams);

		// The network check runs on the caller's thread. Only when it passes is a worker thread
		// started.
		if (!IsNetWork.isNetworkConnected(ContextUtil.getContext())) {
			requestCallBack.fail("没有网络连接！");
			return;
		}

		final String params = requestParams;
		// Each call starts its own thread with no pooling. success and fail therefore run off the
		// calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 请求的Header
				Header header = new Header(cmd);

				Req req = new Req();
				req.setHead(header);

				// Req.enData encrypts the params into the request body. A false return ends the
				// thread after one fail call.
				if (!req.enData(params)) {
					requestCallBack.fail("加密数据出错！");
					return;
				}

				LogUtils.logi("OnLineService::doHceRequest", "req: " + req);

				// send 请求服务器
				Resp resp = req.sendPost();
				if (resp == null) {
					requestCallBack.fail("请求数据失败！");
					return;
				}

				// Resp.deData both decrypts and parses. A null return covers either step failing.
				Content resultContent = resp.deData();
				if (resultContent == null) {
					requestCallBack.fail("请求数据解密解析失败！");
					return;
				}

				LogUtils.logi("OnLineService::doHceRequest", " result  Content data: " + resultContent);

				requestCallBack.success(resultContent);
			}
		}).start();
		// Returns at once, before the thread has finished, so callers must wait for the callback.
		return;

	}
	
	/**
	 * POST基本请求
	 * 
	 * @param requestParams
	 * @param cmd
	 * @param requestCallBack
	 */
	public static <T> T doHceRequest(String requestParams, final String cmd,Class<T>cls,
			final RequestCallBack requestCallBack) {

		LogUtils.logi("OnLineService::doHceRequest", "requestParams: " + requestParams);

		if (!IsNetWork.isNetworkConnected(ContextUtil.getContext())) {
			Toast.makeText(ContextUtil.getContext(), "没有网络连接,请检查您的网络！", Toast.LENGTH_SHORT).show();
			requestCallBack.fail("没有网络连接！");
			// Unlike the void overload, this one also shows a toast before reporting the failure
			// through the callback.
			return null;// 不能请求网络
		}
		final String params = requestParams;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 请求的Header
				Header header = new Header(cmd);

				Req req = new Req();
				req.setHead(header);

				if (!req.enData(params)) {
					requestCallBack.fail("加密数据出错！");
					return;
				}

				LogUtils.logi("OnLineService::doHceRequest", "req: " + req);

				// send 请求服务器
				Resp resp = req.sendPost();
				if (resp == null) {
					requestCallBack.fail("请求数据失败！");
					return;
				}
				
				
				// The decrypted JSON is mapped to cls rather than Content. The typed object
				// reaches the caller only through success as an Object.
				Object obj = resp.deData(cls);
				if (obj == null) {
					requestCallBack.fail("请求数据解密解析失败！");
					return;
				}

				LogUtils.logi("OnLineService::doHceRequest", " result  Content data: " + obj.toString());

				requestCallBack.success(obj);
			}
		}).start();
		// Always returns null, even when the request succeeds. The T result is available only
		// through the callback.
		return null;
	}

	/**
	 * Posts the caller's entity as JSON to any api with no encryption or network check. Each
	 * callback is skipped when requestCallBack is null.
	 */
	public static void getBannerAd(Context context, String api, HttpEntity entity, final RequestCallBack requestCallBack) {

		HttpAsyncUtils.postJson(context, api, entity, "application/json", new TextHttpResponseHandler() {

			@Override
			public void onSuccess(int i, cz.msebera.android.httpclient.Header[] headers, String s) {
				if (requestCallBack != null) {
					requestCallBack.success(s);
				}
			}

			@Override
			public void onFailure(int i, cz.msebera.android.httpclient.Header[] headers, String s, Throwable throwable) {
				if (requestCallBack != null) {
					requestCallBack.fail(s);
				}
			}
		});
	}

	public static void getActive(String requestStr, final RequestCallBack requestCallBack) {
		LogUtils.logi("OnLineService::getActive", "requestStr: " + requestStr);

		HttpEntity entity = null;
		try {
			// The body is enciphered by ProtoUtil before any network check. A failure here is
			// reported even when offline.
			String str = ProtoUtil.setCipher(requestStr);
			StringEntity stringEntity = new StringEntity(str);
			entity = stringEntity;
		} catch (Exception e) {
			requestCallBack.fail("初始化请求数据出错！");
			return;
		}
		if (!IsNetWork.isNetworkConnected(ContextUtil.getContext())) {
			Toast.makeText(ContextUtil.getContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
			requestCallBack.fail("没有网络连接！");
			return;
		}
		// Unlike doHceRequest, this goes through HttpAsyncUtils with a fixed endpoint rather than
		// Config's base URL.
		HttpAsyncUtils.postJson(ContextUtil.getContext(),
				"http://pay.example:65090/payservice/business/BC/account/getdiscountForPay.do", entity,
				"application/json", new TextHttpResponseHandler() {
					@Override

					public void onSuccess(int statusCode, cz.msebera.android.httpclient.Header[] headers, String resultJson) {
						try {

							String jsonStr = ProtoUtil.getDecipher(resultJson);

							LogUtils.logi("OnLineService::getActive", jsonStr);

							// Deciphering or mapping to ActiveReturn can throw inside onSuccess.
							// Such an error is caught and reported through fail, not as an HTTP
							// failure.
							ActiveReturn activeContent = TransUtil.transToBean(jsonStr, ActiveReturn.class);

							LogUtils.logi("HceBusCardHttp::onSuccess", "activeContent: " + activeContent);
							requestCallBack.success(activeContent);
						} catch (Exception e) {
							e.printStackTrace();
							LogUtils.loge("HceBusCardHttp::onSuccess", "activeContent解析失败 " + e.getMessage());
							requestCallBack.fail("activeContent解析失败");
						}
					}

					@Override
					public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers, String resultJson, Throwable throwable) {
						LogUtils.loge("HceBusCardHttp::onFailure", "活动请求失败");
						// The raw response body is appended to the failure message, which gives
						// "活动请求失败null" when the body is null.
						requestCallBack.fail("活动请求失败" + resultJson);
					}
				});
	}

	/**
	 * Blocks the calling thread until the request thread ends, then returns the balance as 8 hex
	 * digits.
	 */
	public static String getOnLineAmount() {

		 // A one-element array lets the inner Runnable write a result the outer method can read
		 // after join. It keeps "00000000" on any failure.
		 final String[] money = {"00000000"};

		final Content content = new Content();
		content.setUserid(ContextUtil.getInstance().getUserId_2());

		final String requestStr = TransUtil.transToJsonStr(content);

		LogUtils.logi("ApplicationActivity::getOnLineAmount", "requestStr: " + requestStr);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {

				// 请求的Header
				Header h = new Header("00030008");

				Req r = new Req();
				r.setHead(h);

				if (!r.enData(requestStr)) {
					return;
				}

				LogUtils.logi("OnLineService::doHceRequest", "req: " + r);

				// send 请求服务器
				Resp res = r.sendPost();
				if (res == null) {
					return;
				}

				Content resultContent = res.deData();
				if (resultContent == null) {
					return;
				}

				LogUtils.logi("ApplicationActivity::getOnLineAmount", "getOnLineAmount: " + resultContent.toString());

				String statusStr = resultContent.getStatus();
				ResourceMgr instance = ResourceMgr.getInstance();

				// The money is taken only when the status is "0" and money is non-empty. Any other
				// case leaves the default in place.
				if (statusStr.equals("0")) {
					if (TextUtils.isEmpty(resultContent.getMoney())) {
						return;
					}
					money[0] = resultContent.getMoney();
				}

			}
		});

		thread.start();
		try {
			// Waits for the worker thread, so money[0] is read only after the thread has written
			// it. If interrupted, the default or partial value is used.
			thread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// money is parsed as a decimal int and printed as 8 uppercase hex digits. For example,
		// "100" gives 100, which becomes "00000064", and the default "00000000" stays "00000000".
		// A value that does not parse as an int throws NumberFormatException.
		return String.format("%08X", Integer.valueOf(Integer.parseInt(money[0])));

	}


	public static void main(String[] someArgs) {
		// The formatted string is discarded, so only the parse below reaches the output.
		String.format("%08X",Integer.valueOf(11));
		// "00000000" parses to 0, so this prints "format result: 0".
		int p = Integer.parseInt("00000000");
		System.out.println("format result: " + p);

	}
}

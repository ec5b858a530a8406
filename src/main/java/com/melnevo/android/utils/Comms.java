/*
 * Holds the SDK's shared settings and endpoint strings as static fields, plus helpers for wrapping
 * requests and checking replies. The endpoint strings are built from a host and a few base
 * prefixes when the class loads, and setUrl rebuilds them all from YM_URL after the host changes.
 * Outgoing payloads go through encryption or encryptionPhone, which put the ciphertext, two random
 * divisors and a MAC into one JSON object. Replies go through decryption, which checks that MAC
 * before it decrypts. checkData, httpDada and dataVerification first turn transport error
 * sentinels into toasts and fixed strings, then validate and decrypt the reply. Every log line in
 * these methods depends on the static flag.
 */
package com.melnevo.android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.TransUtil;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工厂类，主要保存URL，加解密函数，相关资源的函数等
 */
public class Comms
{
	/**
	 * Screen density last read by px2dip; it stays 0 until px2dip has run at least once.
	 */
	public static float phoneScale;

	public static int viewHith=50;
	public static String titleTextcolor="#000000";
    public static String lineColor="#ececec";
    public static String white="#ffffff";
    public static String itemTextcolor="#777676";
	
    //是否使用新的收银台全卡展示页
    public  static boolean isShowAllCard =false;
	
	//主机地址
	public static String MSQB_URL="https://ali.payhost.example:65125/gzt_wallet_h5/static/consumption.html";
	public static String MELNEVO_VERSION="_1_20200421";//GZTPAY SDK 版本
	public static String YM_URL="www.payhost.example";//域名
	public static String ZJ_ALL_CARD="http://203.0.113.10:30012/bdt/account/bindCard/bankListsZJ.html?platform=android";//自己入驻的全卡展示页
	public static String ZL_ALL_CARD="http://203.0.113.10:30012/bdt/account/bindCard/bankListsZL.html?platform=android";

	public static boolean isUseYhj=true;//是否开启优惠券
	public static String organCode="YOUR_ORGAN_CODE"; // 银联商户分配代码
	public static String MSPAY_CODE="YOUR_MERCHANT_CODE";//商户代码

	//支付相关
	public static String URL="https://"+YM_URL+":65092/sdkservice/";
	// sdk
	public static String mospUrl = "http://" + YM_URL + ":65090/prinenoForGzt/business/mosp";

	/**
	 * ConfigureUrl.setConfigureUrl also sets this; when it is false, printLogInfo, printLogDebug
	 * and the plaintext print in decryption produce no output.
	 */
	public static boolean flag = false;// 公共标志位，判断是否开启debug打印模式

	public static String REFUND_URL="http://"+YM_URL+":65091/FrontService/";
	public static String coupURl="http://"+YM_URL+":65023/jinzhuNotify/";
	public static String budgetOder=  "https://"+YM_URL+":65045/order/addOrder"; //预算添加支付接口
	public static String NEW_WX_PUSH="https://"+YM_URL+":65093/wx/wxNoify";
	public static String NEW_YZF_PUSH = "http://"+YM_URL+":65094/bestpay/notice";
	public static String NEW_ZFP_PUSH ="http://"+YM_URL+":65073/ali/aliNoify";
//	新广银通收银台
	public static String noteUrl ="http://"+YM_URL+":17683/";
	public static String PlaceAnOrder =  "https://"+YM_URL+":65127/order/unifiedorder";
	public static String jdpayUrl =  "https://"+YM_URL+":65131/jingdong/unifiedorder";
//	中行B2c所有请求基础地址
	public static String ZH_BASE = "https://"+YM_URL+":65106/";
	public static String ZH_JGY = "https://front.payhost.example/gztCMBBankRelease/html/bankOfChinaReturnUrl.html?orderNo=";
	public static String ZH_PAY_URL = ZH_BASE+"accountBocAPI/boc/b2cOrder";//中行B2C支付请求
	public static String ZH_SELECT_URL = ZH_BASE+"accountBocAPI/boc/queryOrderStatus";//中行B2C查询请求
	/**
	 * Static fields are initialised in the order they are written, so each base (URL, mospUrl,
	 * REFUND_URL, coupURl, ZH_BASE) must stay above the fields built from it. Those derived
	 * strings keep the base's value from class load and do not follow later changes to it until
	 * setUrl runs.
	 */
	public static String bankList = URL + "WebService/queryBankCard";
	public static String sendMsg = URL + "WebService/openQuickPayFirst";
	public static String selectbank = URL + "prineno/trans4ZJZF/trans4ZJZF/validateBankCard.do";
	public static String validation = URL + "WebService/openQuickPaySecond";
	public static String sendMsgPay = URL + "WebService/sendMsgForPay";
	public static String surePay = URL + "WebService/validateMsgForPay";
	public static String scorePay = URL + "PointService/pointPay";
	public static String trading = URL + "WebService/sdkinterface";//银联的
	public static String chongz = URL + "WebService/sdkinterface";//银联的
	public static String yunkaPay =URL +"PointService/gyCloudBusPay";//广银云卡支付

	public static String unBindBankCard = URL + "WebService/unBindBankCard";
	public static String exceptionUrl = mospUrl + "/tradeRecord/queryTradeRecordForApp.do";
	public static String getPayType = mospUrl + "/seller/queryPaymentMethodByNum.do";
	public static String zhongjExUrl = URL + "WebService/queryStatus";
	public static String MERCHANTS_INFO = mospUrl + "/seller/viewSeller.do";

	public static String GYB_SELECT_LIST = URL + "UnionPayService/queryBankCard";
	public static String GYB_BOUND_CARD = URL + "UnionPayService/boundUnionpayCard";
	public static String GYB_CLEAN_CARD = URL + "UnionPayService/unbindCard";
	public static String GYB_PAY = URL + "UnionPayService/fastPayment";

	public static String ZL_SELECT_LIST = URL + "zlpayController/queryBankCard";
	public static String ZL_BOUND_SMS = URL + "zlpayController/unzlSMSOpenCard";
	public static String ZL_BOUND_CARD = URL + "zlpayController/unzlOpenAccount";
	public static String ZL_CLEAN_CARD = URL + "zlpayController/unzlUnbundling";
	public static String ZL_PAY_SEND = URL + "zlpayController/unzlMSMPay";
	public static String ZL_PAY = URL + "zlpayController/unzlPay";
	public static String ZL_SELECT_CARD = URL + "zlpayController/validateBankCard";
	public static String BEST_PAY = URL + "bestpayController/bestPay";
	public static String refundForPay= REFUND_URL+"WebService/refundForPay";
	public static String appRefund= REFUND_URL+"Weixinpay/appRefund";
	public static String togetherrefcund = REFUND_URL+"together/refcund";



	/**
	 * The coupon query, use and refund addresses all build on coupURl.
	 */
	public static String yhjUrl= coupURl+"acceptNotify/queryCouponsForUse";
	public static String useYhjUrl= coupURl+"acceptNotify/useCoupon";
	public static String refundYhjUrl= coupURl+"acceptNotify/refundCoupon";
	/**
	 * Rebuilds every endpoint from the current YM_URL, so it must be called after YM_URL changes.
	 * It does not touch ZJ_ALL_CARD, ZL_ALL_CARD, organCode, MSPAY_CODE or the switches.
	 */
	public static void setUrl(){
		URL="https://"+YM_URL+":65092/sdkservice/";

		// sdk
		mospUrl = "http://" + YM_URL + ":65090/prinenoForGzt/business/mosp";


		// Each base is reassigned before the lines that join onto it; a derived line placed above
		// its base would pick up the old base.
		REFUND_URL="http://"+YM_URL+":65091/FrontService/";
		coupURl="http://"+YM_URL+":65023/jinzhuNotify/";
		budgetOder=  "https://"+YM_URL+":65045/order/addOrder"; //预算添加支付接口
		NEW_WX_PUSH="https://"+YM_URL+":65093/wx/wxNoify";
		NEW_YZF_PUSH = "http://"+YM_URL+":65094/bestpay/notice";
		NEW_ZFP_PUSH ="http://"+YM_URL+":65073/ali/aliNoify";
//	新广银通收银台
		noteUrl ="http://"+YM_URL+":17683/";
		PlaceAnOrder =  "https://"+YM_URL+":65127/order/unifiedorder";
		jdpayUrl =  "https://"+YM_URL+":65131/jingdong/unifiedorder";
		// ZH_BASE and ZH_JGY are both rebuilt from YM_URL here, so after setUrl they differ from
		// their values at class load.
		ZH_BASE = "https://"+YM_URL+":65180/";
		ZH_JGY = "https://"+YM_URL+":65029/gztCMBBankRelease/html/bankOfChinaReturnUrl.html?orderNo=";
		bankList = URL + "WebService/queryBankCard";
		sendMsg = URL + "WebService/openQuickPayFirst";
		selectbank = URL + "prineno/trans4ZJZF/trans4ZJZF/validateBankCard.do";
		validation = URL + "WebService/openQuickPaySecond";
		sendMsgPay = URL + "WebService/sendMsgForPay";
		surePay = URL + "WebService/validateMsgForPay";
		scorePay = URL + "PointService/pointPay";
		trading = URL + "WebService/sdkinterface";//银联的
		chongz = URL + "WebService/sdkinterface";//银联的
		yunkaPay =URL +"PointService/gyCloudBusPay";//广银云卡支付

		unBindBankCard = URL + "WebService/unBindBankCard";
		exceptionUrl = mospUrl + "/tradeRecord/queryTradeRecordForApp.do";
		getPayType = mospUrl + "/seller/queryPaymentMethodByNum.do";
		zhongjExUrl = URL + "WebService/queryStatus";
		MERCHANTS_INFO = mospUrl + "/seller/viewSeller.do";

		GYB_SELECT_LIST = URL + "UnionPayService/queryBankCard";
		GYB_BOUND_CARD = URL + "UnionPayService/boundUnionpayCard";
		GYB_CLEAN_CARD = URL + "UnionPayService/unbindCard";
		GYB_PAY = URL + "UnionPayService/fastPayment";

		ZL_SELECT_LIST = URL + "zlpayController/queryBankCard";
		ZL_BOUND_SMS = URL + "zlpayController/unzlSMSOpenCard";
		ZL_BOUND_CARD = URL + "zlpayController/unzlOpenAccount";
		ZL_CLEAN_CARD = URL + "zlpayController/unzlUnbundling";
		ZL_PAY_SEND = URL + "zlpayController/unzlMSMPay";
		ZL_PAY = URL + "zlpayController/unzlPay";
		ZL_SELECT_CARD = URL + "zlpayController/validateBankCard";
		BEST_PAY = URL + "bestpayController/bestPay";
		refundForPay= REFUND_URL+"WebService/refundForPay";
		appRefund= REFUND_URL+"Weixinpay/appRefund";
		togetherrefcund = REFUND_URL+"together/refcund";
		yhjUrl= coupURl+"acceptNotify/queryCouponsForUse";
		useYhjUrl= coupURl+"acceptNotify/useCoupon";
		refundYhjUrl= coupURl+"acceptNotify/refundCoupon";


		// MSQB_URL is rebuilt with no explicit port. ZH_PAY_URL and ZH_SELECT_URL come last
		// because they read the new ZH_BASE assigned above.
		MSQB_URL="https://"+YM_URL+"/gzt_wallet_h5/static/consumption.html";
		ZH_PAY_URL = ZH_BASE+"accountBocAPI/boc/b2cOrder";//中行B2C支付请求
		ZH_SELECT_URL = ZH_BASE+"accountBocAPI/boc/queryOrderStatus";//中行B2C查询请求
	}

	public static boolean isNumeric(String str)
	{
		if (str == null)
			return false;
		// The star also allows zero digits, so an empty string returns true. Any other string
		// passes only if it is made entirely of ASCII digits: "0042" gives true and "4.2" gives
		// false.
		Pattern pattern = Pattern.compile("[0-9]*");
		java.util.regex.Matcher isNum = pattern.matcher(str);
		if (!isNum.matches())
		{
			return false;
		}
		return true;
	}

	/**
	 * Instance method, so a Comms object is needed to call it. It gathers every installed package
	 * name into a list and checks for an exact match; a null package list gives false.
	 */
	public boolean isAvilible(Context context, String packageName)
	{
		// 获取packagemanager
		final PackageManager packageManager = context.getPackageManager();
		// 获取所有已安装程序的包信息
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		// 用于存储所有已安装程序的包名
		List<String> pName = new ArrayList<String>();
		// 从pinfo中将包名字逐一取出，压入pName list中
		if (pinfo != null)
		{
			for (int i = 0; i < pinfo.size(); i++)
			{
				String pn = pinfo.get(i).packageName;
				pName.add(pn);
			}
		}
		// 判断pName中是否有目标程序的包名，有TRUE，没有FALSE
		return pName.contains(packageName);
	}

	/**
	 * Multiplies pxValue by the screen density and adds 0.5 before the int cast, which rounds
	 * non-negative results to the nearest integer. For example, 10.3 at density 2.0 gives 21.1 and
	 * then 21. As a side effect it also stores the density in phoneScale.
	 */
	public static int px2dip(Context context, float pxValue)
	{
		phoneScale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue * phoneScale + 0.5f);
	}

	// 判断来源是否空
	public static boolean IsNull(String str)
	{
		// Counts as empty: null, the literal text "null", and any string that is blank after
		// trimming, such as "   ".
		if (str == null || str.equals("null") || str.equals("") || str.trim().length() <= 0)
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
	 * state. A null context, a missing service or an empty list all give false.
	 */
	public static boolean isNetworkAvailable(Context ctx)
	{
		if (ctx == null)
		{
			return false;
		}
		else
		{
			ConnectivityManager cm = (ConnectivityManager) ctx.getApplicationContext()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm == null)
			{
				return false;
			}
			else
			{
				// 获取NetworkInfo对象
				NetworkInfo[] networkInfo = cm.getAllNetworkInfo();
				if (networkInfo != null && networkInfo.length > 0)
				{
					for (int i = 0; i < networkInfo.length; i++)
					{
						// 判断当前网络状态是否为连接状态
						if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED)
						{
							return true;
						}
					}
				}
				return false;
			}
		}
	}

	/**
	 * 生成随机字节并转为十六进制字符串
	 * 
	 * @param numb 随机字节数
	 * @return
	 */
	public static String GetRan(int numb)
	{
		// A negative numb throws NegativeArraySizeException here, and zero gives an empty array.
		// Each byte is drawn from 0 to 255 and cast, so values above 127 become negative bytes,
		// which makes no difference to the raw bits.
		byte[] data = new byte[numb];
		SecureRandom r = new SecureRandom();
		for (int i = 0; i < numb; i++)
		{
			data[i] = (byte) r.nextInt(256);
		}
		return TransUtil.Bytes2HexString(data);
	}
	
	/**
	 * 解密
	 * @param data 待解密数据：含deDivisor1、deDivisor2、mac、enData的JSON
	 * @return
	 * @throws JSONException
	 */
	public static String decryption(String data) throws JSONException
	{
		// All four fields are read with getString, so a missing deDivisor1, deDivisor2, enData or
		// mac throws JSONException instead of returning.
		printLogDebug("decryption ===== data---------- ! ",data);
		org.json.JSONObject jsonObj = new org.json.JSONObject(data);
		String deDivisor1 = jsonObj.getString("deDivisor1");
		printLogInfo("decryption ===== deDivisor1 :",deDivisor1);
		String deDivisor2 = jsonObj.getString("deDivisor2");
		printLogInfo("decryption ===== deDivisor2 :",deDivisor2);
		String enData = jsonObj.getString("enData");
		printLogInfo("decryption ===== enData :",enData);
		String mac = jsonObj.getString("mac");
		// The MAC covers deDivisor1, deDivisor2 and enData joined in that order, the same input
		// encryption signs. Changing the order on one side makes every check fail.
		boolean macCheck = CipherUtil.CheckMac(deDivisor1, deDivisor2, deDivisor1+deDivisor2+enData, "", mac);
		if (!macCheck)
		{
			printLogDebug("decryption ===== mac ver check error ! ",mac);
			// "mac_error" is a sentinel string that checkData tests for.
			return "mac_error";
		}
		String deData = CipherUtil.DeData(deDivisor1, deDivisor2, enData);
		String dataR = null;
		try
		{
			// The decrypted payload is Base64 text, and decoding it then reading the bytes as
			// UTF-8 gives the original string. If UTF-8 is reported as unsupported, dataR stays
			// null and the method returns null.
			dataR = new String(com.prineno.tsm.fw.common.util.Base64.decode(deData), "utf-8");
			printLogInfo("decryption =====解密后 deData :",dataR);
		}
		catch (UnsupportedEncodingException e)
		{
			printLogDebug("decryption ==== The error msg : ",e.getMessage());
		}
		// Prints the decrypted plaintext to standard output only while debugging is on.
		if (flag)
		{
			System.out.println("deData==="+dataR);
		}
		return dataR;
	}
	
	/**
	 * 加密+添加公共参数
	 * @param data 待加密数据
	 * @return
	 * @throws JSONException
	 */
	public static String encryption(String data) throws JSONException
	{
		org.json.JSONObject jsonObj = new org.json.JSONObject();
		// Two new random 8-byte divisors are made on every call, so encrypting the same data twice
		// gives different envelopes. The divisors are sent in clear next to the ciphertext so the
		// receiver can use them.
		String deDivisor1 = GetRan(8);
		printLogInfo("encryption ===== deDivisor1 :",deDivisor1);
		String deDivisor2 = GetRan(8);
		printLogInfo("encryption ===== deDivisor2 :",deDivisor2);
		String sEnData = CipherUtil.EnData(deDivisor1, deDivisor2, data);
		printLogInfo("encryption ===== sEnData :",sEnData);
		// The MAC input must be divisor1 + divisor2 + ciphertext, in the same order decryption
		// checks.
		String sMac = CipherUtil.CipherMac(deDivisor1, deDivisor2, deDivisor1+deDivisor2+sEnData, "");
		printLogInfo("encryption ===== Mac :",sMac);
		jsonObj.put("deDivisor1", deDivisor1);
		jsonObj.put("deDivisor2", deDivisor2);
		jsonObj.put("mac", sMac);
		jsonObj.put("enData", sEnData);
		return jsonObj.toString();
	}

	/**
	 * 加密+添加公共参数及商户手机号
	 *
	 * @param data 待加密数据
	 * @param phoneNum 商户手机号
	 * @return
	 * @throws JSONException
	 */
	public static String encryptionPhone(String data, String phoneNum) throws JSONException {
		org.json.JSONObject jsonObj = new org.json.JSONObject();
		String deDivisor1 = GetRan(8);
		printLogInfo("encryption ===== deDivisor1 :", deDivisor1);
		String deDivisor2 = GetRan(8);
		printLogInfo("encryption ===== deDivisor2 :", deDivisor2);
		String sEnData = CipherUtil.EnData(deDivisor1, deDivisor2, data);
		printLogInfo("encryption ===== sEnData :", sEnData);
		String sMac = CipherUtil.CipherMac(deDivisor1, deDivisor2, deDivisor1 + deDivisor2 + sEnData, "");
		printLogInfo("encryption ===== Mac :", sMac);
		jsonObj.put("deDivisor1", deDivisor1);
		jsonObj.put("deDivisor2", deDivisor2);
		jsonObj.put("mac", sMac);
		// sellerPhone is placed in clear, outside both the encrypted data and the MAC input.
		jsonObj.put("sellerPhone", phoneNum);
		jsonObj.put("enData", sEnData);
		printLogInfo("encryptionPhone ===== data :", jsonObj.toString());
		return jsonObj.toString();
	}
	
	/**
	 * 网络连接校验和json数据校验
	 * 
	 * @param str1 待校验的内容
	 * @param con  Context
	 * @return
	 */
	public static  String checkData(String str1, Context con)
	{
		// str1 must not be null, because equals is called on it directly. The five strings
		// compared here are transport sentinels. Only out_time is returned as itself, so callers
		// can handle a timeout apart from the other failures.
		if(str1.equals("error_connection"))
		{
			Toast.makeText(con, "连接服务器失败！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else if(str1.equals("connect_time"))
		{
			Toast.makeText(con, "连接超时！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else if(str1.equals("out_time"))
		{
			Toast.makeText(con, "服务器未响应！", Toast.LENGTH_SHORT).show();
			return "out_time";
		}
		else if(str1.equals("error_io"))
		{
			Toast.makeText(con, "请求连接失败！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else if(str1.equals("certificate_ex"))
		{
			Toast.makeText(con, "安全证书异常！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		
		String json = null;
		try
		{
			// Decrypts only to validate the reply. The plaintext is thrown away and "success" is
			// returned, so a caller that needs the data must decrypt again, as dataVerification
			// does. A null result or "mac_error" both lead to the data error toast.
			json = decryption(str1);
			if(json != null && json.length() > 0 && !json.equals("mac_error"))
			{
				return "success";
			}
			else
			{
				Toast.makeText(con, "数据异常！", Toast.LENGTH_SHORT).show();
				return "false";
			}
			
		}
		catch (JSONException e)
		{
			Toast.makeText(con, "数据解密异常！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
			return "false";
		}
	}
	
	/**
	 * 网络请求状态检查
	 * 
	 * @param json
	 * @param con
	 * @return
	 */
	public static String httpDada(String json, Context con) {
		// Uses the same sentinels as checkData, but does no decryption, and out_time maps to
		// "false" here. Any other input, including an encrypted reply, is returned unchanged for
		// the caller to process.
		printLogInfo("httpDada----------", json + "");

		if(json.equals("error_connection"))
		{
			Toast.makeText(con, "连接服务器失败！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else if(json.equals("connect_time"))
		{
			Toast.makeText(con, "连接超时！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else if(json.equals("out_time"))
		{
			Toast.makeText(con, "服务器未响应！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else if(json.equals("error_io"))
		{
			Toast.makeText(con, "获取数据出错！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else if(json.equals("certificate_ex"))
		{
			Toast.makeText(con, "安全证书异常！", Toast.LENGTH_SHORT).show();
			return "false";
		}
		else
			return json;

	}

	// 不需要Context，返回错误提示文字，正常时返回success
	public static String httpDada(String json) {
		// Maps each sentinel to its message and every other input to "success". The caller
		// compares the result with "success" and shows the text otherwise. A null json throws
		// NullPointerException.
		if(json.equals("error_connection"))
		{
			json = "连接服务器失败！";
		}
		else if(json.equals("connect_time"))
		{
			json ="连接超时！";
		}
		else if(json.equals("out_time"))
		{
			json ="服务器未响应！";
		}
		else if(json.equals("error_io"))
		{
			json ="获取数据出错！";
		}
		else if(json.equals("certificate_ex"))
		{
			json ="安全证书异常！";
		}
		else
			json ="success";

		return  json;

	}
	/**
	 * 拿到数据之后的数据校验
	 * 
	 * @param json
	 * @param con
	 * @return
	 */
	public static String dataVerification(String json, Context con)
	{
		// Returns the decrypted reply, or an empty string on every failure, after showing a toast
		// where one applies. The steps run in this order: blank check, digits-only check,
		// checkData (which decrypts once to verify), then a second decryption of the original json
		// to get the plaintext.
		String str = json;
		if (Comms.IsNull(str))
		{
			return "";
		}
		else
		{
			// A reply made only of digits is treated as a server error code and shown with the
			// message. Blank input has already returned above, so isNumeric's empty-string match
			// never applies here.
			if (isNumeric(str))
			{
				Toast.makeText(con, str + "服务器出错!", Toast.LENGTH_SHORT)
						.show();
				return "";
			}
		}
		str = Comms.checkData(str, con);
		printLogInfo("gztpay_activity==========获取支付验证码=====Comms.checkData:",str);
		if (str.equals("false"))
		{
			return "";
		}
		else if (str.equals("out_time"))
		{
			Toast.makeText(con, "网络连接超时", Toast.LENGTH_SHORT).show();
			return "";
		}
		else
		{
			try
			{
				// Decrypts json rather than str, because str now holds checkData's status word.
				str = Comms.decryption(json);
				if (str != null && str.length() > 0)
				{
					// A body that decrypts to the literal text null, in lower or upper case,
					// counts as empty.
					if (str.equals("null") || str.equals("NULL"))
					{
						Toast.makeText(con, "返回数据为空", Toast.LENGTH_SHORT)
								.show();
						return "";
					}
				}
				else
				{
					Toast.makeText(con, "数据解密出错!", Toast.LENGTH_SHORT).show();
					return "";
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				return "";
			}
		}
		return str;

	}

	/**
	 * Left-pads the decimal form of a with zeros to width b, e.g. setPrice(45, 5) gives "00045".
	 * If the number already has b or more characters, strCopy gets a zero or negative count and
	 * adds nothing, so the value is never cut. A negative a keeps its sign after the zeros:
	 * setPrice(-5, 4) gives "00-5".
	 */
	public static String setPrice(int a, int b)
	{
		String strA = a + "";
		return strCopy("0", b - strA.length()) + strA;
	}

	/**
	 * Repeats a exactly b times; a b of zero or less gives an empty string.
	 */
	public static String strCopy(String a, int b)
	{
		String str = "";
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < b; i++)
		{
			buff.append(a);
		}
		str = buff.toString();
		return str;
	}

	/**
	 * Both log helpers write only while flag is true, so the debug switch in ConfigureUrl controls
	 * all output from this class.
	 */
	public static void printLogInfo(String verify, String value)
	{
		if (flag)
		{
			Log.i(verify, value);
		}
	}

	public static void printLogDebug(String verify, String value)
	{
		if (flag)
		{
			Log.d(verify, value);
		}
	}

	/**
	 * Returns TelephonyManager.getDeviceId, which needs the READ_PHONE_STATE permission; Android
	 * throws SecurityException without it.
	 */
	public static String getIMEI(Context c)
	{
		TelephonyManager telephonyManager = (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}
	
	public static boolean isNumer(String str) {
		// The whole string must match: a run of digits, optionally one character, then another run
		// of digits, so at least two digits are needed. "12" and "1.5" return true, while "5" and
		// ".5" return false. A null argument throws NullPointerException from matcher.
		Pattern pattern = Pattern.compile("[0-9]+.?[0-9]+");
		java.util.regex.Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
	
	public static boolean isNumer1(String str) {
		// Matches exactly one character from 1 to 9: "7" gives true, while "0" and "10" give
		// false.
		Pattern pattern = Pattern.compile("[1-9]");
		java.util.regex.Matcher isNum = pattern.matcher(str);
		if (!isNum.matches()) {
			return false;
		}
		return true;
	}
}

/*
 * Static helpers for the client's encrypted message envelope, a hashed device fingerprint, the
 * external storage state, and counts and deletion of locally stored messages. getEncryption and
 * getDeciphering work as a pair: the first wraps a request into JSON TxnInfo holding two random
 * factors, the cipher text and a MAC, and the second unpacks that JSON, checks the MAC and
 * decrypts. The message helpers use the database manager held by the ContextUtil singleton and
 * return 0 when a query fails.
 */
package com.dalsanex.zunyi.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import com.prineno.common.CipherUtil;
import com.prineno.tsm.fw.common.util.TransUtil;
import com.prineno.tsm.fw.common.util.Base64;
import com.draledor.util.PhoneUtil;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.zunyi.bean.NotifiMsg;
import com.dalsanex.zunyi.bean.SuggestMsg;
import com.dalsanex.zunyi.bean.TxnInfo;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.xutils.ex.DbException;

public class DataUtils {

	/**
	 * 客户端加密数据
	 * @param requestData
	 * @return
	 */
	public static String getEncryption(String requestData){
		//生成随机因子
		String keyC = TransUtil.GetRan(8);
		// Both factors are new random values on every call, so the same request gives different
		// cipher text each time; the receiver reads the factors back from the envelope.
		String keyS = TransUtil.GetRan(8);
		//加密
		String enData = CipherUtil.EnData(keyC, keyS, Base64.encode(requestData.getBytes()));
		//计算mac
		String keyMac = keyC + keyS + enData ;
		// The MAC covers keyC + keyS + enData in that order; getDeciphering rebuilds the same
		// string, so the order on both sides must stay the same.
		String mac = CipherUtil.CipherMac(keyC, keyS, keyMac, "");
		//打包txnInfo
		TxnInfo txnInfo = new TxnInfo();
		txnInfo.setDeDivisor1(keyC);
		txnInfo.setDeDivisor2(keyS);
		txnInfo.setEnData(enData);
		txnInfo.setMac(mac);
		String 加密后的数据 = GsonTransUtils.transToJsonStr(txnInfo);
		return  加密后的数据;
	}
	/**
	 * 客户端解密数据
	 * @param appReturnData
	 * @return
	 */
	public static String getDeciphering(String appReturnData){
		// Stays empty unless the MAC matches and Base64 decoding succeeds, so any failure returns
		// an empty string instead of throwing.
		byte[] bs = new byte[0];
		//解包报文
		String deDivisor1,deDivisor2 ,mac ,enData;
		try {
			// A malformed body, or a NullPointerException from a null result, is a
			// RuntimeException and ends the method with an empty string.
			TxnInfo txnInfo =GsonTransUtils.transToBean(appReturnData, TxnInfo.class);
			deDivisor1 = txnInfo.getDeDivisor1();
			deDivisor2 = txnInfo.getDeDivisor2();
			mac = txnInfo.getMac();
			enData = txnInfo.getEnData();
		}catch (RuntimeException e){
			LogUtils.loge("DataUtils::getDeciphering","请求到的数据出现错误了");
			return "";
		}
		// Same concatenation order as in getEncryption, so a genuine envelope passes the check.
		String checkMacPara = deDivisor1+deDivisor2+enData;
		if(CipherUtil.CheckMac(deDivisor1, deDivisor2, checkMacPara, "", mac)){
			//解密
			String deData = CipherUtil.DeData(deDivisor1, deDivisor2, enData);
			try {
				bs = Base64.decode(deData);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				LogUtils.loge("DataUtils::getDeciphering","解密数据出现错误了");
			} 
		}
		Log.i("getDeciphering：", "解密后的数据"+bs.toString());
		// The no-charset String constructor uses the platform default charset, which is UTF-8 on
		// Android.
		return new String(bs);
	}
	/**
	 * 根据设备相关信息生成设备唯一标识符deviceId
	 * @param context
	 * @return
	 */
	public static String createFingerprint(Context context) {
		String fingerprint;
		long beginTime = System.currentTimeMillis();
		String imei = PhoneUtil.getIdentifier();
		Log.i("DateUtils", "imei="+imei);
		String buildInfo = Build.ID + Build.DISPLAY + Build.PRODUCT + Build.DEVICE + Build.BOARD + Build.MANUFACTURER
				+ Build.BRAND + Build.MODEL + Build.BOOTLOADER + Build.HARDWARE + Build.TYPE + Build.TAGS
				+ Build.FINGERPRINT + Build.HOST + Build.USER;
		Log.i("DateUtils", "hardward info="+buildInfo);
		String androidId = Settings.Secure
				.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		Log.i("DateUtils", "android_id="+androidId);
		// Identifier, build fields and ANDROID_ID are joined in that order; a null part becomes
		// the text "null" through string concatenation.
		String deviceId = imei + buildInfo + androidId;
		Log.i("DateUtils", "deviceId="+deviceId);
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		md.update(deviceId.getBytes(),0,deviceId.length());
		byte[] digest = md.digest();
		String str = new String();
		for(int i=0; i<digest.length; i++){
			// Each byte is masked to 0–255 and padded to two hex digits; for example 0x0A gives v
			// = 10 and is written "0a". The 16-byte MD5 digest therefore becomes 32 characters,
			// upper-cased below.
			int v = (digest[i] & 0xff);
			if(v<=15){
				str = str + "0";
			}
			str = str + Integer.toHexString(v);
		}
		fingerprint = str.toUpperCase();
		Log.d("DateUtils", "生成的设备指纹："+fingerprint);
		long endTime = System.currentTimeMillis();
		// Elapsed milliseconds for building the fingerprint, written to the log only.
		long comTime = (endTime - beginTime);
		Log.e("DateUtils", "生成DeviceId 耗时："+comTime);
		return fingerprint;
	}

	
	/**判断sd卡是否在手机中在
	 * @return
	 */
	public static boolean isSDCard(){
		// Only the fully mounted state counts; a read-only mount or missing media returns false.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}else{
			return false;
		}
	}
	/**
	 * 返回用户的消息通知条数
	 * @return
	 */
	public static int getMsgNumber(){
		// Counts the current user's NotifiMsg rows that are not yet read; any query exception is
		// swallowed and the result is 0.
		String userId = ContextUtil.getInstance().getUserId_2();
		int number = 0;
		try {
			//查询服务消息列表
			List<NotifiMsg> msg = ContextUtil.getInstance().dbManager.selector(NotifiMsg.class)
					.where("userId", "=", userId)
					.and("isRead", "=", false)//未查看的消息条数
					.findAll();
			// A null or empty result leaves number at 0.
			if (msg != null) {
				if (msg.size() > 0){
					number = msg.size();
				}
			}
		} catch (Exception e) {}
		LogUtils.logi("DataUtils::getMsgNumber","number: "+number);
		return number;
	}
	/**
	 * 返回意见反馈条数
	 * @return
	 */
	public static int getSuggestMsgNumber(){
		ContextUtil.getInstance().getUserId_2();
		int number = 0;
		try {
			// Counts every SuggestMsg row in the table, with no filter on the user.
			List<SuggestMsg> msg = ContextUtil.getInstance().dbManager.findAll(SuggestMsg.class);
			if (msg != null) {
				if (msg.size() > 0){
					number = msg.size();
				}
			}
		} catch (Exception e) {}
		LogUtils.logi("DataUtils::getSuggestMsgNumber","number: "+number);
		return number;
	}
	/**
	 * 删除消息
	 * @param object
	 */
	public static void deletMsg(Class<?> object){
		try {
			// Deletes every row of the given entity class; a DbException is printed and otherwise
			// ignored.
			ContextUtil.getInstance().dbManager.delete(object);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}

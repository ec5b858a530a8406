/*
 * Builds short MAC strings and MD5 hex digests for cloud-card data. getMac runs MD5Util's
 * lowercase hex digest through DesUtil and keeps only its ends, and validateMac recomputes that
 * value and compares it. enHceCardData joins its arguments with "$" and hashes them with the local
 * MD5.
 */
package com.draledor.util;

import com.prineno.tsm.fw.common.script.DES_TYPE;
import com.prineno.tsm.fw.common.script.DesUtil;
import com.prineno.tsm.fw.common.script.PADDING;

import java.security.MessageDigest;

/**
 * 数据工具类
 * 
 *
 */
public class DataUtil {
	/**
	 * <p>
	 * Method: <b>getMac</b>
	 * </p>
	 * @explain  计算MAC
	 * @param Mac
	 * @return String
	 */
	public static String getMac(String Mac){
		String macMd5 =MD5Util.MD5Encode(Mac);
		// 取MD5结果的前16位和后16位拼接后做DES运算
		DesUtil des = new DesUtil();
		// For a 32-character digest, the first 16 and last 16 characters together make up the
		// whole digest, so the DES input is the full hex string.
		String mintStr = macMd5.substring(0, 16);
		String macStr = macMd5.substring(macMd5.length()-16, macMd5.length());
		String betgetHex = des.DesEnData(mintStr+macStr, "0000000000000000", DES_TYPE.DES2_CBC, PADDING.NOPADDING, "");
		// Takes the first 6 and last 6 characters of the encrypted hex, which gives a 12-character
		// MAC.
		return betgetHex.substring(0, 6) + betgetHex.substring(betgetHex.length()-6, betgetHex.length());
	}
	
	public static boolean validateMac(String Mac,String betgetHex){
		 if(getMac(Mac).equals(betgetHex)){
			 return true;
		 }else{
			 return false;
		 }
	}
	
	/**
	 * 加密云卡数据模块
	 * @param args
	 * @return
	 */
	public static String enHceCardData(String... args) {
		StringBuffer strBuffer = new StringBuffer();
		for (int i = 0; i < args.length; i++) {
			// A separator goes in only once the buffer holds text, so ("a","b") gives "a$b". An
			// empty first argument adds no separator, so ("","b") gives "b".
			if (strBuffer.length() > 0) {
				strBuffer.append("$" + args[i]);
			} else {
				strBuffer.append(args[i]);
			}
		}
		return MD5(strBuffer.toString()).toLowerCase();// 转为小写
	}

	/**
	 *  @explain 加密云卡数据模块
	 * @param strSrc
	 * @return
	 */
	public  final static String MD5(String strSrc)
	{	
		char hexDigits[] = {'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'};
		try {
			byte[] strTemp = strSrc.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended to int before the shift, and the mask keeps only the
				// high nibble. For 0xAB that is 0xA, giving "a" then "b".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str).toUpperCase();    //返回转为大写
		} catch (Exception e) {
			return null;
		}
	}

	public static void main(String[] args) {
		String result=enHceCardData("13900000000","D76173C744CA29058657A6DE945F3B0F");
		System.out.println("result:"+result);
	}
}

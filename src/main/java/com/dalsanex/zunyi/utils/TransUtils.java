/*
 * String helpers for payment screens: money is formatted into 12-digit cent strings or whole-cent
 * values, and commas are stripped from amounts. Card numbers are cut at the first 'F' and can be
 * masked, objects are converted to and from JSON with Gson, and two numeric strings can be added.
 * toMoney relies on transMoney to drop thousands separators before parsing, and both card helpers
 * share the same 'F' truncation step.
 */
package com.dalsanex.zunyi.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

import com.google.gson.Gson;
import com.dalsanex.tsm.util.StringUtils;

public class TransUtils {

	/**
	 * 用途：把金额的小数点的三种转换成一种
	 * 传入方式：String money 金额（包含小数的样式）
	 * 
	 * @return String str 转换后的金额
	 */
	public static String transAmount(String money) {
		// Produces a 12-digit cent string: "12.5" becomes "12.50", then "1250", then
		// "000000001250", and "12" becomes "1200", then "000000001200".
		String str = money;
		int index = str.length();
		boolean flag = false;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '.'
					&& (str.length() - i - 1 == 2 || str.length() - i - 1 == 1 || str
							.length() - i - 1 == 0)) {
				flag = true;
				break;
			}
		}
		// A point counts only if it is followed by zero, one or two digits, and missing digits are
		// padded with "0" so that exactly two remain; for example "12." becomes "12.00".
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) == '.') {
				if (str.length() - i - 1 == 2) {
					index = i;
					break;
				} else if (str.length() - i - 1 == 1) {
					str = str + "0";
					index = i;
					break;
				} else if (str.length() - i - 1 == 0) {
					str = str + "00";
					index = i;
					break;
				}
			}
		}

		// index keeps its start value, the original length, only when no qualifying point was
		// found, because str is not padded in that case.
		if (index == str.length()) { // 不带小数点
			str = str + "00";
			// 补足前面的0
			while (str.length() < 12) {
				str = "0" + str;
			}
		} else { // 带小数点
			// Removing the point leaves the cents as the last two digits.
			str = str.substring(0, index) + str.substring(index + 1, str.length());
			// An input that is already 12 characters or longer is neither padded nor cut.
			while (str.length() < 12) {
				str = "0" + str;
			}
		}
		return str;
	}
	
	
	/**
	 * 将double型数据变为int型
	 * @param price
	 * @return
	 */
	public static String toMoney(String price){
		// Commas are removed first because BigDecimal cannot parse "1,234.50"; that input gives
		// "123450".
		String strPrice = transMoney(price);
		// Scales exactly to cents, for example "19.99" gives "1999"; any fraction of a cent is
		// cut rather than rounded.
		BigDecimal d = new BigDecimal(strPrice.trim()).movePointRight(2);
		String dPrice = d.toBigInteger().toString();
		int i = dPrice.indexOf(".");
		String str = "";
		if (-1 != i) {
			str = StringUtils.subString(dPrice, 0, i);
		} else {
			str = dPrice;
		}
		
		
		return str;
	}
	
	/**
	 * 去掉转账时金额的逗号
	 * @param text
	 * @return
	 */
	public static String transMoney(String text){
		String str = text;
		// "1,234.50" splits into "1" and "234.50" and is rejoined as "1234.50"; text without
		// commas is returned unchanged, and null text throws NullPointerException here.
		if (str.contains(",")) {
			String[] split = str.split(",");
			str = "";
			for (int i = 0; i < split.length; i++) {
				str += split[i];
			}
		}
		return str;
	}
	
	
	/** 
	 * 卡号格式化：保留前四位和后四位，中间用8个*代替
	 */     
	public static String cardPanFormat(String cardNo){       
		 String newCardNo = "";  
		 if(TextUtils.isEmpty(cardNo)){
			 return "";
		 }
		 LogUtils.logi("StringUtils::cardPanFormat", "length" + cardNo.length() +"     " + cardNo);      
		 // Everything from the first 'F' on is dropped, so "6222021234567890FFF" becomes
		 // "6222021234567890" and then "6222********7890"; the mask is always eight stars,
		 // whatever the length of the middle part.
		 int index = cardNo.indexOf("F");
		 if (cardNo.contains("F")) {
			cardNo = StringUtils.subString(cardNo, 0, index);
		}
		 int length = cardNo.length();        
		 String before = StringUtils.subString(cardNo, 0, 4);
		 String after = StringUtils.subString(cardNo, length - 4, length);         
		 String centerStr = genStr(8, "*");         
		 newCardNo = before + centerStr + after;
		 return newCardNo;   
	 }
	 
	/** 功能描述-生成串 */
	public static String genStr(int count, String str) {
		// A count of zero or less gives an empty string.
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < count; i++) {
			buffer.append(str);
		}
		return buffer.toString();
	}
	
	
	 
	 
	/** 
	 * 截取掉f的银行卡号    
	 */     
	public static String subCard(String cardNo){       
		 if(TextUtils.isEmpty(cardNo)){
			 return "";
		 }
		 LogUtils.logi("StringUtils::cardPanFormat", "length" + cardNo.length() +"     " + cardNo);      
		 // Same 'F' truncation as cardPanFormat, without the masking; null or empty input returns
		 // "".
		 int index = cardNo.indexOf("F");
		 if (cardNo.contains("F")) {
			cardNo = StringUtils.subString(cardNo, 0, index);
		}
		return cardNo;   
	 }
	
	
	public static String transToJsonStr(Object bean){
		Gson gson = new Gson();
		return gson.toJson(bean);
	}
	
	public static <T> T transToBean(String jsonStr,Class<T> clazz){
		// Any Gson exception, such as malformed JSON or a type mismatch, is swallowed and gives
		// null, so callers must check the result for null.
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(jsonStr, clazz);
		} catch (Exception e) {
		}
		return t;
	}
	
	/**
	 * 加法运算
	 * @param str1
	 * @param str2
	 * @return
	 */
	public static double caculateAdd(String str1,String str2){
		double sum = 0;
		// Both strings must parse as doubles: null throws NullPointerException and non-numeric
		// text throws NumberFormatException. Because doubles are binary, a sum such as 0.1 + 0.2
		// gives 0.30000000000000004.
		Double num1 = Double.parseDouble(str1);
        Double num2 = Double.parseDouble(str2);
        sum = num1+num2;
        return sum;
	}
}

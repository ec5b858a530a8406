/*
 * String helpers for money amounts and card numbers, plus Gson wrappers and a floating-point
 * addition.
 */
package com.dalsanex.ecash.utils;

import android.text.TextUtils;

import java.math.BigDecimal;

import com.google.gson.Gson;
import com.dalsanex.tsm.util.StringUtils;

public class TransUtils {
	/**
	 * Converts an amount such as "12.5" into a 12-digit string of cents.
	 */
	public static String transAmount(String amount){
		int flag = amount.length();
		for (int i = 0; i < amount.length(); i++) {
			if (amount.charAt(i) == '.') {
				if(amount.length()-i-1>2){}else{
					break;
				}
			}
		}
		// Finds the dot and pads to two decimals. "12.5" has one digit after the dot at index 2,
		// so flag becomes 2 and the amount becomes "12.50"; "12." gets "00".
		for (int i = 0; i < amount.length(); i++) {
			if (amount.charAt(i) == '.') {
				if(amount.length()-i-1==2){
					flag = i;
					break;
				}
				if(amount.length()-i-1==1){
					flag = i;
					amount = amount+"0";
					break;
				}
				if(amount.length()-i-1==0){
					flag = i;
					amount = amount+"00";
					break;
				}
			}
		}
		// No dot was found, as in "7", which becomes "700".
		if(flag == amount.length()){
			amount = amount +"00";
		}else{
			amount = amount.substring(0, flag)+amount.substring(flag+1, amount.length());
		}

		// Left-pads with zeros to at least 12 digits, so "1250" becomes "000000001250"; longer
		// strings are returned unchanged.
		while (amount.length() < 12) {
			amount = "0" + amount;
		}
		return amount;
	}
	
	/**
	 * Strips thousands separators and scales to cents: "1,234.5" gives "123450". The decimal
	 * arithmetic is exact; any digits beyond cents are cut off.
	 */
	public static String toMoney(String str){
		String money=transMoney(str);
		String newStr=new BigDecimal(money.trim()).movePointRight(2).toPlainString();
		// A dot remains only when the input had more than two decimals.
		int index=newStr.indexOf(".");
		if(-1!=index){
			money=StringUtils.subString(newStr, 0, index);
		}else{
			money=newStr;
		}
		return money;
	}
	
	/**
	 * Removes every comma by splitting on it and joining the pieces.
	 */
	public static String transMoney(String money){
		if(money.contains(",")){
		String[] arr = money.split(",");
		String newStr = "";
		for(int i = 0;i < arr.length;i++){
			newStr = newStr + arr[i];
		}
		money = newStr;
		}
		return money;
	}
	
	/**
	 * Cuts the PAN at its first "F", then keeps the first four and last four digits with exactly
	 * eight asterisks between. "6212340000005678F" gives "6212********5678".
	 */
	public static String cardPanFormat(String pan){
		if(TextUtils.isEmpty(pan)){
			return "";
		}
		LogUtils.logi("StringUtils::cardPanFormat", "length"+pan.length());
		if(pan.contains("F")){
			pan = StringUtils.subString(pan, 0, pan.indexOf("F"));
		}
		int length=pan.length();
		String before=StringUtils.subString(pan,0, 4);
		String end=StringUtils.subString(pan,length-4,length);
		String middle="";
		middle=genStr(8, "*");
		return before + middle + end;
	}
	
	public static String genStr(int size, String flag) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < size; i++) {
			buffer.append(flag);
		}
		return buffer.toString();
	}
	
	/**
	 * Same "F" truncation as cardPanFormat, without masking.
	 */
	public static String subCard(String pan){
		if(TextUtils.isEmpty(pan)){
			return "";
		}
		LogUtils.logi("StringUtils::cardPanFormat", "length"+pan.length());
		if(pan.contains("F")){
			pan = StringUtils.subString(pan, 0, pan.indexOf("F"));
		}
		return pan;
	}
	
	
	public static String transToJsonStr(Object entity){
		String jsonStr=null;
		Gson gson=new Gson();
		jsonStr=gson.toJson(entity);
		return jsonStr;
	}
	
	/**
	 * Returns null instead of throwing when Gson cannot parse the text.
	 */
	public static <T> T transToBean(String jsonStr,Class<T> clazz){
		T t=null;
		try {
			Gson gson=new Gson();
			t=gson.fromJson(jsonStr, clazz);
		} catch (Exception e) {
			return t;
		}
		return t;
	}
	
	/**
	 * Parsing throws NumberFormatException on bad input, and binary doubles are inexact: "0.1"
	 * plus "0.2" gives 0.30000000000000004.
	 */
	public static double caculateAdd(String numStrB,String numStrF){
		double result = 0.0;
		Double numB = Double.parseDouble(numStrB);
		Double numF = Double.parseDouble(numStrF);
		result = numB + numF;
		return result;
	}
}

/*
 * Helpers for turning amounts into strings: formatPrice normalises decimal text to two places,
 * setPrice left-pads an integer with zeros, and strCopy supplies the padding.
 */
package com.melnevo.android.paytype;

/**
 * 翼支付的工具类
 */
public  class PayUtlis {
	/**
	 * 将字符串重复拼接指定次数
	 * @param str: 要重复的字符串
	 * @param num: 重复的次数
	 * @return 拼接后的字符串
	 */
	public static String strCopy(String str,int num){
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < num; i++) {
			sb.append(str);
		}
		return sb.toString();
	}
	/**
	 * 验证金额的
	 * */
	public static String formatPrice(String str){
		// Digits past the second decimal are cut, not rounded: "5.5" gives "5.50", "5.567" gives
		// "5.56", and "12" gives "12.00".
		if (str.contains(".")) {
			String[] arr = str.split("\\.");
			if(arr.length >= 3){//将类似55.33.45转换成xx.xx
				if(arr[1] != null && arr[1].length()>0){
					str = formatPrice(arr[0]+"."+arr[1]);
				}else{
					str = formatPrice(arr[0]);
				}
			}else if(arr.length == 2){
				if (arr[0] != null &&arr[0].length()>0) {
					char[] arr_1 = arr[0].toCharArray();
					String str1 = arr_1[0]+"";
					// A leading zero followed by more digits, as in "05.5", yields "0.00"; a lone
					// "0" as in "0.5" passes and becomes "0.50".
					if (arr_1.length>1&&str1.equals("0")) {
						return "0.00";
					}
					char[] arr_2 = arr[1].toCharArray();
					if (arr_2.length == 1) {
						str = str+"0";//保留两位小数
					}else if(arr_2.length >2){
						str = arr[0]+"."+arr_2[0]+arr_2[1];
					}
				}else{
					return "0.00";
				}
			}
		}else{
			char[] arr_1 = str.toCharArray();
			if (arr_1.length>0) {
				String str1 = arr_1[0]+"";
				if (arr_1.length>1&&str1.equals("0")) {
					return "0.00";
				}
			}else{
				return "0.00";
			}
			str = str+".00";
		}
		return str;
	}
	public static String setPrice(int num, int len) {
		String str = num + "";
		// For num 7 and len 3 this gives "007"; if num already has len digits or more, strCopy
		// adds nothing.
		int len1 = len - str.length();
		String str1 = strCopy("0", len1);
		str = str1 + str;
		return str;
	}
}

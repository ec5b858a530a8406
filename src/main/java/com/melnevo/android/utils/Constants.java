package com.melnevo.android.utils;

/**
 * 微信支付的配置：由 Gpay.setWXpay 设置
 */
public class Constants {
	public static String APP_ID = "";
	public static String PARTNER_ID = "";
}

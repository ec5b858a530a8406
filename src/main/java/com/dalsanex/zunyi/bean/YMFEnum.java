/*
 * Maps the string codes "0" to "4" onto merchant registration states; value returns null for any
 * other code.
 */
package com.dalsanex.zunyi.bean;

public enum YMFEnum {
	MERCHANTREGIST, // 启动云码付-商户注册
	AUDITORING, // 云码付-商户注册审核中
	MYCENTER, // 页面个人中心云码付-商户注册-我的中心
	REJECT, //商户注册审核被拒绝
	BINDQRCODE//绑定渠道二维码
	;
	
	public static YMFEnum value(String code) {
		// Switching on a String throws NullPointerException when code is null.
		switch (code) {
		case "0":
			return YMFEnum.MERCHANTREGIST;
		case "1":
			return YMFEnum.AUDITORING;
		case "2":
			return YMFEnum.MYCENTER;
		case "3":
			return YMFEnum.REJECT;
		case "4":
			return YMFEnum.BINDQRCODE;
		default:
			return null;
		}
	}
}

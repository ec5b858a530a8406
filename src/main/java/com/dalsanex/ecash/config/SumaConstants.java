/*
 * Declares the quick-pay page address constant.
 */
package com.dalsanex.ecash.config;

/**
 * 常用常量定义
 *
 */
public interface SumaConstants {
	/**
	 * Interface fields are implicitly static final; implementers can use it unqualified.
	 */
	public static final String webUrl = "http://quickpay.example:13590/pay/quickPass.html";
}

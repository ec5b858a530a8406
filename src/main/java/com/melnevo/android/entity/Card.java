/*
 * Holds one bound bank card for card lists: number (code), bank name, tail text (pass), card type,
 * and Zhilian binding state.
 */
package com.melnevo.android.entity;

/**
 * 绑定的银行卡：卡号(code)、银行名、尾号文字(pass)、卡类型，智联绑卡状态(0 已绑卡，1 未绑卡)
 */
public class Card {
	private String code;
	private String name;
	private String pass;
	private String type;
	/**
	 * "0" means the card is bound with Zhilian, and "1" means it is not.
	 */
	private String bindStateZlpay;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBindStateZlpay() {
		return bindStateZlpay;
	}

	public void setBindStateZlpay(String bindStateZlpay) {
		this.bindStateZlpay = bindStateZlpay;
	}
}

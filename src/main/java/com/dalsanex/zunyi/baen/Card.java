/*
 * A plain holder for one card. All four fields start null, and nothing is checked or derived.
 * BankAdpter shows name, type and pass, but never code.
 */
package com.dalsanex.zunyi.baen;

/**
 * A bound bank card as listed: its number (code), bank name, shown tail and card type.
 */
public class Card {
	private String code;
	private String name;
	private String pass;
	private String type;

	public String getCode() {
		return code;
	}

	public void setCode(String value) {
		this.code = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String value) {
		this.pass = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String value) {
		this.type = value;
	}

}

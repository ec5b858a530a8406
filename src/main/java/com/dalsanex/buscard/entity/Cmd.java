/*
 * Holds the card-writing key, which starts as an empty string rather than null.
 */
package com.dalsanex.buscard.entity;

/**
 * 写卡指令数据：服务端下发的写卡密钥
 */
public class Cmd {
	private String key = "";

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}

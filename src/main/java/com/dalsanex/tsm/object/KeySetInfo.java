/*
 * Groups KeyInfo entries under a key version and a key amount, all strings; keyInfos starts null
 * and the amount is never checked against the list size.
 */
package com.dalsanex.tsm.object;

import java.util.List;

public class KeySetInfo{
	private String KeyVersion;
	private String KeyAmount;
	private List<KeyInfo> keyInfos;
	
	public String getKeyVersion() {
		return KeyVersion;
	}
	public void setKeyVersion(String keyVersion) {
		KeyVersion = keyVersion;
	}
	public String getKeyAmount() {
		return KeyAmount;
	}
	public void setKeyAmount(String keyAmount) {
		KeyAmount = keyAmount;
	}
	public List<KeyInfo> getKeyInfos() {
		return keyInfos;
	}
	public void setKeyInfos(List<KeyInfo> keyInfos) {
		this.keyInfos = keyInfos;
	}
}

/*
 * Pairs a key index with its value, both kept as strings exactly as supplied.
 */
package com.dalsanex.tsm.object;

public class KeyInfo{
	private String KeyIndex;
	private String value;
	public String getKeyIndex() {
		return KeyIndex;
	}
	public void setKeyIndex(String keyIndex) {
		KeyIndex = keyIndex;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
}

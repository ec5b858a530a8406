/*
 * Holds a card response's data and status word as separate hex strings; both stay null until set.
 */
package com.dalsanex.tsm.apdufunc;

/**
 * A card response split into its data and its status word (both hex).
 */
public class ApduResp {
	private String value;
	private String sw;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getSw() {
		return sw;
	}

	public void setSw(String sw) {
		this.sw = sw;
	}
}

/*
 * Holds one tag-length-value element of a card response as three hex strings.
 */
package com.dalsanex.tsm.apdufunc;

/**
 * One tag-length-value element of a card response, each part as hex.
 */
public class TLV {
	private String tag;
	private String length;
	private String value;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getLength() {
		return length;
	}

	public void setLength(String length) {
		this.length = length;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/** Hex characters the whole element takes: tag, length and value. */
	public int getTotalLength() {
		// Counts hex characters, not bytes: tag "9F36", length "02" and value "0001" give 10,
		// which is 5 bytes. All three parts must be set first.
		return tag.length() + length.length() + value.length();
	}
}

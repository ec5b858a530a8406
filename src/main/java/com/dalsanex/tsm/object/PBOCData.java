/*
 * Plain holder for three card-related strings with a getter and setter each; nothing here parses
 * or validates them, and every field starts as null.
 */
package com.dalsanex.tsm.object;

public class PBOCData {
	private String ICNumber;//卡号
	private String PAN;//虚拟卡号
	private String DCData;//DC数据

	public String getICNumber() {
		return ICNumber;
	}

	public void setICNumber(String iCNumber) {
		ICNumber = iCNumber;
	}

	public String getPAN() {
		return PAN;
	}

	public void setPAN(String pAN) {
		PAN = pAN;
	}

	public String getDCData() {
		return DCData;
	}

	public void setDCData(String dCData) {
		DCData = dCData;
	}
}

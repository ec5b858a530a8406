/*
 * Stores four strings of an SMS code request, each set and read on its own. The class computes
 * nothing, so the values of Timestamp and Sign are produced elsewhere and only kept here.
 */
package com.dalsanex.zunyi.baen;

/**
 * This holds an SMS code request. The capitalised fields match the request keys.
 */
public class SMSRequest {
	private String CellPhone;
	private String Usage;
	private String Timestamp;
	private String Sign;

	public String getCellPhone() {
		return CellPhone;
	}

	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}

	public String getUsage() {
		return Usage;
	}

	public void setUsage(String usage) {
		Usage = usage;
	}

	public String getTimestamp() {
		return Timestamp;
	}

	public void setTimestamp(String timestamp) {
		Timestamp = timestamp;
	}

	public String getSign() {
		return Sign;
	}

	public void setSign(String sign) {
		Sign = sign;
	}

}

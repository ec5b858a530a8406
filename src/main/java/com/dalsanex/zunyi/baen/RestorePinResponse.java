/*
 * Holds a response code and its description as two Strings with plain getters and setters.
 */
package com.dalsanex.zunyi.baen;

public class RestorePinResponse {
	private String ResponseCode;

	private String ResponseDesc;

	public String getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}

	public String getResponseDesc() {
		return ResponseDesc;
	}

	public void setResponseDesc(String responseDesc) {
		ResponseDesc = responseDesc;
	}
	
}

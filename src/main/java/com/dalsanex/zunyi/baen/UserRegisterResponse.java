/*
 * Holds the result of a registration: a response code, its description and a PIN token seed, as
 * three Strings with plain getters and setters.
 */
package com.dalsanex.zunyi.baen;

public class UserRegisterResponse {

	private String ResponseCode;
	private String ResponseDesc;
	private String PINTokenSeed;
	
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
	public String getPINTokenSeed() {
		return PINTokenSeed;
	}
	public void setPINTokenSeed(String pINTokenSeed) {
		PINTokenSeed = pINTokenSeed;
	}
}

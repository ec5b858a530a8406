/*
 * Holds the result of a login: a response code and description, a session token, a user level, a
 * PIN token seed and a user token. Every field is a String with a plain getter and setter and no
 * checks.
 */
package com.dalsanex.zunyi.baen;

public class UserLoginResponse {

	private String ResponseCode;
	private String ResponseDesc;
	private String LoginSessionToken;
	private String UserLevel;
	private String PINTokenSeed;
	/**
	 * Named in lower camel case, unlike the capitalised fields above it.
	 */
	private String userToken;
	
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
	public String getLoginSessionToken() {
		return LoginSessionToken;
	}
	public void setLoginSessionToken(String loginSessionToken) {
		LoginSessionToken = loginSessionToken;
	}
	public String getUserLevel() {
		return UserLevel;
	}
	public void setUserLevel(String userLevel) {
		UserLevel = userLevel;
	}
	public String getPINTokenSeed() {

		return PINTokenSeed;
	}
	public void setPINTokenSeed(String pINTokenSeed) {
		PINTokenSeed = pINTokenSeed;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	
	
}

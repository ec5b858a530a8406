/*
 * Collects the thirteen values of a login request as strings, each with its own getter and setter,
 * and none validated or derived. The caller fills what a given login needs, and the rest stay
 * null.
 */
package com.dalsanex.zunyi.baen;

/**
 * This holds a login request. The field names, with their mixed case, form the request keys.
 */
public class UserLoginRequest {
	/**
	 * UserName, SEID and OfflinePINToken keep their capitals, while imei, uuid, ip and incode are
	 * lower-case. Since the names form the keys, renaming or re-casing a field changes the
	 * request.
	 */
	private String UserName;
	private String UserPhone;
	private String Password;
	/**
	 * SubmitTime is a string, so its format is whatever the caller writes into it.
	 */
	private String SubmitTime;
	/**
	 * LoginType is free text here; this class does not restrict it to any set of values.
	 */
	private String LoginType;
	private String SEID;
	private String imei;
	private String uuid;
	private String ip;
	private String incode;
	private String OfflinePINToken;
	private String CurrentCity;
	private String SystemVersion;

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPhone() {
		return UserPhone;
	}

	public void setUserPhone(String userPhone) {
		UserPhone = userPhone;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getSubmitTime() {
		return SubmitTime;
	}

	public void setSubmitTime(String submitTime) {
		SubmitTime = submitTime;
	}

	public String getLoginType() {
		return LoginType;
	}

	public void setLoginType(String loginType) {
		LoginType = loginType;
	}

	public String getSEID() {
		return SEID;
	}

	public void setSEID(String sEID) {
		SEID = sEID;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String value) {
		this.imei = value;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String value) {
		this.uuid = value;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String value) {
		this.ip = value;
	}

	public String getIncode() {
		return incode;
	}

	public void setIncode(String value) {
		this.incode = value;
	}

	public String getOfflinePINToken() {
		return OfflinePINToken;
	}

	public void setOfflinePINToken(String offlinePINToken) {
		OfflinePINToken = offlinePINToken;
	}

	public String getCurrentCity() {
		return CurrentCity;
	}

	public void setCurrentCity(String currentCity) {
		CurrentCity = currentCity;
	}

	public String getSystemVersion() {
		return SystemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		SystemVersion = systemVersion;
	}

}

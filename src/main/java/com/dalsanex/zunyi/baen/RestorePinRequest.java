/*
 * Carries the values of a password restore request as plain strings, each set on its own. Nothing
 * here validates, encodes or combines them, and any field left unset stays null.
 */
package com.dalsanex.zunyi.baen;

/**
 * This holds a password restore request, confirmed by the SMS code. The capitalised fields match the request keys.
 */
public class RestorePinRequest {
	/**
	 * Field names keep their capitals, against usual Java style, and ip and imei stay lower-case.
	 * Because the names match the request keys, changing the case of any field breaks that match.
	 */
	private String UserName;
	private String UserPhone;
	private String CellPhone;
	private String ConfirmNumber;
	private String Password;
	private String ip;
	private String imei;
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

	public String getCellPhone() {
		return CellPhone;
	}

	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}

	public String getConfirmNumber() {
		return ConfirmNumber;
	}

	public void setConfirmNumber(String confirmNumber) {
		ConfirmNumber = confirmNumber;
	}

	public String getPassword() {
		return Password;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String value) {
		this.ip = value;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String value) {
		this.imei = value;
	}

	public String getSystemVersion() {
		return SystemVersion;
	}

	public void setSystemVersion(String systemVersion) {
		SystemVersion = systemVersion;
	}

}

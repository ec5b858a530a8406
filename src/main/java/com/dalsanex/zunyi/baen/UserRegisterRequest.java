/*
 * Gathers the values for a user registration as String fields with plain getters and setters, plus
 * one int. Three fields start with fixed values, so they go out unchanged unless their setters are
 * called. Every other field stays null until it is set. Nothing is checked or derived here; the
 * caller must fill in each value the request needs.
 */
package com.dalsanex.zunyi.baen;

public class UserRegisterRequest {
	
	private String UserName;
	
	private String CellPhone;
	
	private String ConfirmNumber;
	
	private String Password;
	
	private String Nick;
	
	private String SEX;
	
	private String InviteCode;
	
	private String City;
	
	private String SEID;
	
	private String imei;
	
	private String uuid;
	
	private String incode;
	
	private String ip;
	
	/**
	 * Starts as "zyt"; setPlat replaces it.
	 */
	private String plat="zyt";

	/**
	 * Kept apart from CellPhone; the two are set and read on their own.
	 */
	private String userPhone;
	
	
	/**
	 * Starts as a fixed 16-digit code; setOrganCode replaces it.
	 */
	private String organCode = "2014000000563000";
	
	/**
	 * Starts at 0, the int default, made explicit here.
	 */
	private int platType=0;
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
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
	public String getNick() {
		return Nick;
	}
	public void setNick(String nick) {
		Nick = nick;
	}
	public String getSEX() {
		return SEX;
	}
	public void setSEX(String sEX) {
		SEX = sEX;
	}
	public String getInviteCode() {
		return InviteCode;
	}
	public void setInviteCode(String inviteCode) {
		InviteCode = inviteCode;
	}
	public String getCity() {
		return City;
	}
	public void setCity(String city) {
		City = city;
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
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getIncode() {
		return incode;
	}
	public void setIncode(String incode) {
		this.incode = incode;
	}
	public String getIp() {
		return ip;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public String getPlat() {
		return plat;
	}
	public void setPlat(String plat) {
		this.plat = plat;
	}
	public String getOrganCode() {
		return organCode;
	}
	public void setOrganCode(String organCode) {
		this.organCode = organCode;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public int getPlatType() {
		return platType;
	}
	public void setPlatType(int platType) {
		this.platType = platType;
	}

	
	

}

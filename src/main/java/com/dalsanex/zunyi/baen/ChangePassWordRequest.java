/*
 * Carries a user name, an old password and a password as three String fields, each with a plain
 * getter and setter and no checks.
 */
package com.dalsanex.zunyi.baen;

public class ChangePassWordRequest {
	private String UserName;
	private String OldPassword;
	private String Password;
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getOldPassword() {
		return OldPassword;
	}
	public void setOldPassword(String oldPassword) {
		OldPassword = oldPassword;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	
}

/*
 * Holds the profile fields under plain names so a JSON mapper can fill them. Every field has a
 * plain getter and setter, and nothing is checked or converted.
 */
package com.dalsanex.zunyi.baen;

/**
 * The user's profile as the server sends it under "user"; eb, idtype and marriage are codes.
 */
public class UserInfo {
	private String username;
	private String nick;
	private String realname;
	/**
	 * sex is kept as a string, unlike idtype and marriage, which are int codes.
	 */
	private String sex;
	private String email;
	/**
	 * headerimg is held as the string received; nothing here loads or checks it.
	 */
	private String headerimg;
	/**
	 * eb, idtype and marriage are ints, so a missing value reads as 0. The string fields read as
	 * null instead.
	 */
	private int eb;
	private int idtype;
	private String idno;
	private int marriage;
	private String nation;
	private String city;

	public String getUsername() {
		return username;
	}

	public void setUsername(String value) {
		this.username = value;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String value) {
		this.nick = value;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String value) {
		this.realname = value;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String value) {
		this.sex = value;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String value) {
		this.email = value;
	}

	public String getHeaderimg() {
		return headerimg;
	}

	public void setHeaderimg(String value) {
		this.headerimg = value;
	}

	public int getEb() {
		return eb;
	}

	public void setEb(int value) {
		this.eb = value;
	}

	public int getIdtype() {
		return idtype;
	}

	public void setIdtype(int value) {
		this.idtype = value;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String value) {
		this.idno = value;
	}

	public int getMarriage() {
		return marriage;
	}

	public void setMarriage(int value) {
		this.marriage = value;
	}

	public String getNation() {
		return nation;
	}

	public void setNation(String value) {
		this.nation = value;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String value) {
		this.city = value;
	}

}

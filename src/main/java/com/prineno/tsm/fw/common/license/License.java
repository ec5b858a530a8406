/*
 * A plain mutable bean: it does not read, open or check the licence, and only carries the values
 * set on it.
 */
package com.prineno.tsm.fw.common.license;

/**
 * A licence as the framework holds it: the signed licence text and the public key that opens it,
 * and what the opened text grants (expiry date, machine MAC, app and HSM counts).
 */
public class License {
	/**
	 * The signed text and the key that opens it.
	 */
	private String lic;
	private String pub;
	/**
	 * What the opened text grants; the strings are null and the counts are 0 until they are set.
	 */
	private String date;
	private String mac;
	private int appcount;
	private int hsmcount;

	public String getLic() {
		return lic;
	}

	public void setLic(String lic) {
		this.lic = lic;
	}

	public String getPub() {
		return pub;
	}

	public void setPub(String pub) {
		this.pub = pub;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public int getAppcount() {
		return appcount;
	}

	public void setAppcount(int appcount) {
		this.appcount = appcount;
	}

	public int getHsmcount() {
		return hsmcount;
	}

	public void setHsmcount(int hsmcount) {
		this.hsmcount = hsmcount;
	}
}

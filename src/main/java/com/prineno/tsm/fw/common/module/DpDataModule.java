/*
 * Holds an sfi string with its data string as a plain value pair.
 */
package com.prineno.tsm.fw.common.module;

public class DpDataModule {
	private String sfi;
	private String data;
	
	public String getSfi() {
		return sfi;
	}
	public void setSfi(String sfi) {
		this.sfi = sfi;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	
	
}

/*
 * Holds a response code, its description and a list of AdvList entries, each reached through a
 * plain getter and setter.
 */
package com.dalsanex.zunyi.baen;

import com.dalsanex.zunyi.entry.AdvList;

import java.util.ArrayList;

public class AdvlistResponse {
	private String ResponseCode;
	private String ResponseDesc;
	/**
	 * Stays null until setActs is called; the getter returns the stored list itself.
	 */
	private ArrayList<AdvList> acts;
	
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
	public ArrayList<AdvList> getActs() {
		return acts;
	}
	public void setActs(ArrayList<AdvList> acts) {
		this.acts = acts;
	}

}

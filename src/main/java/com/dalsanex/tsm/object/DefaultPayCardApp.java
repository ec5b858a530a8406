/*
 * Holds an AID string with an active flag; bActive is false until set.
 */
package com.dalsanex.tsm.object;

public class DefaultPayCardApp {
	private String aid;
	private boolean bActive;
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}
	public boolean isbActive() {
		return bActive;
	}
	public void setbActive(boolean bActive) {
		this.bActive = bActive;
	}
}

/*
 * Holds one key-update record: a KeySetInfo plus five strings, set together through the
 * constructor and changed one at a time through setters. Nothing here parses or checks them, and
 * every value, the force-update flag included, is kept as text exactly as passed in.
 */
package com.dalsanex.tsm.object;

public class KeyUpdate {

	private KeySetInfo keySetInfo;
	private String SoftwareVersion;
	private String DownloadURL;
	private String ForceUpdate;
	private String Desc;
	private String versionUpdate;
	
	
	/**
	 * Assigns each argument to its field as given, and null is accepted for any of them.
	 */
	public KeyUpdate(KeySetInfo keySetInfo, String softwareVersion,
			String downloadURL, String forceUpdate, String desc,
			String versionUpdate) {
		this.keySetInfo = keySetInfo;
		this.SoftwareVersion = softwareVersion;
		this.DownloadURL = downloadURL;
		this.ForceUpdate = forceUpdate;
		this.Desc = desc;
		this.versionUpdate = versionUpdate;
	}
	
	public String getVersionUpdate() {
		return versionUpdate;
	}    
	public void setVersionUpdate(String versionUpdate) {
		this.versionUpdate = versionUpdate;
	}
	public KeySetInfo getKeySetInfo() {
		return keySetInfo;
	}
	public void setKeySetInfo(KeySetInfo keySetInfo) {
		this.keySetInfo = keySetInfo;
	}
	public String getSoftwareVersion() {
		return SoftwareVersion;
	}
	public void setSoftwareVersion(String softwareVersion) {
		this.SoftwareVersion = softwareVersion;
	}
	public String getDownloadURL() {
		return DownloadURL;
	}
	public void setDownloadURL(String downloadURL) {
		this.DownloadURL = downloadURL;
	}
	public String getForceUpdate() {
		return ForceUpdate;
	}
	public void setForceUpdate(String forceUpdate) {
		this.ForceUpdate = forceUpdate;
	}
	public String getDesc() {
		return Desc;
	}
	public void setDesc(String desc) {
		this.Desc = desc;
	}
	
	/**
	 * String concatenation prints a null field as null, and keySetInfo appears through its own
	 * toString.
	 */
	@Override
	public String toString(){
		return "KeyUpdate{"+
				"keySetInfo="+keySetInfo+", SoftwareVersion='"+SoftwareVersion+"', DownloadURL='"+
				DownloadURL+"', ForceUpdate='"+ForceUpdate+"', Desc='"+Desc+"', versionUpdate='"+versionUpdate+"'}";
	}
}

/*
 * Builds a header and an AppInfo from the same message string, each parsed by its own
 * getParsedInstance over the full text.
 */
package com.dalsanex.tsm.object;

public class RootGetApplist {

	private MsgHeader msgHeader;
	private AppInfo appInfo;

	public RootGetApplist() {
	}

	/**
	 * Always returns this. A failed header parse leaves msgHeader null, and appInfo holds whatever
	 * AppInfo.getParsedInstance returned.
	 */
	public RootGetApplist getParsedInstance(String content) {
		
		this.msgHeader = new MsgHeader();
		this.msgHeader = msgHeader.getParsedInstance(content);
		this.appInfo = new AppInfo();
		this.appInfo = appInfo.getParsedInstance(content);
		setAppInfo(appInfo);
		return this;
	}

	public MsgHeader getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(MsgHeader msgHeader) {
		this.msgHeader = msgHeader;
	}

	public AppInfo getAppInfo() {
		return appInfo;
	}

	public void setAppInfo(AppInfo appInfo) {
		this.appInfo = appInfo;
	}

}

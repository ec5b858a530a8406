/*
 * Combines a MsgHeader and an SEAppInfo parsed from the same message string, each by its own
 * getParsedInstance over the full text.
 */
package com.dalsanex.tsm.object;

public class RootAppInfoGet {

	private MsgHeader msgHeader;
	private SEAppInfo seAppInfo;
	
	public RootAppInfoGet() {
	}

	/**
	 * Always returns this. Each field takes the nested parser's return value, so a failed header
	 * parse leaves msgHeader null.
	 */
	public RootAppInfoGet getParsedInstance(String content) {

		this.msgHeader = new MsgHeader();
		this.msgHeader = msgHeader.getParsedInstance(content);
		this.seAppInfo = new SEAppInfo();
		this.seAppInfo = seAppInfo.getParsedInstance(content);
		return this;
	}

	@Override
	public String toString() {
		return "RootAppInfoGet [msgHeader=" + msgHeader + ", seAppInfo="
				+ seAppInfo + "]";
	}

	public MsgHeader getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(MsgHeader msgHeader) {
		this.msgHeader = msgHeader;
	}

	public SEAppInfo getSeAppInfo() {
		return seAppInfo;
	}

	public void setSeAppInfo(SEAppInfo seAppInfo) {
		this.seAppInfo = seAppInfo;
	}

	
}

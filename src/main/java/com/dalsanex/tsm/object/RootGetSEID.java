/*
 * Parses an SE-ID reply. MsgHeader reads the content first, then a pull-parser scan picks up APDU
 * elements and the SEID text.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootGetSEID {

	private MsgHeader msgHeader;
	private String FrameNum;
	private APDU mApdu;
	private String SEID;
	
	public RootGetSEID() {
	}

	/**
	 * Returns null only when the scan throws; a null header from a failed header parse still
	 * yields this.
	 */
	public RootGetSEID getParsedInstance(String content) {

		msgHeader = new MsgHeader();
		msgHeader = msgHeader.getParsedInstance(content);
		
		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullFactory.newPullParser();
			xmlPullParser.setInput(new ByteArrayInputStream(
					content.getBytes("UTF-8")), "UTF-8");

			// 当前event类型
			int eventType = xmlPullParser.getEventType();

			// 开始读取
			while (XmlPullParser.END_DOCUMENT != eventType) {
				// 读取event name
				String nodeName = xmlPullParser.getName();				
				switch (eventType) {
				// xml开始读取事件
				case XmlPullParser.START_DOCUMENT:
					break;

				// 元素（前后标签）或属性读取开始
				case XmlPullParser.START_TAG:
					// Each APDU start tag makes APDU.getParsedInstance parse the entire content
					// again and replaces mApdu with its result, so the last APDU element decides
					// the value. The scan then walks on into that element's children.
					if ("APDU".equals(nodeName)) {
						mApdu = new APDU();
						mApdu = mApdu.getParsedInstance(content);
					}  else if ("SEID".equals(nodeName)) {
						this.setSEID(xmlPullParser.nextText());
					} 
					break;

				// 标签
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				// 获取下一个event
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return this;
	}

	public MsgHeader getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(MsgHeader msgHeader) {
		this.msgHeader = msgHeader;
	}

	public String getFrameNum() {
		return FrameNum;
	}

	public void setFrameNum(String frameNum) {
		FrameNum = frameNum;
	}

	public APDU getmApdu() {
		return mApdu;
	}

	public void setmApdu(APDU mApdu) {
		this.mApdu = mApdu;
	}

	public String getSEID() {
		return SEID;
	}

	public void setSEID(String sEID) {
		SEID = sEID;
	}
	
}

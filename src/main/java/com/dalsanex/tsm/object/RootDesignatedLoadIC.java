/*
 * Parses a reply carrying a header and an APDU. MsgHeader reads the content first, then a scan
 * looks for APDU start tags.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootDesignatedLoadIC {

	private MsgHeader msgHeader;
	private APDU mApdu;
	
	public RootDesignatedLoadIC() {
	}

	/**
	 * Returns this even when the header parse yields null, and returns null only if the scan
	 * itself throws.
	 */
	public RootDesignatedLoadIC getParsedInstance(String content) {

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
					// The whole content string, not the current element, goes to
					// APDU.getParsedInstance, and its result replaces mApdu. With two APDU
					// elements the parse runs twice and the second result is kept. No nextText
					// call is made here, so the scan goes on into the APDU element's children.
					if ("APDU".equals(nodeName)) {
						mApdu = new APDU();
						mApdu = mApdu.getParsedInstance(content);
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

	public APDU getmApdu() {
		return mApdu;
	}

	public void setmApdu(APDU mApdu) {
		this.mApdu = mApdu;
	}
	
}

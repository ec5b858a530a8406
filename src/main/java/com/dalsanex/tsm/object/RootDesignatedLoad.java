/*
 * Parses a designated-load reply. A pull-parser scan takes the PBOCData element's text as a raw
 * string, then MsgHeader parses the same content for the header.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootDesignatedLoad {

	private MsgHeader msgHeader;
	private String PBOCData;
	
	public RootDesignatedLoad() {
	}

	/**
	 * The body is scanned first, so if it throws the method returns null without touching
	 * msgHeader. After a good scan, msgHeader may still end up null when the header parse fails,
	 * while this is returned.
	 */
	public RootDesignatedLoad getParsedInstance(String content) {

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
					if ("PBOCData".equals(nodeName)) {
						// nextText throws if PBOCData holds child elements, which lands in the
						// catch and returns null.
						this.setPBOCData(xmlPullParser.nextText());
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
		
		msgHeader = new MsgHeader();
		msgHeader = msgHeader.getParsedInstance(content);
		this.setMsgHeader(msgHeader);
		return this;
	}

	public MsgHeader getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(MsgHeader msgHeader) {
		this.msgHeader = msgHeader;
	}

	public String getPBOCData() {
		return PBOCData;
	}

	public void setPBOCData(String pBOCData) {
		PBOCData = pBOCData;
	}

	
}

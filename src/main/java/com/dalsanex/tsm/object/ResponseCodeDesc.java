/*
 * Extracts the ResponseCode and ErrorDesc element texts from an XML message string; MsgHeader runs
 * it over the full message to fill its own response fields.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ResponseCodeDesc {

	private String ResponseCode;
	private String ErrorDesc;
	
	public ResponseCodeDesc() {
	}

	/**
	 * Returns this when the scan reaches the end of the document, or null after printing the stack
	 * trace of any exception; values found before the failure stay on the object.
	 */
	public ResponseCodeDesc getParsedInstance(String content) {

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
					// Names match exactly at any depth, and a second ResponseCode element
					// overwrites the first.
					if ("ResponseCode".equals(nodeName)) {
						this.setResponseCode(xmlPullParser.nextText());
					} else if ("ErrorDesc".equals(nodeName)) {
						this.setErrorDesc(xmlPullParser.nextText());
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
	
	public String getResponseCode() {
		return ResponseCode;
	}

	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}

	public String getErrorDesc() {
		return ErrorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		ErrorDesc = errorDesc;
	}
}

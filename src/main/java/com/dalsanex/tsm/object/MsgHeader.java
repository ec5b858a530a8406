/*
 * Reads the common header fields of an XML message string into one object. getParsedInstance makes
 * two passes over the same text. A pull-parser scan fills the seven header fields by element name,
 * then a ResponseCodeDesc parse of the whole text supplies the response code and error
 * description. The Root classes in this package create a fresh instance, call getParsedInstance
 * and keep what it returns: this object on success, or null when the first pass throws.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MsgHeader {

	private String MsgID;//消息态讯
	private String TransNum;//交易序号
	private String SubmitTime;//提交时间
	private String Channel;//渠道编号
	private String PAMID;//SP
	private String VendorID;//供应商名称
	private String SEID;//安全元件ID
	private String ResponseCode;//返回码
	private String ErrorDesc;//错误信息
	
	public MsgHeader() {
	}

	/**
	 * Returns this after both passes. It returns null if the first pass throws, which happens on
	 * bad XML, null content, or a matched element holding child elements, since nextText rejects
	 * those. Fields set before the failure stay set on the object.
	 */
	public MsgHeader getParsedInstance(String content) {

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
				// Elements are matched by exact, case-sensitive name at any depth, so a SEID
				// element nested anywhere in the message is taken, and a repeated name keeps its
				// last value.
				switch (eventType) {
				// xml开始读取事件
				case XmlPullParser.START_DOCUMENT:
					break;
				// 元素（前后标签）或属性读取开始
				case XmlPullParser.START_TAG:
					// nextText reads the element's text and leaves the parser on its end tag, so
					// the following next call moves past that element.
					if ("MsgID".equals(nodeName)) {
						this.setMsgID(xmlPullParser.nextText());
					} else if ("TransNum"
							.equals(nodeName)) {
						this.setTransNum(xmlPullParser.nextText());
					} else if ("SubmitTime"
							.equals(nodeName)) {
						this.setSubmitTime(xmlPullParser.nextText());
					} else if ("Channel".equals(nodeName)) {
						this.setChannel(xmlPullParser.nextText());
					} else if ("PAMID".equals(nodeName)) {
						this.setPAMID(xmlPullParser.nextText());
					} else if ("VendorID"
							.equals(nodeName)) {
						this.setVendorID(xmlPullParser.nextText());
					} else if ("SEID".equals(nodeName)) {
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
		try {
			// The two response fields are copied from rc itself, so each stays null when
			// ResponseCodeDesc found no element of that name.
			ResponseCodeDesc rc = new ResponseCodeDesc();
			rc.getParsedInstance(content);

			setResponseCode(rc.getResponseCode());
			setErrorDesc(rc.getErrorDesc());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return this;
	}
	
	public String getMsgID() {
		return MsgID;
	}
	public void setMsgID(String msgID) {
		MsgID = msgID;
	}
	public String getTransNum() {
		return TransNum;
	}
	public void setTransNum(String transNum) {
		TransNum = transNum;
	}
	public String getSubmitTime() {
		return SubmitTime;
	}
	public void setSubmitTime(String submitTime) {
		SubmitTime = submitTime;
	}
	public String getChannel() {
		return Channel;
	}
	public void setChannel(String channel) {
		Channel = channel;
	}
	public String getPAMID() {
		return PAMID;
	}
	public void setPAMID(String pamid) {
		this.PAMID = pamid;
	}
	public String getVendorID() {
		return VendorID;
	}
	public void setVendorID(String vendorID) {
		VendorID = vendorID;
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
	public String getSEID() {
		return SEID;
	}
	public void setSEID(String sEID) {
		SEID = sEID;
	}
	@Override
	public String toString() {
		return "MsgHeader{" +
				"MsgID='" + MsgID + '\'' +
				", TransNum='" + TransNum + '\'' +
				", SubmitTime='" + SubmitTime + '\'' +
				", Channel='" + Channel + '\'' +
				", PAMID='" + PAMID + '\'' +
				", VendorID='" + VendorID + '\'' +
				", SEID='" + SEID + '\'' +
				", ResponseCode='" + ResponseCode + '\'' +
				", ErrorDesc='" + ErrorDesc + '\'' +
				'}';
	}
}

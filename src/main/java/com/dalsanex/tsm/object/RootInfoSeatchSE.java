/*
 * Parses an SE inquiry reply into a header, a frame number, an APDU and an ID status. MsgHeader
 * reads the content first, then one pull-parser scan of the same string fills the other three by
 * element name.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootInfoSeatchSE {
	private MsgHeader msgHeader;
	private String FrameNum;
	private APDU mApdu;
	private String IDStatus;

	public RootInfoSeatchSE() {
	}

	/**
	 * Returns null only when the scan throws; a header parse that yields null still ends with this
	 * being returned.
	 */
	public RootInfoSeatchSE getParsedInstance(String content) {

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
					// Names are matched exactly at any depth, so a FrameNum or IDStatus element
					// inside the APDU block is also read, and the last occurrence of each wins.
					if ("FrameNum".equals(nodeName)) {
						this.setFrameNum(xmlPullParser.nextText());
					} else if ("APDU".equals(nodeName)) {
						// APDU.getParsedInstance gets the whole content, not just this element,
						// and each further APDU start tag repeats the parse and replaces mApdu.
						mApdu = new APDU();
						mApdu = mApdu.getParsedInstance(content);
					} else if ("IDStatus"
							.equals(nodeName)) {
						this.setIDStatus(xmlPullParser.nextText());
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

	public String getIDStatus() {
		return IDStatus;
	}

	public void setIDStatus(String iDStatus) {
		IDStatus = iDStatus;
	}

}

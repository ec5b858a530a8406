/*
 * Reads a user-authentication message from an XML string: MsgHeader parses the header first, then
 * a pull-parser pass keeps the text of the PAN element. getParsedInstance fills and returns this
 * same object, or null if the pass throws.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootUserAuth {
    private MsgHeader msgHeader;

    private String PAN;

    public RootUserAuth getParsedInstance(String xml) {
        // 解析报文头
        msgHeader = new MsgHeader();
        // Parsed before the try, so the header stays set even when the PAN pass fails.
        msgHeader = msgHeader.getParsedInstance(xml);
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlParser = factory.newPullParser();
            InputStream bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xmlParser.setInput(bais, "UTF-8");
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName = xmlParser.getName();

                switch (eventType) {
                /*
                 * 文档开始事件,可以进行数据初始化处理
				 */
                case XmlPullParser.START_DOCUMENT:

                    break;

				/*
				 * 开始元素事件
				 */
                case XmlPullParser.START_TAG:
                    if ("PAN".equals(nodeName)) {
                        // nextText yields "" for an empty PAN tag; with several PAN tags the last
                        // one wins, and with none PAN stays null.
                        setPAN(xmlParser.nextText());
                    }
                    break;
                case XmlPullParser.END_TAG:

                    break;
                }

                // Advances past the current event; after nextText that event is the PAN end tag.
                eventType = xmlParser.next();
            }

            return this;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public MsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(MsgHeader msgHeader) {
        this.msgHeader = msgHeader;
    }

    public String getPAN() {
        return PAN;
    }

    public void setPAN(String pAN) {
        PAN = pAN;
    }
}

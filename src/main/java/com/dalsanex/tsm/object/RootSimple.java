/*
 * Parses a bare response that carries only ResponseCode and ErrorDesc from an XML string in one
 * pull-parser pass, then parses the header from the same string through MsgHeader.
 * getParsedInstance fills and returns this same object, or null if the pass throws.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootSimple {
    private MsgHeader msgHeader;

    /**
     * No defaults: either field stays null when its tag is absent.
     */
    private String ResponseCode;
    private String ErrorDesc;

    public RootSimple getParsedInstance(String xml) {

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlParser = factory.newPullParser();
            InputStream bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xmlParser.setInput(bais, "UTF-8");
            int eventType = xmlParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for non-tag events; comparing with the constant first keeps
                // those events from throwing.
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

                    if ("ResponseCode".equals(nodeName)) {
                        // nextText leaves the parser on the element's end tag, so the next() below
                        // moves on past it; a repeated tag overwrites the earlier value.
                        setResponseCode(xmlParser.nextText());
                    } else if ("ErrorDesc".equals(nodeName))
                        setErrorDesc(xmlParser.nextText());
                    break;
                case XmlPullParser.END_TAG:
                    break;
                }
                eventType = xmlParser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // Reached only after a successful pass, so a failed parse returns null without parsing a
        // header.
        msgHeader = new MsgHeader();
        msgHeader = msgHeader.getParsedInstance(xml);
        setMsgHeader(msgHeader);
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

    public MsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(MsgHeader msgHeader) {
        this.msgHeader = msgHeader;
    }
}

/*
 * Reads a temporary-APDU message from an XML string: MsgHeader parses the header first, then a
 * pull-parser pass takes the FrameNum text and lets APDU parse the whole XML when an APDU tag
 * appears. getParsedInstance fills and returns this same object, or null if the pass throws.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootTempAPDU {
    private MsgHeader msgHeader;
    private String FrameNum;
    private APDU mApdu;

    public RootTempAPDU getParsedInstance(String xml) {
        // 解析报文头
        msgHeader = new MsgHeader();
        // Runs outside the try, so the header stays on this object even when the pull pass fails.
        msgHeader = msgHeader.getParsedInstance(xml);

        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlParser = factory.newPullParser();
            InputStream bais = new ByteArrayInputStream(xml.getBytes("UTF-8"));
            xmlParser.setInput(bais, "UTF-8");
            // The string is encoded and decoded as UTF-8 on both sides, so non-ASCII text survives
            // the round trip.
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
                    if ("FrameNum".equals(nodeName)) {
                        setFrameNum(xmlParser.nextText());
                    } else if ("APDU".equals(nodeName)) {
                        mApdu = new APDU();
                        // Each APDU tag re-parses the full XML and replaces mApdu; the loop still
                        // walks the tags nested inside it.
                        mApdu = mApdu.getParsedInstance(xml);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                }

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
}

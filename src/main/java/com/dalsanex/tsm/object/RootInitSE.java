/*
 * Reads an SE-init message from an XML string: MsgHeader parses the header first, then a
 * pull-parser pass picks out the FrameNum text and hands the whole XML to APDU when an APDU
 * element appears. getParsedInstance fills and returns this same object, or null if the pull pass
 * throws.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootInitSE {

    private MsgHeader msgHeader;

    private String FrameNum;

    private APDU mApdu;

    public RootInitSE getParsedInstance(String xml) {
        //解析报文头
        msgHeader = new MsgHeader();
        // Runs before the try, so the header stays set on this object even when the body pass
        // later fails and null is returned.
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
                    // nextText leaves the parser on FrameNum's end tag, so the next() below moves
                    // on past it; a repeated FrameNum overwrites the earlier value.
                    if ("FrameNum".equals(nodeName))
                        setFrameNum(xmlParser.nextText());
                    else if ("APDU".equals(nodeName)) {
                        mApdu = new APDU();
                        // APDU re-reads the full XML itself, not just this element, while this
                        // loop keeps walking the tags nested inside it.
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
        }
        return null;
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

    public MsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(MsgHeader msgHeader) {
        this.msgHeader = msgHeader;
    }
}

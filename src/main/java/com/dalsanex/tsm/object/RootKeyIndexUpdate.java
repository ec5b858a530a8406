/*
 * Parses a key-index-update response from an XML string in one pull-parser pass: response code and
 * error text, a key set built from KeySetInfo and its KeyInfo children, and software-update fields
 * (version, download address, forced flag, notes). The header is parsed afterwards from the same
 * XML by MsgHeader. getParsedInstance fills and returns this same object, or null if the pass
 * throws, in which case the header is left unparsed.
 */
package com.dalsanex.tsm.object;

import com.orhanobut.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootKeyIndexUpdate {
    private KeySetInfo keySetInfo;
    private MsgHeader msgHeader;
    /**
     * Start as empty strings, so a response without these tags reads as "" rather than null.
     */
    private String ResponseCode = "";
    private String ErrorDesc = "";
    //版本号
    private String VersionUpdate;
    //软件版本号
    private String SoftwareVersion;
    //下载地址
    private String DownloadURL;
    //是否强制更新
    private String ForceUpdate;
    //更新说明
    private String Desc;

    public String getVersionUpdate() {
        return VersionUpdate;
    }

    public void setVersionUpdate(String versionUpdate) {
        VersionUpdate = versionUpdate;
    }

    public String getSoftwareVersion() {
        return SoftwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        SoftwareVersion = softwareVersion;
    }

    public String getDownloadURL() {
        return DownloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        DownloadURL = downloadURL;
    }

    public String getForceUpdate() {
        return ForceUpdate;
    }

    public void setForceUpdate(String forceUpdate) {
        ForceUpdate = forceUpdate;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public RootKeyIndexUpdate getParsedInstance(String xml) {
        Logger.t("RootKeyIndexUpdate").i("解析报文 getParsedInstance :" + xml);
        // Local builder, distinct from the keySetInfo field only by case; it reaches the field
        // only at the KeySetInfo end tag.
        KeySetInfo keySetinfo = null;
        // One list for the whole document: every KeyInfo read so far is collected here and
        // attached at the KeySetInfo end tag.
        List<KeyInfo> listKeyInfos = new ArrayList<>();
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
                    if ("ResponseCode".equals(nodeName)) {
                        setResponseCode(xmlParser.nextText());
                    } else if ("ErrorDesc".equals(nodeName)) {
                        setErrorDesc(xmlParser.nextText());
                    } else if ("KeySetInfo".equals(nodeName)) {
                        keySetinfo = new KeySetInfo();
                        // Attributes are taken by position, not by name: for <KeySetInfo a="1"
                        // b="2">, KeyVersion becomes "1" and KeyAmount "2"; swapping the attribute
                        // order swaps the two values.
                        keySetinfo.setKeyVersion(xmlParser.getAttributeValue(0));
                        keySetinfo.setKeyAmount(xmlParser.getAttributeValue(1));
                    } else if ("KeyInfo".equals(nodeName)) {
                        KeyInfo keyInfo = new KeyInfo();
                        // Unlike the KeySetInfo attributes, KeyIndex is looked up by name in no
                        // namespace.
                        keyInfo.setKeyIndex(xmlParser.getAttributeValue("",
                                "KeyIndex"));
                        // nextText returns the element's text, or "" when it is empty, and throws
                        // if the key holds child elements, which ends the whole parse with null.
                        keyInfo.setValue(xmlParser.nextText());
                        listKeyInfos.add(keyInfo);
                    } else if ("SoftwareVersion".equals(nodeName)) {
                        // Unlike ResponseCode, these fields are set directly rather than through
                        // their setters; a repeated tag overwrites the earlier value.
                        SoftwareVersion = xmlParser.nextText();
                    } else if ("DownloadURL".equals(nodeName)) {
                        DownloadURL = xmlParser.nextText();
                    } else if ("ForceUpdate".equals(nodeName)) {
                        ForceUpdate = xmlParser.nextText();
                        Logger.t("RootKeyIndexUpdate").i("ForceUpdate-----", ForceUpdate + "");
                    } else if ("Desc".equals(nodeName)) {
                        Desc = xmlParser.nextText();
                        Logger.t("RootKeyIndexUpdate").i("Desc-----", Desc + "");
                    } else if ("VersionUpdate".equals(nodeName)) {
                        VersionUpdate = xmlParser.nextText();
                        Logger.t("RootKeyIndexUpdate").i("VersionUpdate" + VersionUpdate);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    if ("KeyInfo".equals(nodeName)) {
                        listKeyInfos.add(null);
                    } else if (("KeySetInfo").equals(nodeName)) {
                        // In well-formed XML this end tag follows its matching start tag, so
                        // keySetinfo has been created by then.
                        keySetinfo.setKeyInfos(listKeyInfos);
                        setKeySetInfo(keySetinfo);
                    }

                    break;
                }
                eventType = xmlParser.next();
            }
        } catch (Exception e) {
            // Any parse error returns null, including a malformed document or a KeySetInfo with
            // fewer than two attributes, since getAttributeValue throws on an index out of range;
            // fields set before the error stay on this object.
            e.printStackTrace();
            return null;
        }
        // Header parsing runs only after the body pass succeeded, reading the full XML string
        // again.
        msgHeader = new MsgHeader();
        msgHeader = msgHeader.getParsedInstance(xml);
        setMsgHeader(msgHeader);

        return this;
    }

    public MsgHeader getMsgHeader() {
        return msgHeader;
    }

    public void setMsgHeader(MsgHeader msgHeader) {
        this.msgHeader = msgHeader;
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

    public KeySetInfo getKeySetInfo() {
        return keySetInfo;
    }

    public void setKeySetInfo(KeySetInfo keySetInfo) {
        this.keySetInfo = keySetInfo;
    }
}

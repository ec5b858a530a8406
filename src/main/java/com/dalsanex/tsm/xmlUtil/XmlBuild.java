/*
 * Builds sample TSM key-update messages as XML strings and parses a key-update reply into a
 * RootKeyIndexUpdate. Both builders create a header with empty optional fields so
 * TsmXmlHeaderBuild fills in its defaults. They wrap the header in a GZTSM root and close the
 * XmlMaker before reading its text. The parser walks the pull-parser events once, building a
 * KeyInfo between each KeyInfo start and end tag and attaching the collected list when KeySetInfo
 * closes.
 */
package com.dalsanex.tsm.xmlUtil;

import com.dalsanex.tsm.object.KeyInfo;
import com.dalsanex.tsm.object.KeySetInfo;
import com.dalsanex.tsm.object.RootKeyIndexUpdate;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implementing XmlConstants lets TSM_KEY_UPDATE be used without qualification.
 */
public class XmlBuild implements XmlConstants{

	public static String get(){
		// Empty submitTime, channel, PAMID and vendorID trigger the header defaults; PAMID comes
		// from saved_pmaid when that is set.
		TsmXmlHeaderBuild xmlHeader = new TsmXmlHeaderBuild(TSM_KEY_UPDATE,"00000000", "", "", "", "");
		XmlMaker xml = new XmlMaker(0, "UTF-8");
		xml.addTag("GZTSM");
		xmlHeader.initHeader(xml);
		xml.endTag("GZTSM");
		// close must run before getXmlData so the serializer ends the document and flushes into
		// the writer.
		xml.close();
		return xml.getXmlData();
	}
	/**
	 * Adds a MsgBody with ResponseCode 00 and a KeySetInfo of four KeyInfo entries, KeyIndex 01 to
	 * 04, in the layout parse1 reads.
	 */
	public static String get1(){
		TsmXmlHeaderBuild xmlHeader = new TsmXmlHeaderBuild(TSM_KEY_UPDATE,"00000000", "", "", "", "");
		XmlMaker xml = new XmlMaker(0, "UTF-8");
		xml.addTag("GZTSM");
		xmlHeader.initHeader(xml);
		xml.addTag("MsgBody");
			xml.addText("ResponseCode", "00");
			xml.addTag("KeySetInfo");
				// Attributes must be added straight after addTag, before any text or child
				// element, because the serializer attaches them to the still-open start tag.
				xml.addAttribute("KeyVersion","03");
				xml.addAttribute("KeyAmount","04");
				xml.addTag("KeyInfo");
					xml.addAttribute("KeyIndex","01");
					xml.addText("11111111111111111111111111111111");
				xml.endTag("KeyInfo");
				xml.addTag("KeyInfo");
					xml.addAttribute("KeyIndex","02");
					xml.addText("11111111111111111111111111111111");
					xml.endTag("KeyInfo");
				xml.addTag("KeyInfo");
					xml.addAttribute("KeyIndex","03");
					xml.addText("11111111111111111111111111111111");
				xml.endTag("KeyInfo");
				xml.addTag("KeyInfo");
					xml.addAttribute("KeyIndex","04");
					xml.addText("11111111111111111111111111111111");
				xml.endTag("KeyInfo");
			xml.endTag("KeySetInfo");
		xml.endTag("MsgBody");
		xml.endTag("GZTSM");
		xml.close();
		return xml.getXmlData();
	}
	
	public static RootKeyIndexUpdate parse1(String xmlStr) {
		RootKeyIndexUpdate root = new RootKeyIndexUpdate();
		List<KeyInfo> keyInfos= new ArrayList<KeyInfo>();
		try {
	        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	        XmlPullParser xmlPullParser = factory.newPullParser();
	        // The string is encoded as UTF-8 bytes and the parser is given the same encoding, so
	        // non-ASCII text such as ErrorDesc survives the round trip.
	        xmlPullParser.setInput(new ByteArrayInputStream(xmlStr.getBytes("UTF-8")), "UTF-8");
	        int eventType = xmlPullParser.getEventType();
	        KeyInfo keyInfo = null;
	        KeySetInfo keySetInfo = null;
	        while (eventType != XmlPullParser.END_DOCUMENT) {
	            // getName is null for TEXT events, so the comparisons below are written
	            // constant-first and never throw on it.
	            String tagName = xmlPullParser.getName();
	            switch (eventType) {
	                case XmlPullParser.START_TAG:
	                	
	                	// nextText reads the element's text and leaves the parser on its end tag,
	                	// so the ResponseCode and ErrorDesc end tags never reach the END_TAG case.
	                	if("ResponseCode".equals(tagName)){
	                		//解析<ResponseCode>00</ResponseCode>
	                		root.setResponseCode(xmlPullParser.nextText());
	                	} else if ("ErrorDesc".equals(tagName)) {
	                		//解析<ErrorDesc>发生异常错误描述</ErrorDesc>
	                		root.setErrorDesc(xmlPullParser.nextText());
						}else if("KeySetInfo".equals(tagName)){
	                		//解析<KeySetInfo KeyVersion="01" KeyAmount="04">
	                		keySetInfo = new KeySetInfo();
	                		// Attributes are read by position, so KeyVersion must come first and
	                		// KeyAmount second; if the order is reversed, the two values are
	                		// swapped.
	                		keySetInfo.setKeyVersion(xmlPullParser.getAttributeValue(0));
	                		keySetInfo.setKeyAmount(xmlPullParser.getAttributeValue(1));
	                	}else if("KeyInfo".equals(tagName)){
	                		//解析<KeyInfo KeyIndex="01">20912EF6235F86DAA7613739D74CE82B</KeyInfo>
	                		keyInfo = new KeyInfo();
	                		keyInfo.setKeyIndex(xmlPullParser.getAttributeValue(0));
	                	} 
	                    break;
	                case XmlPullParser.TEXT:
	                	// Text is stored only while a KeyInfo is open; once keyInfo is reset to
	                	// null at its end tag, text between elements is ignored.
	                	if (keyInfo != null) {
	                		keyInfo.setValue(xmlPullParser.getText());
	                	}
	                    break;
	                case XmlPullParser.END_TAG: 
	                	if("KeyInfo".equals(tagName)){
	                		// Every KeyInfo goes into one list, which is attached to whichever
	                		// KeySetInfo closes; a second KeySetInfo would receive the same list.
	                		keyInfos.add(keyInfo);
	                		keyInfo = null;
	                	} else if ("KeySetInfo".equals(tagName)) {
	                		keySetInfo.setKeyInfos(keyInfos);
	                		root.setKeySetInfo(keySetInfo);
						}
	                break;
	            }
	            eventType = xmlPullParser.next();
	        }
	        return root;
	    } catch (Exception e) {
	        e.printStackTrace();
	        // Any parse or encoding failure, including a KeySetInfo end tag with no matching
	        // start, gives null instead of a partial result.
	        return null;
	    }
	}
}

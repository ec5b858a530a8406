/*
 * Parses one XML APDU frame into command and response entries. getParsedInstance reads the APDU
 * element's TotalNumber and IsLastFrame attributes and appends each C_APDU (index, ASSERT, text)
 * and R_APDU (index, text) to its list in document order, returning this, or null on any
 * exception. compareAssert matches a string's last four characters against an expected code.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class APDU {
    /**
     * Both lists are created once in the constructor and never cleared by getParsedInstance, so
     * parsing twice into one instance appends the second frame's entries after the first's.
     */
    private List<C_APDU> c_APDUs;
    private List<R_APDU> r_APDUs;
    private String TotalNumber;//总帧数
    private String IsLastFrame;//最后一帧
    public APDU(){
        c_APDUs = new ArrayList<C_APDU>();
        r_APDUs = new ArrayList<R_APDU>();
    }

    public APDU getParsedInstance(String XML){
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser xmlPullParser = factory.newPullParser();
            // Encoded to UTF-8 bytes and read back with the same encoding, so non-ASCII text
            // survives the round trip.
            ByteArrayInputStream TN = new ByteArrayInputStream(XML.getBytes("UTF-8"));
            xmlPullParser.setInput(TN,"UTF-8");
            int eventType = xmlPullParser.getEventType();
            while(eventType!= XmlPullParser.END_DOCUMENT){
                String nodeName = xmlPullParser.getName();
                switch (eventType){
                    case XmlPullParser.START_TAG:
                        if ("APDU".equals(nodeName)) {
                            // getAttributeValue yields null when the attribute is absent, leaving
                            // the field null.
                            setTotalNumber(xmlPullParser.getAttributeValue("", "TotalNumber"));
                            setIsLastFrame(xmlPullParser.getAttributeValue("", "IsLastFrame"));
                        }
                        else if("C_APDU".equals(nodeName)){
                            C_APDU c_apdu = new C_APDU();
                            c_apdu.setIndex(xmlPullParser.getAttributeValue("", "index"));
                            c_apdu.setASSERT(xmlPullParser.getAttributeValue("", "ASSERT"));
                            // nextText returns the element's text and leaves the parser on its
                            // END_TAG; it throws if the element holds child elements, which ends
                            // the whole parse with null.
                            c_apdu.setText(xmlPullParser.nextText());
                            c_APDUs.add(c_apdu);
                        }
                        else if("R_APDU".equals(nodeName)){
                            R_APDU r_apdu = new R_APDU();
                            r_apdu.setIndex(xmlPullParser.getAttributeValue("", "index"));
                            r_apdu.setText(xmlPullParser.nextText());
                            r_APDUs.add(r_apdu);
                        }
                        break;
                }
                eventType = xmlPullParser.next();

            }
            return this;

        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null or empty expected value matches anything. Otherwise the status word (the last 4
     * characters) of assert2 is compared, ignoring case; assert2 must then be non-null and at least
     * 4 characters long or substring throws.
     */
    public static boolean compareAssert(String assert1,String assert2){
        if(assert1==null)
            return true;
        if(assert1.equals(""))
            return true;
        // For example assert2 "6F009000" gives retCode "9000", which matches assert1 "9000" in any
        // letter case.
        String retCode = assert2.substring(assert2.length() - 4);
        return retCode.equalsIgnoreCase(assert1);
    }

    public String getTotalNumber() {
        return TotalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        TotalNumber = totalNumber;
    }

    public String getIsLastFrame() {
        return IsLastFrame;
    }

    public void setIsLastFrame(String isLastFrame) {
        IsLastFrame = isLastFrame;
    }

    public List<C_APDU> getC_APDUs() {
        return c_APDUs;
    }

    public void setC_APDUs(List<C_APDU> c_APDUs) {
        this.c_APDUs = c_APDUs;
    }

    public List<R_APDU> getR_APDUs() {
        return r_APDUs;
    }

    public void setR_APDUs(List<R_APDU> r_APDUs) {
        this.r_APDUs = r_APDUs;
    }
}

/*
 * Builds a header-only GZTSM request as a UTF-8 XML string, with a fixed seId literal and empty
 * account, sign, ver and encrypt fields. Any exception while building is printed and swallowed. In
 * that case the method returns null instead of XML, so callers must check for null.
 */
package com.dalsanex.tsm.xml;

import com.dalsanex.tsm.xmlUtil.TsmXmlHeaderBuild;
import com.dalsanex.tsm.xmlUtil.XmlConstants;
import com.dalsanex.tsm.xmlUtil.XmlMaker;

public class GzTsmXml001 implements XmlConstants {

    public static String keySetUpdate(){
        try {
            String version = "gztsm.001.001.02";
            String seId = "00000000";
            String account = "";
            String sign = "";
            String ver = "";
            String encrypt = "";
            TsmXmlHeaderBuild build = new TsmXmlHeaderBuild(version, seId, account, sign, ver,
                    encrypt);
            XmlMaker mXmlMaker = new XmlMaker(0, "UTF-8");
            mXmlMaker.addTag("GZTSM");
            build.initHeader(mXmlMaker);
            mXmlMaker.endTag("GZTSM");
            mXmlMaker.close();
            return mXmlMaker.getXmlData();
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }

}

/*
 * Builds GZTSM XML requests whose bodies are flat sequences of caller-supplied text fields, with
 * no APDU blocks. Each method follows the shared sequence: header builder from a version literal
 * and a seId, a new XmlMaker, GZTSM root, header, MsgBody, fields in a set order, closing tags,
 * close, then getXmlData. fundInquiry uses the fixed seId literal, designatedLoad_ic the caller's
 * seId, and the other two an empty seId. No exception is caught, so failures reach the caller.
 */
package com.dalsanex.tsm.xml;

import com.dalsanex.tsm.xmlUtil.TsmXmlHeaderBuild;
import com.dalsanex.tsm.xmlUtil.XmlConstants;
import com.dalsanex.tsm.xmlUtil.XmlMaker;

public class GzTsmXml004 implements XmlConstants {

    /**
     * 余额查询
     * @return
     */
    public String fundInquiry(String pin,String idNo) {
        // Body holds PIN then IdNo, each written whatever value the caller passes.
        String version = "gztsm.004.001.01";
        String seId = "00000000";
        String account = "";
        String sign = "";
        String ver = "";
        String encrypt = "";
        TsmXmlHeaderBuild build = new TsmXmlHeaderBuild(version, seId, account, sign, ver,
                encrypt);
        XmlMaker mXmlMaker = new XmlMaker(0, "UTF-8");
        // <GZTSM>
        mXmlMaker.addTag("GZTSM");
        // 构建报文头
        build.initHeader(mXmlMaker);
        // <MsgBody>
        mXmlMaker.addTag("MsgBody");
        // <PIN />
        mXmlMaker.addText("PIN",pin);
        // <IdNo />
        mXmlMaker.addText("IdNo",idNo);
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * 金融应用指定充值上送报文
     * @return
     */
    public String designatedLoad_ic(String seId,String seType,String transType,String merchant_id,String ICNumber,
                                    String pan,String transAmount,String pin,String pbocData) {
        // seId is used only in the header and never appears in the body. The body writes eight
        // fields in parameter order after seId, and the amount element is the lower-case
        // transAmount.
        String version = "gztsm.004.002.01";
        String account = "";
        String sign = "";
        String ver = "";
        String encrypt = "";
        TsmXmlHeaderBuild build = new TsmXmlHeaderBuild(version, seId, account, sign, ver,
                encrypt);
        XmlMaker mXmlMaker = new XmlMaker(0, "UTF-8");
        // <GZTSM>
        mXmlMaker.addTag("GZTSM");
        // 构建报文头
        build.initHeader(mXmlMaker);
        // <MsgBody>
        mXmlMaker.addTag("MsgBody");
        // <SEType />
        mXmlMaker.addText("SEType",seType);
        //<TransType/>
        mXmlMaker.addText("TransType",transType);
        // <Merchant_ID />
        mXmlMaker.addText("Merchant_ID",merchant_id);
        // <ICNumber />
        mXmlMaker.addText("ICNumber",ICNumber);
        // <PAN />
        mXmlMaker.addText("PAN",pan);
        //<transAmount />
        mXmlMaker.addText("transAmount",transAmount);
        //<PIN />
        mXmlMaker.addText("PIN",pin);
        //<PBOCData />
        mXmlMaker.addText("PBOCData",pbocData);
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }



    /**
     * 金融应用交易返回结果通知
     * @return
     */
    public String financialTransRetNotification(String NoticeID,String seType,String transType,String merchant_id,String ICNumber,
                                                String pan,String transAmount,String pbocData) {
        // Writes the same fields as designatedLoad_ic, except that NoticeID comes first and there
        // is no PIN. The header seId is the empty literal here.
        String version = "gztsm.004.003.01";
        String seId = "";
        String account = "";
        String sign = "";
        String ver = "";
        String encrypt = "";
        TsmXmlHeaderBuild build = new TsmXmlHeaderBuild(version, seId, account, sign, ver,
                encrypt);
        XmlMaker mXmlMaker = new XmlMaker(0, "UTF-8");
        // <GZTSM>
        mXmlMaker.addTag("GZTSM");
        // 构建报文头
        build.initHeader(mXmlMaker);
        // <MsgBody>
        mXmlMaker.addTag("MsgBody");
        //<NoticeID />
        mXmlMaker.addText("NoticeID",NoticeID);
        //<SEType />
        mXmlMaker.addText("SEType",seType);
        //<TransType/>
        mXmlMaker.addText("TransType",transType);
        //<Merchant_ID/>
        mXmlMaker.addText("Merchant_ID",merchant_id);
        // <ICNumber />
        mXmlMaker.addText("ICNumber",ICNumber);
        // <PAN />
        mXmlMaker.addText("PAN",pan);
        //<transAmount />
        mXmlMaker.addText("transAmount",transAmount);
        //<PBOCData />
        mXmlMaker.addText("PBOCData",pbocData);
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * 支付请求
     * @return
     */
    public String payRequest(String cellPhone,String pan,String transAmount,String ICNumber,String DCData,String pbocpin,String Shanghu_ID,String Shanghu_Name,String Zhongduan_ID) {
        // The body writes nine fields in parameter order, using its own element names: lower-case
        // pan and transAmount, and PbocPin for the pbocpin argument.
        String version = "~~~~~~~~~~~~~~";
        String seId = "";
        String account = "";
        String sign = "";
        String ver = "";
        String encrypt = "";
        TsmXmlHeaderBuild build = new TsmXmlHeaderBuild(version, seId, account, sign, ver,
                encrypt);
        XmlMaker mXmlMaker = new XmlMaker(0, "UTF-8");
        // <GZTSM>
        mXmlMaker.addTag("GZTSM");
        // 构建报文头
        build.initHeader(mXmlMaker);
        // <MsgBody>
        mXmlMaker.addTag("MsgBody");
        //<CellPhone />
        mXmlMaker.addText("CellPhone",cellPhone);
        //<pan/>
        mXmlMaker.addText("pan",pan);
        //<transAmount />
        mXmlMaker.addText("transAmount",transAmount);
        //<ICNumber />
        mXmlMaker.addText("ICNumber",ICNumber);
        //<DCData />
        mXmlMaker.addText("DCData",DCData);
        //<PbocPin />
        mXmlMaker.addText("PbocPin",pbocpin);
        //<Shanghu_ID />
        mXmlMaker.addText("Shanghu_ID",Shanghu_ID);
        //<Shanghu_Name />
        mXmlMaker.addText("Shanghu_Name",Shanghu_Name);
        //<Zhongduan_ID />
        mXmlMaker.addText("Zhongduan_ID",Zhongduan_ID);
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }
}

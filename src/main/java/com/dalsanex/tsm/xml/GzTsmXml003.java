/*
 * Builds further GZTSM XML requests with the same sequence as GzTsmXml002: new header builder and
 * XmlMaker per call, root, header, MsgBody, fields, reverse closing, close, then getXmlData. The
 * bodies carry caller-supplied card application, PAN, PIN and PBOC fields. tsmPersonal and
 * tsmPersonalRetNotice add an optional APDU element of R_APDU entries, without TotalNumber or
 * IsLastFrame attributes. userAuth uses the fixed seId literal, designatedLoad an empty seId, and
 * the other two the caller's seId.
 */
package com.dalsanex.tsm.xml;

import com.dalsanex.tsm.object.APDU;
import com.dalsanex.tsm.object.R_APDU;
import com.dalsanex.tsm.xmlUtil.TsmXmlHeaderBuild;
import com.dalsanex.tsm.xmlUtil.XmlConstants;
import com.dalsanex.tsm.xmlUtil.XmlMaker;

public class GzTsmXml003 implements XmlConstants {

    /**
     * 用户鉴权上送报文
     * @return
     */
    public String userAuth(String cardAppIndex,String userPan,String userPin) {
        // PAN and PIN are nested inside a UserInfo element, which is closed before MsgBody, rather
        // than placed directly in the body.
        String version = "gztsm.003.001.01";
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
        // <CardAppIndex />
        mXmlMaker.addText("CardAppIndex", cardAppIndex);
        // <UserInfo>
        mXmlMaker.addTag("UserInfo");
        // <UserPAN />
        mXmlMaker.addText("UserPAN", userPan);
        // <UserPIN />
        mXmlMaker.addText("UserPIN",userPin);
        // </UserInfo>
        mXmlMaker.endTag("UserInfo");
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * tsm发起应用个人化
     * @return
     */
    public String tsmPersonal(String frameNum, String cardAppIndex,String pan, APDU apdu, String seId) {
        // The body element here is spelled CardAPPIndex, with capital APP, unlike the CardAppIndex
        // written by userAuth and tsmPersonalRetNotice. It comes before FrameNum and PAN.
        String version = "gztsm.003.002.01";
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
        // <CardAPPIndex />
        mXmlMaker.addText("CardAPPIndex", cardAppIndex);
        // <FrameNum />
        mXmlMaker.addText("FrameNum",frameNum);
        // <PAN />
        mXmlMaker.addText("PAN",pan);
        // A null apdu leaves the body with only CardAPPIndex, FrameNum and PAN. Otherwise each
        // list entry becomes an R_APDU with its index attribute and text, in list order.
        if (null != apdu){
            // <APDU>
            mXmlMaker.addTag("APDU");
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            // </APDU>
            mXmlMaker.endTag("APDU");
        }
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * 以返回报文通知的方式上送TSM的交易记录
     * @param cardAppIndex
     * @param actionType
     * @param pan
     * @param pin
     * @param pbocData
     * @param seId
     * @param apdu
     * @return
     */
    public String tsmPersonalRetNotice(String cardAppIndex,String actionType,String pan,String pin,String pbocData,String seId,APDU apdu) {
        // The body always has CardAppIndex, ActionType and PAN, in that order. PIN and PBOCData
        // follow only when non-empty, then the optional APDU block.
        String version = "gztsm.003.003.01";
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
        // <CardAppIndex />
        mXmlMaker.addText("CardAppIndex",cardAppIndex);
        // <ActionType />
        mXmlMaker.addText("ActionType",actionType);
        // <PAN />
        mXmlMaker.addText("PAN",pan);
        // pin and pbocData must not be null, because equals is called on them and a null throws
        // NullPointerException. An empty string simply omits the element. For example, pin "" with
        // pbocData "A1" writes PBOCData but no PIN.
        if (!pin.equals("")){
            //<PIN />
            mXmlMaker.addText("PIN",pin);
        }
        if (!pbocData.equals("")){
            //<PBOCData />
            mXmlMaker.addText("PBOCData",pbocData);
        }
        if (null != apdu){
            // <APDU>
            mXmlMaker.addTag("APDU");
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            // </APDU>
            mXmlMaker.endTag("APDU");
        }
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * 指定充值
     * @param pan
     * @param pin
     * @param transAmount
     * @param pbocData
     * @return
     */
    public String designatedLoad(String pan,String pin,String transAmount,String pbocData) {
        // Uses an empty seId and, unlike tsmPersonalRetNotice, calls addText for PIN and PBOCData
        // whatever their value. The order is PAN, PIN, TransAmount, PBOCData.
        String version = "gztsm.003.003.01";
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
        //<PAN />
        mXmlMaker.addText("PAN",pan);
        // <PIN />
        mXmlMaker.addText("PIN",pin);
        //<TransAmount />
        mXmlMaker.addText("TransAmount",transAmount);
        //<PBOCData />
        mXmlMaker.addText("PBOCData",pbocData);
        // </MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

}

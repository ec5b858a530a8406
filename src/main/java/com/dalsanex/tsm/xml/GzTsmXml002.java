/*
 * Builds GZTSM XML request strings, each method making a fresh TsmXmlHeaderBuild and XmlMaker so
 * that no state is shared between calls. The shared order is: open GZTSM, write the header from
 * the method's version literal and a seId, open MsgBody, write the fields, close the tags in
 * reverse order, then call close before getXmlData. appInfoGet writes no MsgBody, and getSEID
 * writes one only when an APDU is given. Several methods add an optional APDU element with one
 * R_APDU child per list entry. Unlike keySetUpdate, nothing is caught here, so a runtime failure
 * reaches the caller instead of a null result.
 */
package com.dalsanex.tsm.xml;

import com.dalsanex.tsm.object.APDU;
import com.dalsanex.tsm.object.R_APDU;
import com.dalsanex.tsm.xmlUtil.TsmXmlHeaderBuild;
import com.dalsanex.tsm.xmlUtil.XmlConstants;
import com.dalsanex.tsm.xmlUtil.XmlMaker;

public class GzTsmXml002 implements XmlConstants {


    /**
     * The seId argument goes only into the header. The body holds FrameNum and, when apdu is
     * non-null, an APDU element whose TotalNumber and IsLastFrame attributes and R_APDU children
     * all come from that object.
     */
    public String initSE(String frameNum, APDU apdu, String seId) {
        String version = "gztsm.002.001.01";
        String account = "";
        String sign = "";
        String ver = "";
        String encrypt = "";
        TsmXmlHeaderBuild build = new TsmXmlHeaderBuild(version, seId, account, sign, ver,
                encrypt);

        // Every method in these classes constructs XmlMaker with the same two arguments, so all
        // messages share one encoding and setup.
        XmlMaker mXmlMaker = new XmlMaker(0, "UTF-8");
        // <GZTSM>
        mXmlMaker.addTag("GZTSM");
        // 构建报文头
        build.initHeader(mXmlMaker);
        // <MsgBody>
        mXmlMaker.addTag("MsgBody");
        // <FrameNum />
        mXmlMaker.addText("FrameNum",frameNum);
        // A null apdu omits the whole APDU element, leaving FrameNum alone in MsgBody. A non-null
        // APDU with an empty list still yields an APDU element with both attributes but no
        // children.
        if (null != apdu){
            //<APDU>
            mXmlMaker.addTag("APDU");
            // Both attributes are written right after APDU opens and before any R_APDU child is
            // added, so they belong to APDU and not to a child.
            mXmlMaker.addAttribute("TotalNumber", apdu.getTotalNumber());
            mXmlMaker.addAttribute("IsLastFrame", apdu.getIsLastFrame());
            // The list is fetched again on every pass and indexed by position, so it must not
            // change while the loop runs. For a two-entry list, this writes two R_APDU elements in
            // list order, each with its own index attribute and its entry's text.
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            //</APDU>
            mXmlMaker.endTag("APDU");
        }
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        // close comes after the last endTag and before getXmlData, which returns the serialized
        // message.
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }


    /**
     * Same layout as initSE, except that NoticeID replaces FrameNum.
     */
    public String resultNotice(String noticeID, APDU apdu, String seId) {
        String version = "gztsm.002.002.01";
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
        // <NoticeID />
        mXmlMaker.addText("NoticeID", noticeID);
        // This APDU element carries only R_APDU children and no TotalNumber or IsLastFrame
        // attributes, unlike the one in initSE.
        if (null != apdu) {
            //<APDU>
            mXmlMaker.addTag("APDU");
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            //</APDU>
            mXmlMaker.endTag("APDU");
        }
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }


    /**
     * Body structure is identical to initSE's. Only the header version tells the two requests
     * apart.
     */
    public String infoSearchSE(String frameNum, APDU apdu, String seId) {
        String version = "gztsm.002.004.01";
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
        // <FrameNum />
        mXmlMaker.addText("FrameNum", frameNum);
        if (null != apdu) {
            //<APDU>
            mXmlMaker.addTag("APDU");
            mXmlMaker.addAttribute("TotalNumber", apdu.getTotalNumber());
            mXmlMaker.addAttribute("IsLastFrame", apdu.getIsLastFrame());
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            //</APDU>
            mXmlMaker.endTag("APDU");
        }
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * Uses the fixed seId literal instead of a caller value. The body holds four caller strings in
     * the order PageNum, PageAmount, APPType, CellPhone, with no APDU block.
     */
    public String getApplist(String pageNum, String pageAmount, String appType,String cellPhone){
        String version = "gztsm.002.005.01";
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
        // <PageNum />
        mXmlMaker.addText("PageNum", pageNum);
        // <PageAmount />
        mXmlMaker.addText("PageAmount", pageAmount);
        // <APPType />
        mXmlMaker.addText("APPType", appType);
        // <CellPhone />
        mXmlMaker.addText("CellPhone", cellPhone);
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * Like initSE, but a CardAppIndex element follows FrameNum before the optional APDU block.
     */
    public String downloadAppSE(String frameNum, String cardAppIndex, APDU apdu, String seId) {
        String version = "gztsm.002.006.01";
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
        // <FrameNum />
        mXmlMaker.addText("FrameNum", frameNum);
        // <CardAppIndex />
        mXmlMaker.addText("CardAppIndex", cardAppIndex);
        // Null apdu leaves only FrameNum and CardAppIndex in the body. Otherwise the block is
        // built exactly as in initSE.
        if (null != apdu) {
            //<APDU>
            mXmlMaker.addTag("APDU");
            mXmlMaker.addAttribute("TotalNumber", apdu.getTotalNumber());
            mXmlMaker.addAttribute("IsLastFrame", apdu.getIsLastFrame());
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            //</APDU>
            mXmlMaker.endTag("APDU");
        }
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }


    /**
     * Body is written in the same order as downloadAppSE's, and the two differ only in the header
     * version.
     */
    public String deleteAppSE(String frameNum, String cardAppIndex, APDU apdu, String seId) {
        String version = "gztsm.002.007.01";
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
        // <FrameNum />
        mXmlMaker.addText("FrameNum", frameNum);
        // <CardAppIndex />
        mXmlMaker.addText("CardAppIndex", cardAppIndex);
        if (null != apdu) {
            //<APDU>
            mXmlMaker.addTag("APDU");
            mXmlMaker.addAttribute("TotalNumber", apdu.getTotalNumber());
            mXmlMaker.addAttribute("IsLastFrame", apdu.getIsLastFrame());
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            //</APDU>
            mXmlMaker.endTag("APDU");
        }
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * The body matches initSE's: FrameNum followed by the optional APDU block with TotalNumber and
     * IsLastFrame attributes.
     */
    public String appInfoSynSE(String frameNum, String appInfoId, APDU apdu, String seId) {
        String version = "gztsm.002.008.01";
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
        // <FrameNum />
        mXmlMaker.addText("FrameNum", frameNum);
        if (null != apdu) {
            //<APDU>
            mXmlMaker.addTag("APDU");
            mXmlMaker.addAttribute("TotalNumber", apdu.getTotalNumber());
            mXmlMaker.addAttribute("IsLastFrame", apdu.getIsLastFrame());
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            //</APDU>
            mXmlMaker.endTag("APDU");
        }
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }


    /**
     * Header-only message with the fixed seId literal. No MsgBody is opened, so the GZTSM root
     * holds just the header. Unlike keySetUpdate, exceptions are not caught here.
     */
    public String appInfoGet() {
        String version = "gztsm.002.009.01";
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

        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * Unlike the other APDU messages, the MsgBody element itself depends on apdu. With null, the
     * output is GZTSM plus the header and no empty body.
     */
    public String getSEID(APDU apdu, String seId) {
        String version = "gztsm.002.010.01";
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
        // MsgBody is opened and closed inside this branch, so both tags stay balanced whichever
        // path runs.
        if (null != apdu) {
            // <MsgBody>
            mXmlMaker.addTag("MsgBody");
            //<APDU>
            mXmlMaker.addTag("APDU");
            mXmlMaker.addAttribute("TotalNumber", apdu.getTotalNumber());
            mXmlMaker.addAttribute("IsLastFrame", apdu.getIsLastFrame());
            for (int i = 0; i < apdu.getR_APDUs().size(); i++) {
                //<R_APDU>
                mXmlMaker.addTag("R_APDU");
                mXmlMaker.addAttribute("index", apdu.getR_APDUs().get(i).getIndex());
                mXmlMaker.addText(apdu.getR_APDUs().get(i).getText());
                //</R_APDU>
                mXmlMaker.endTag("R_APDU");
            }
            //</APDU>
            mXmlMaker.endTag("APDU");
            //</MsgBody>
            mXmlMaker.endTag("MsgBody");
        }
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

    /**
     * Uses the fixed seId literal. The body holds AppInfoID then ActionType and no APDU block.
     */
    public String noCardAppDownloadNotice(String appInfoId, String actionType) {
        String version = "gztsm.002.011.01";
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
        // <AppInfoID />
        mXmlMaker.addText("AppInfoID",appInfoId);
        // <ActionType />
        mXmlMaker.addText("ActionType",actionType);
        //</MsgBody>
        mXmlMaker.endTag("MsgBody");
        //</GZTSM>
        mXmlMaker.endTag("GZTSM");
        mXmlMaker.close();
        return mXmlMaker.getXmlData();
    }

}

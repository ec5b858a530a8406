/*
 * Holds the values of a TSM message header and writes them as a MsgHeader element through
 * XmlMaker. A caller builds one with the six-argument constructor, which swaps in defaults for
 * null or empty arguments. It then passes an already opened XmlMaker to initHeader, between its
 * own root start and end tags. The static saved_pmaid is shared by every instance and supplies
 * PAMID and SEID when no PAMID is given.
 */
package com.dalsanex.tsm.xmlUtil;

import com.dalsanex.tsm.util.GztMsgUtils;

public class TsmXmlHeaderBuild {

	public String MsgID;
	public String TransNum;
	public String SubmitTime;
	public String Channel;
	public String PAMID;
	public String SEID;  //与PAMID值相同
	public String VendorID;
	public String ostype;
	public String organCode;
	
	/**
	 * Static, so one value serves all headers; it is read only when the pAMID argument is null or
	 * empty.
	 */
	public static String saved_pmaid; //没有PMAID信息时保留的一个PMAID

	final String MsgID_default = "0000";
	final String TransNum_default = "00000000";
	final String SubmitTime_default = "0000";
	final String Channel_default = "00";
	final String PAMID_default = "";
	final String VendorID_default = "01";

	public TsmXmlHeaderBuild(String msgId, String transNum) {
		this.MsgID = msgId;
		this.TransNum = transNum;
		// A 14-digit timestamp in yyyyMMddHHmmss form, taken from the system clock at
		// construction.
		this.SubmitTime = GztMsgUtils.getSystemTime("yyyyMMddHHmmss");
		this.Channel = Channel;
		this.PAMID = PAMID;
		this.SEID = PAMID;
		this.VendorID = VendorID;
	}

	public TsmXmlHeaderBuild(String msgId, String transNum,
			String submitTime, String channel, String pAMID,
			String vendorID) {
		this.MsgID = msgId;
		this.TransNum = transNum;
		this.SubmitTime = submitTime;
		this.Channel = channel;
		this.PAMID = pAMID;
		// SEID always mirrors PAMID, including in the fallback branches below.
		this.SEID = pAMID;
		this.VendorID = vendorID;
		this.ostype = "0";
		this.organCode = "2014000000563000";
		if(msgId ==null || msgId.equals("")){
			this.MsgID = MsgID_default;
		}
		if(transNum ==null || transNum.equals("")){
			this.TransNum = TransNum_default;
		}
		if(submitTime==null || submitTime.equals("")){
			this.SubmitTime = GztMsgUtils.getSystemTime("yyyyMMddHHmmss");
		}
		if(channel==null|| channel.equals("")){
			this.Channel = Channel_default;
		}
		if(pAMID==null|| pAMID.equals("")){
			// With no PAMID argument and no saved value, both fields get the all-F fallback;
			// otherwise both take saved_pmaid.
			if(TsmXmlHeaderBuild.saved_pmaid==null) {
				this.PAMID = "FFFFFFFFFFFFFFFF";
				this.SEID =  "FFFFFFFFFFFFFFFF";
			}else {
				this.PAMID = TsmXmlHeaderBuild.saved_pmaid;
				this.SEID = TsmXmlHeaderBuild.saved_pmaid;
			}
			
			
		}
		if(vendorID==null||vendorID.equals("")){
			this.VendorID = VendorID_default;
		}
	}
	
	/**
	 * Appends MsgHeader with one child element per field in a fixed order. The caller must already
	 * have opened the enclosing element and must close it afterwards. Returns the same XmlMaker so
	 * calls can be chained.
	 */
	public XmlMaker initHeader(XmlMaker xml) {
		xml.addTag("MsgHeader");
		xml.addText("MsgID", MsgID);
		xml.addText("TransNum", TransNum);
		xml.addText("SubmitTime", SubmitTime);
		xml.addText("Channel", Channel);
		xml.addText("PAMID", PAMID);
		xml.addText("VendorID", VendorID);
		xml.addText("SEID", SEID);
		xml.addText("ostype", ostype);
		xml.addText("organCode", organCode);
		xml.endTag("MsgHeader");
		return xml;
	}
}

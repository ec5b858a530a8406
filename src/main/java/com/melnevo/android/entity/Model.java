/*
 * Collects Best Pay order parameters under their upper-case field names. Each setter stores one
 * entry in an insertion-ordered map, so iterating getParams() yields the fields in the order they
 * were first set. Only PRODUCTDESC has a getter.
 */
package com.melnevo.android.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 翼支付订单的参数，按设置的先后保存(参数名为翼支付的大写字段名)
 */
public class Model {
	/**
	 * LinkedHashMap keeps the first-insertion order. Setting a key again replaces its value but
	 * keeps its original position.
	 */
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	/**
	 * Returns the live map, not a copy, so changes made through it change the model.
	 */
	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * Returns null until setPRODUCTDESC has been called.
	 */
	public String getPRODUCTDESC() { return params.get("PRODUCTDESC"); }
	public void setMERCHANTID(String v) { params.put("MERCHANTID", v); }
	public void setMERCHANTPWD(String v) { params.put("MERCHANTPWD", v); }
	public void setORDERAMOUNT(String v) { params.put("ORDERAMOUNT", v); }
	public void setACCOUNTID(String v) { params.put("ACCOUNTID", v); }
	public void setBUSITYPE(String v) { params.put("BUSITYPE", v); }
	public void setORDERSEQ(String v) { params.put("ORDERSEQ", v); }
	public void setORDERTIME(String v) { params.put("ORDERTIME", v); }
	public void setORDERVALIDITYTIME(String v) { params.put("ORDERVALIDITYTIME", v); }
	public void setCUSTOMERID(String v) { params.put("CUSTOMERID", v); }
	public void setPRODUCTAMOUNT(String v) { params.put("PRODUCTAMOUNT", v); }
	public void setPRODUCTDESC(String v) { params.put("PRODUCTDESC", v); }
	public void setATTACHAMOUNT(String v) { params.put("ATTACHAMOUNT", v); }
	public void setCURTYPE(String v) { params.put("CURTYPE", v); }
	public void setBACKMERCHANTURL(String v) { params.put("BACKMERCHANTURL", v); }
	public void setPRODUCTID(String v) { params.put("PRODUCTID", v); }
	public void setUSERIP(String v) { params.put("USERIP", v); }
	public void setDIVDETAILS(String v) { params.put("DIVDETAILS", v); }
	public void setSUBMERCHANTID(String v) { params.put("SUBMERCHANTID", v); }
	public void setORDERREQTRANSEQ(String v) { params.put("ORDERREQTRANSEQ", v); }
	public void setSERVICE(String v) { params.put("SERVICE", v); }
	public void setSIGNTYPE(String v) { params.put("SIGNTYPE", v); }
	public void setSUBJECT(String v) { params.put("SUBJECT", v); }
	public void setSWTICHACC(String v) { params.put("SWTICHACC", v); }
	public void setOTHERFLOW(String v) { params.put("OTHERFLOW", v); }
	public void setATTACH(String v) { params.put("ATTACH", v); }
	public void setSIGN(String v) { params.put("SIGN", v); }
}

/*
 * Carries the inputs of one HSM command: raw data, card and header strings, IV, random, function
 * list, group, application id, a result flag and three KeyInfo slots for the encryption, DEK and
 * MAC keys. Callers fill it through the Set methods and read it back through the Get methods, and
 * each pair shares one field. Most string accessors log through LogUtil. They write only the
 * length for data, card, PAN, IV and random values, but the full text for the header, functions,
 * group and app id.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.log.LogUtil;
import com.prineno.tsm.fw.common.script.DesUtil;
import com.prineno.tsm.fw.common.script.PADDING;

/*
 * HSM 命令报文
 * */
public class HsmCmdInfo {
	/**
	 * hsmtype and kmcSubkeytype have no initializer, so they read as null until set; the other
	 * fields start as empty strings or 0.
	 */
	protected Integer hsmtype;//HSM设备的类型
	protected Integer kmcSubkeytype;
	protected String sData = "";
	protected String sCardInit = "";
	protected String sCardPan = "";
	protected String sCmdHeader = "";
	protected String sIv = "";
	protected String sRandom = "";
	protected String sHsmFuncs = "";
	protected Integer nHsmGroup = 0;
	protected String sAppId = "";
	
	/**
	 * The three key slots start null; the Get...KeyIndex methods dereference them, so each must be
	 * set before its index is read.
	 */
	protected KeyInfo pEncKeyInfo = null;
	protected KeyInfo pDekKeyInfo = null;
	protected KeyInfo pMacKeyInfo = null;
	/**
	 * Starts at 1 and is changed only through SetOk.
	 */
	protected Integer nOk = 1;
	

	public Integer getHsmtype() {
		return hsmtype;
	}

	public void setHsmtype(Integer hsmtype) {
		this.hsmtype = hsmtype;
	}

	public Integer getKmcSubkeytype() {
		return kmcSubkeytype;
	}

	public void setKmcSubkeytype(Integer kmcSubkeytype) {
		this.kmcSubkeytype = kmcSubkeytype;
	}

	public Integer GetOk() {
		return nOk;
	}

	public void SetOk(Integer ok) {
		nOk = ok;
	}

	public String GetAppId() {
		LogUtil.info("appid : "+sAppId,"HsmCmdInfo::GetAppId()");
		return sAppId;
	}
	
	public void SetAppId(String appid) {
		LogUtil.info("appid : "+appid,"HsmCmdInfo::SetAppId()");
		this.sAppId = appid;
	}

	public void SetEncKey(KeyInfo pKeyInfo) {
		this.pEncKeyInfo = pKeyInfo;
	}

	public void SetDekKey(KeyInfo pKeyInfo) {
		this.pDekKeyInfo = pKeyInfo;
	}

	public void SetMacKey(KeyInfo pKeyInfo) {
		this.pMacKeyInfo = pKeyInfo;
	}
	
	public void SetData(String rawData) {
		sData = rawData;
	}
	
	public void SetCardInit(String cardInit) {
		LogUtil.info("sCardInit length : "+lengthOf(cardInit),"HsmCmdInfo::SetCardInit()");
		sCardInit = cardInit;
	}

	public void SetCardPan(String cardPan) {
		LogUtil.info("sCardPan length : "+lengthOf(cardPan),"HsmCmdInfo::SetCardPan()");
		sCardPan = cardPan;
	}

	public void SetCmdHeader(String cmdHeader) {
		LogUtil.info("sCmdHeader : "+cmdHeader,"HsmCmdInfo::SetCmdHeader()");
		sCmdHeader = cmdHeader;
	}

	public void SetIv(String iv) {
		LogUtil.info("sIv length : "+lengthOf(iv),"HsmCmdInfo::SetIv()");
		sIv = iv;
	}

	public void SetRandom(String random) {
		LogUtil.info("sRandom length : "+lengthOf(random),"HsmCmdInfo::SetRandom()");
		sRandom = random;
	}
	
	public void SetHsmFuncs(String funcs) {
		LogUtil.info("sHsmFuncs : "+funcs,"HsmCmdInfo::SetHsmFuncs()");
		sHsmFuncs = funcs;
	}

	public void SetHsmGroup(Integer group) {
		LogUtil.info("nHsmGroup : "+group,"HsmCmdInfo::SetHsmGroup()");
		nHsmGroup = group;
	}

	public Integer GetHsmGroup() {
		LogUtil.info("nHsmGroup : "+nHsmGroup,"HsmCmdInfo::GetHsmGroup()");
		return nHsmGroup;
	}

	public String GetData() {
		LogUtil.info("sData length : "+lengthOf(sData),"HsmCmdInfo::GetData()");
		return sData;
	}
	
	/**
	 * Returns a padded copy built by DesUtil.Padding with PADDING.ALLPADDING; sData itself is not
	 * reassigned, so GetData still returns the unpadded text.
	 */
	public String GetDataPadding() {
		return DesUtil.Padding(sData, PADDING.ALLPADDING);
	}

	public String GetCardInit() {
		LogUtil.info("sCardInit length : "+lengthOf(sCardInit),"HsmCmdInfo::GetCardInit()");
		return sCardInit;
	}

	public String GetCardPan() {
		LogUtil.info("sCardPan length : "+lengthOf(sCardPan),"HsmCmdInfo::GetCardPan()");
		return sCardPan;
	}

	public String GetCmdHeader() {
		LogUtil.info("sCmdHeader : "+sCmdHeader,"HsmCmdInfo::GetCmdHeader()");
		return sCmdHeader;
	}

	public String GetIv() {
		LogUtil.info("sIv length : "+lengthOf(sIv),"HsmCmdInfo::GetIv()");
		return sIv;
	}

	public String GetRandom() {
		LogUtil.info("sRandom length : "+lengthOf(sRandom),"HsmCmdInfo::GetRandom()");
		return sRandom;
	}

	public String GetHsmFuncs() {
		LogUtil.info("sHsmFuncs : "+sHsmFuncs,"HsmCmdInfo::GetHsmFuncs()");
		return sHsmFuncs;
	}

	public KeyInfo GetEncKey() {
		return pEncKeyInfo;
	}
	
	/**
	 * Throws NullPointerException if SetEncKey was never called or was passed null.
	 */
	public String GetEncKeyIndex() {
		return pEncKeyInfo.GetKeyIndex();
	}

	public KeyInfo GetDekKey() {
		return pDekKeyInfo;
	}
	
	public String GetDekKeyIndex() {
		return pDekKeyInfo.GetKeyIndex();
	}

	public KeyInfo GetMacKey() {
		return pMacKeyInfo;
	}
	
	public String GetMacKeyIndex() {
		return pMacKeyInfo.GetKeyIndex();
	}

	/**
	 * Reads the same sAppId field as GetAppId, so either getter sees a value set through SetAppId
	 * or setsAppId.
	 */
	public String getsAppId() {
		LogUtil.info("sAppId : "+sAppId,"HsmCmdInfo::getsAppId()");
		return sAppId;
	}

	public void setsAppId(String sAppId) {
		LogUtil.info("sAppId : "+sAppId,"HsmCmdInfo::setsAppId()");
		this.sAppId = sAppId;
	}

	/**
	 * Null-safe length for the log lines, so logging a null value prints 0 instead of throwing.
	 */
	private static int lengthOf(String value) {
		return value == null ? 0 : value.length();
	}
	
}

/*
 * Process-wide holder for state shared across the screens of a card recharge flow: card data,
 * amount, recharge and write results, the current URL, page state and NFC state. Callers reach it
 * through getInstance and read or write fields with plain getters and setters. Two static helpers
 * open and close an ISO-DEP connection to a scanned NFC tag through PbocCard.
 */
package com.dalsanex.ecash.utils;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Parcelable;

import com.dalsanex.ecash.bean.BackupVo;
import com.dalsanex.ecash.bean.NFCState;
import com.dalsanex.ecash.bean.ReadCardInfor;
import com.dalsanex.ecash.bean.ReturnRechargeInfo;
import com.dalsanex.ecash.bean.WriteCardInfo;
import com.torsazo.sdlib.PbocCard;

public class PbocDatas {
	/**
	 * Static and overwritten by every load or close call, so they always reflect the most recent
	 * tag passed in.
	 */
	private static IsoDep isodep;
	private static Tag tag;
	private static PbocDatas pbocUtils;
	private ReadCardInfor readCardInfor;
	private String Imei;
	private String money;
	private String paw;
	private String enRechargeDate;
	private ReturnRechargeInfo returnRechargeInfo;
	private WriteCardInfo writeCardInfo;
	private BackupVo backupVo;
	
	private int sumaResponseCode;

	private String action;
	private String rechagingMsg;
	private String currentUrl;
	//默认为index
	private String  pageState="index";
	//页面跳转标志
	private boolean pageChange = false;
	private String failMsg;
    //NFC状态
	private NFCState nfcState;
	
	private String orderId;
	
	
	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	
	public String getRechagingMsg() {
		return rechagingMsg;
	}

	public void setRechagingMsg(String rechagingMsg) {
		this.rechagingMsg = rechagingMsg;
	}
	
	

	public String getFailMsg() {
		return failMsg;
	}

	public void setFailMsg(String failMsg) {
		this.failMsg = failMsg;
	}

	public BackupVo getBackupVo() {
		return backupVo;
	}

	public void setBackupVo(BackupVo backupVo) {
		this.backupVo = backupVo;
	}

	public NFCState getNfcState() {
		return nfcState;
	}

	public void setNfcState(NFCState nfcState) {
		this.nfcState = nfcState;
	}

	public boolean isPageChange() {
		return pageChange;
	}

	public void setPageChange(boolean pageChange) {
		this.pageChange = pageChange;
	}

	
	public String getCurrentUrl() {
		return currentUrl;
	}

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	public WriteCardInfo getWriteCardInfo() {
		return writeCardInfo;
	}

	public void setWriteCardInfo(WriteCardInfo writeCardInfo) {
		this.writeCardInfo = writeCardInfo;
	}



	public String getPageState() {
		return pageState;
	}

	public void setPageState(String pageState) {
		this.pageState = pageState;
	}


	public String getImei() {
		return Imei;
	}

	public void setImei(String imei) {
		Imei = imei;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getPaw() {
		return paw;
	}

	public void setPaw(String paw) {
		this.paw = paw;
	}

	public String getEnRechargeDate() {
		return enRechargeDate;
	}

	public void setEnRechargeDate(String enRechargeDate) {
		this.enRechargeDate = enRechargeDate;
	}

	public ReturnRechargeInfo getReturnRechargeInfo() {
		return returnRechargeInfo;
	}

	public void setReturnRechargeInfo(ReturnRechargeInfo returnRechargeInfo) {
		this.returnRechargeInfo = returnRechargeInfo;
	}

	public int getSumaResponseCode() {
		return sumaResponseCode;
	}

	public void setSumaResponseCode(int sumaResponseCode) {
		this.sumaResponseCode = sumaResponseCode;
	}
	

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Lazily creates the single instance on first call; later calls return that same object. There
	 * is no locking around the null check.
	 */
	public static PbocDatas getInstance(){
		if(null==pbocUtils){
			pbocUtils = new PbocDatas();
		}
		return pbocUtils;
	}
	
	

	public ReadCardInfor getReadCardInfor() {
		return readCardInfor;
	}

	public void setReadCardInfor(ReadCardInfor readCardInfor) {
		this.readCardInfor = readCardInfor;
	}

	/**
	 * The parcelable must be a Tag, or the cast throws ClassCastException. IsoDep.get returns null
	 * for tags without ISO-DEP support, and that case returns 1; otherwise the result is whatever
	 * PbocCard returns.
	 */
	public static int load(Parcelable parcelable){
		tag=(Tag)parcelable;
		isodep=IsoDep.get(tag);
		if(null!=isodep){
			return PbocCard.ConncetPbocCard(isodep)	;
		}else{
			return 1;
		}
	}
	
	/**
	 * Derives the IsoDep again from the given parcelable rather than reusing the stored field, so
	 * it must be given the same tag that was loaded.
	 */
	public static int close(Parcelable parcelable){
		tag=(Tag)parcelable;
		isodep=IsoDep.get(tag);
		if(null!=isodep){
			return PbocCard.ClosePbocCard(isodep);
		}else{
			return 1;
		}
		 
	}
}

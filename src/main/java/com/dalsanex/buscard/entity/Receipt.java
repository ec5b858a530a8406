/*
 * Plain data holder for one printable receipt, read field by field by ReceiptAdpter to fill a row.
 * String fields start as null and isSelect as false until set.
 */
package com.dalsanex.buscard.entity;

public class Receipt {

	private String addressNum;      
	private String applyTime;       
	private String cardId;          
	private String cardType;        
	private String centerSeq;       
	private String operator;        
	/**
	 * orderId is not read by ReceiptAdpter and is only carried with the record.
	 */
	private String orderId;         
	/**
	 * ReceiptAdpter shows origAmt under the received-amount label and reloadBal under the
	 * transaction-amount label, both as raw text with no formatting.
	 */
	private String origAmt;         
	/**
	 * Like orderId, printStatus is not shown in the receipt row.
	 */
	private String printStatus;     
	private String reloadBal;       
	private String transTypeForPrint; 
	/**
	 * Selection flag mirrored by the row checkbox. The adapters only read it, so it changes only
	 * through setSelect.
	 */
	private boolean isSelect; 
	            
	public String getAddressNum() {
		return addressNum;
	}
	public void setAddressNum(String addressNum) {
		this.addressNum = addressNum;
	}
	public String getApplyTime() {
		return applyTime;
	}
	public void setApplyTime(String applyTime) {
		this.applyTime = applyTime;
	}
	public String getCardId() {
		return cardId;
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getCardType() {
		return cardType;
	}
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public String getCenterSeq() {
		return centerSeq;
	}
	public void setCenterSeq(String centerSeq) {
		this.centerSeq = centerSeq;
	}
	public String getOperator() {
		return operator;
	}
	public void setOperator(String operator) {
		this.operator = operator;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getOrigAmt() {
		return origAmt;
	}
	public void setOrigAmt(String origAmt) {
		this.origAmt = origAmt;
	}
	public String getPrintStatus() {
		return printStatus;
	}
	public void setPrintStatus(String printStatus) {
		this.printStatus = printStatus;
	}
	public String getReloadBal() {
		return reloadBal;
	}
	public void setReloadBal(String reloadBal) {
		this.reloadBal = reloadBal;
	}
	public String getTransTypeForPrint() {
		return transTypeForPrint;
	}
	public void setTransTypeForPrint(String transTypeForPrint) {
		this.transTypeForPrint = transTypeForPrint;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
}

/*
 * Describes one transaction as eighteen String fields, each with a plain getter and setter and no
 * parsing or checks. TradingAdater reads the date, time, serial number, amount and status to build
 * a row, and it relies on the formats noted on those fields. The class is Serializable, and every
 * field is a String, so an instance can be written whole by Java serialization.
 */
package com.dalsanex.zunyi.baen;

import java.io.Serializable;

public class TransactionRecords implements Serializable{
	private String batchNo;
	private String cardAcceptorIdentificationCode;
	private String cardAcceptorTerminalIdentification;
	private String id;
	/**
	 * TradingAdater treats characters 0-4, 4-6 and 6-8 as year, month and day, so it needs at
	 * least 8 characters.
	 */
	private String localTransactionDate;
	/**
	 * TradingAdater reads characters 0-2, 2-4 and 4-6 as hours, minutes and seconds, so it needs
	 * at least 6 characters.
	 */
	private String localTransactionTime;
	/**
	 * TradingAdater shows this value as the row's name after a fixed label.
	 */
	private String mospSerialNo;
	private String name;
	private String orderId;
	private String payType;
	private String pospSerialNo;
	private String primaryAccountNumber;
	private String systemsTraceAuditNumber;
	/**
	 * TradingAdater recognises SUCCESS, RETURN, CANCEL, FAIL and REFUND, compared exactly and
	 * case-sensitively; it cannot handle null.
	 */
	private String tradeStatus;
	private String tradeType;
	/**
	 * Kept as text, so TradingAdater shows the amount exactly as received, with no number
	 * formatting.
	 */
	private String transactionAmount;
	private String userId;
	private String memo;
	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}
	public void setCardAcceptorIdentificationCode(
			String cardAcceptorIdentificationCode) {
		this.cardAcceptorIdentificationCode = cardAcceptorIdentificationCode;
	}
	public void setCardAcceptorTerminalIdentification(
			String cardAcceptorTerminalIdentification) {
		this.cardAcceptorTerminalIdentification = cardAcceptorTerminalIdentification;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setLocalTransactionDate(String localTransactionDate) {
		this.localTransactionDate = localTransactionDate;
	}
	public void setLocalTransactionTime(String localTransactionTime) {
		this.localTransactionTime = localTransactionTime;
	}
	public void setMospSerialNo(String mospSerialNo) {
		this.mospSerialNo = mospSerialNo;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setPospSerialNo(String pospSerialNo) {
		this.pospSerialNo = pospSerialNo;
	}
	public void setPrimaryAccountNumber(String primaryAccountNumber) {
		this.primaryAccountNumber = primaryAccountNumber;
	}
	public void setSystemsTraceAuditNumber(String systemsTraceAuditNumber) {
		this.systemsTraceAuditNumber = systemsTraceAuditNumber;
	}
	public void setTradeStatus(String tradeStatus) {
		this.tradeStatus = tradeStatus;
	}
	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
	public void setTransactionAmount(String transactionAmount) {
		this.transactionAmount = transactionAmount;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getBatchNo() {
		return batchNo;
	}
	public String getCardAcceptorIdentificationCode() {
		return cardAcceptorIdentificationCode;
	}
	public String getCardAcceptorTerminalIdentification() {
		return cardAcceptorTerminalIdentification;
	}
	public String getId() {
		return id;
	}
	public String getLocalTransactionDate() {
		return localTransactionDate;
	}
	public String getLocalTransactionTime() {
		return localTransactionTime;
	}
	public String getMospSerialNo() {
		return mospSerialNo;
	}
	public String getName() {
		return name;
	}
	public String getOrderId() {
		return orderId;
	}
	public String getPayType() {
		return payType;
	}
	public String getPospSerialNo() {
		return pospSerialNo;
	}
	public String getPrimaryAccountNumber() {
		return primaryAccountNumber;
	}
	public String getSystemsTraceAuditNumber() {
		return systemsTraceAuditNumber;
	}
	public String getTradeStatus() {
		return tradeStatus;
	}
	public String getTradeType() {
		return tradeType;
	}
	public String getTransactionAmount() {
		return transactionAmount;
	}
	public String getUserId() {
		return userId;
	}
	/**
	 * Unlike the other fields, memo's getter and setter come after all the rest.
	 */
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	
}

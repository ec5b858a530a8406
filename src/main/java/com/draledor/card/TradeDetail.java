/*
 * Holds one transaction as strings and puts it to two uses. compareTo orders transactions by
 * tradeDate and tradeTime. toString packs a subset of the fields into one concatenated string.
 * mac, TAC, tradeNo and overdraftMoney are only reached through their accessors and take no part
 * in either method.
 */
package com.draledor.card;

import com.draledor.util.PhoneUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements raw Comparable, so compareTo takes any Object and casts it. An argument that is not a
 * TradeDetail throws ClassCastException.
 */
public class TradeDetail implements Comparable{
	public TradeDetail() {
	}

	private String cardType; // 卡类型
	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCloudcardId() {
		return cloudcardId;
	}

	public void setCloudcardId(String cloudcardId) {
		this.cloudcardId = cloudcardId;
	}

	private String cloudcardId; // 云卡id

	private String icseq; // ic交易序列号

	private String mac;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIcseq() {
		return icseq;
	}

	public void setIcseq(String icseq) {
		this.icseq = icseq;
	}

	public String getTAC() {
		return TAC;
	}

	public void setTAC(String tAC) {
		TAC = tAC;
	}

	private String TAC;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}

	private String tradeNo; // 交易流水

	public String getOverdraftMoney() {
		return overdraftMoney;
	}

	public void setOverdraftMoney(String overdraftMoney) {
		this.overdraftMoney = overdraftMoney;
	}

	private String overdraftMoney;

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	private String Money; // 交易金额

	public String getTradeType() {
		return tradeType;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}

	private String tradeType; // 交易类型

	public String getTermNo() {
		return termNo;
	}

	public void setTermNo(String termNo) {
		this.termNo = termNo;
	}

	/**
	 * Every new instance gets the value of PhoneUtil.getIdentifier() as its default, and setTermNo
	 * replaces it.
	 */
	private String termNo = PhoneUtil.getIdentifier(); // 终端号, 设置为手机串号

	public String getTradeDate() {
		return tradeDate;
	}

	public void setTradeDate(String tradeDate) {
		this.tradeDate = tradeDate;
	}

	public String getTradeTime() {
		return tradeTime;
	}

	public void setTradeTime(String tradeTime) {
		this.tradeTime = tradeTime;
	}

	private String tradeDate; // 交易日期，格式：yyyy-MM-dd
	private String tradeTime; // 交易时间，格式：HH:mm:ss

	@Override
	public int compareTo(Object another) {
		TradeDetail info2 = (TradeDetail) another;
		// Each date and time are joined with a space to fit this pattern, so both must follow the
		// formats noted on their fields.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date dt1 = null;
		Date dt2 = null;
		try {
			dt1 = formatter.parse(this.tradeDate + " "
					+ this.tradeTime);
			dt2 = formatter.parse(info2.getTradeDate() + " "
					+ info2.getTradeTime());
		} catch (ParseException e) {
			// On a parse failure the trace is printed and that date stays null, so the comparison
			// below throws NullPointerException.
			e.printStackTrace();
		}
		// The earlier date-time sorts first, and identical seconds compare as 0.
		return dt1.compareTo(dt2);
	}

	@Override
	public String toString() {
		String str = "";
		str += icseq;
		// Six zero characters follow icseq, then Money as eight uppercase hex digits: a Money of
		// 100 gives 00000064. A null or non-numeric Money throws NumberFormatException.
		str += "000000";
		String tmp = String.format("%08X", Integer.parseInt(this.Money));
		str += tmp;
		str += tradeType;
		str += termNo;

		// Dashes and colons are stripped, so yyyy-MM-dd becomes yyyyMMdd and HH:mm:ss becomes
		// HHmmss. A null tradeDate or tradeTime throws NullPointerException.
		tmp = tradeDate.replaceAll("-", "");
		str += tmp;
		tmp = tradeTime.replaceAll(":","");
		str += tmp;
		str += this.cloudcardId;
		str += this.cardType;

		return str;
	}
}

/*
 * Turns an XML fund-inquiry reply into one object of account, holder and balance strings plus a
 * MsgHeader. getParsedInstance first scans the content with a pull parser and copies the text of
 * each recognised element into its field. It then hands the same content to MsgHeader, which reads
 * it twice more, once itself and once through ResponseCodeDesc. All values stay strings as sent,
 * so callers convert balances or dates themselves. toString prints every field together with the
 * header.
 */
package com.dalsanex.tsm.object;

import java.io.ByteArrayInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class RootFundInquiry {

	/**
	 * Filled after the body scan. It is null when MsgHeader.getParsedInstance fails, and never set
	 * when the body scan fails first.
	 */
	private MsgHeader msgHeader;
	private String CompanyAccount;
	private String PersonAccount;
	private String Pan;
	private String Name;
	private String IdNo;
	/**
	 * Balance fields keep the element text unchanged; for example, a Balance of 1234.50 is stored
	 * as the string "1234.50" with no rounding or parsing.
	 */
	private String Balance;
	private String MonthBalance;
	private String PersonalBalance;
	private String CompanyBalance;
	private String PayToYearOfMonth;
	private String WageBase;
	private String OpenAccountDate;
	private String StartYearOfMonth;
	private String CellPhone;
	private String LoanFlg;
	private String TransactEntrustCut;
	private String TransactBUsinessCut;
	private String CompanyTransactPerson;
	private String Status;
		
	public RootFundInquiry() {
	}

	/**
	 * Returns this once the scan finishes and the header step runs, or null if the scan throws.
	 * Fields are only overwritten for tags that appear, so reusing one instance for a second
	 * message leaves values from the first in any field the second omits.
	 */
	public RootFundInquiry getParsedInstance(String content) {

		try {
			XmlPullParserFactory pullFactory = XmlPullParserFactory
					.newInstance();
			XmlPullParser xmlPullParser = pullFactory.newPullParser();
			xmlPullParser.setInput(new ByteArrayInputStream(
					content.getBytes("UTF-8")), "UTF-8");

			// 当前event类型
			int eventType = xmlPullParser.getEventType();

			// 开始读取
			while (XmlPullParser.END_DOCUMENT != eventType) {
				// 读取event name
				String nodeName = xmlPullParser.getName();				
				// Only START_TAG does any work; the other event types fall through to the next
				// call.
				switch (eventType) {
				// xml开始读取事件
				case XmlPullParser.START_DOCUMENT:
					break;

				// 元素（前后标签）或属性读取开始
				case XmlPullParser.START_TAG:
					// Names are compared exactly and case-sensitively at any depth. Pan here does
					// not match PAN, and TransactBUsinessCut must arrive with that same casing. An
					// element with a matching name nested inside another block is taken too, and a
					// repeated name keeps its last text.
					if ("CompanyAccount".equals(nodeName)) {
						// nextText returns the element's text and stops on its end tag. An element
						// with child elements makes it throw, which ends the whole parse with
						// null.
						this.setCompanyAccount(xmlPullParser.nextText());
					} else if ("PersonAccount".equals(nodeName)) {
						this.setPersonAccount(xmlPullParser.nextText());
					} else if ("Pan".equals(nodeName)) {
						this.setPan(xmlPullParser.nextText());
					} else if ("Name".equals(nodeName)) {
						this.setName(xmlPullParser.nextText());
					} else if ("IdNo".equals(nodeName)) {
						this.setIdNo(xmlPullParser.nextText());
					} else if ("Balance".equals(nodeName)) {
						this.setBalance(xmlPullParser.nextText());
					} else if ("MonthBalance".equals(nodeName)) {
						this.setMonthBalance(xmlPullParser.nextText());					
					} else if ("PersonalBalance".equals(nodeName)) {
						this.setPersonalBalance(xmlPullParser.nextText());					
					} else if ("CompanyBalance".equals(nodeName)) {
						this.setCompanyBalance(xmlPullParser.nextText());					
					} else if ("PayToYearOfMonth".equals(nodeName)) {
						this.setPayToYearOfMonth(xmlPullParser.nextText());					
					} else if ("WageBase".equals(nodeName)) {
						this.setWageBase(xmlPullParser.nextText());					
					} else if ("OpenAccountDate".equals(nodeName)) {
						this.setOpenAccountDate(xmlPullParser.nextText());					
					} else if ("StartYearOfMonth".equals(nodeName)) {
						this.setStartYearOfMonth(xmlPullParser.nextText());					
					} else if ("CellPhone".equals(nodeName)) {
						this.setCellPhone(xmlPullParser.nextText());					
					} else if ("LoanFlg".equals(nodeName)) {
						this.setLoanFlg(xmlPullParser.nextText());					
					} else if ("TransactEntrustCut".equals(nodeName)) {
						this.setTransactEntrustCut(xmlPullParser.nextText());					
					} else if ("TransactBUsinessCut".equals(nodeName)) {
						this.setTransactBUsinessCut(xmlPullParser.nextText());					
					} else if ("CompanyTransactPerson".equals(nodeName)) {
						this.setCompanyTransactPerson(xmlPullParser.nextText());					
					} else if ("Status".equals(nodeName)) {
						// Any element name not in this chain is skipped without error. An empty
						// element sets its field to an empty string rather than null.
						this.setStatus(xmlPullParser.nextText());
					}
					break;

				// 标签
				case XmlPullParser.END_TAG:
					break;
				default:
					break;
				}
				// 获取下一个event
				eventType = xmlPullParser.next();
			}
		} catch (Exception e) {
			// The caller gets null rather than this, so fields filled before the error are
			// reachable only through a reference it already held.
			e.printStackTrace();
			return null;
		}

		// The header parse comes after the body scan and cannot make this method return null; a
		// failed header parse only leaves msgHeader null.
		msgHeader = new MsgHeader();
		msgHeader = msgHeader.getParsedInstance(content);
		this.setMsgHeader(msgHeader);
		return this;
	}

	public MsgHeader getMsgHeader() {
		return msgHeader;
	}

	public void setMsgHeader(MsgHeader msgHeader) {
		this.msgHeader = msgHeader;
	}

	public String getCompanyAccount() {
		return CompanyAccount;
	}

	public void setCompanyAccount(String companyAccount) {
		CompanyAccount = companyAccount;
	}

	public String getPersonAccount() {
		return PersonAccount;
	}

	public void setPersonAccount(String personAccount) {
		PersonAccount = personAccount;
	}

	public String getPan() {
		return Pan;
	}

	public void setPan(String pan) {
		Pan = pan;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getIdNo() {
		return IdNo;
	}

	public void setIdNo(String idNo) {
		IdNo = idNo;
	}

	public String getBalance() {
		return Balance;
	}

	public void setBalance(String balance) {
		Balance = balance;
	}

	public String getMonthBalance() {
		return MonthBalance;
	}

	public void setMonthBalance(String monthBalance) {
		MonthBalance = monthBalance;
	}

	public String getPersonalBalance() {
		return PersonalBalance;
	}

	public void setPersonalBalance(String personalBalance) {
		PersonalBalance = personalBalance;
	}

	public String getCompanyBalance() {
		return CompanyBalance;
	}

	public void setCompanyBalance(String companyBalance) {
		CompanyBalance = companyBalance;
	}

	public String getPayToYearOfMonth() {
		return PayToYearOfMonth;
	}

	public void setPayToYearOfMonth(String payToYearOfMonth) {
		PayToYearOfMonth = payToYearOfMonth;
	}

	public String getWageBase() {
		return WageBase;
	}

	public void setWageBase(String wageBase) {
		WageBase = wageBase;
	}

	public String getOpenAccountDate() {
		return OpenAccountDate;
	}

	public void setOpenAccountDate(String openAccountDate) {
		OpenAccountDate = openAccountDate;
	}

	public String getStartYearOfMonth() {
		return StartYearOfMonth;
	}

	public void setStartYearOfMonth(String startYearOfMonth) {
		StartYearOfMonth = startYearOfMonth;
	}

	public String getCellPhone() {
		return CellPhone;
	}

	public void setCellPhone(String cellPhone) {
		CellPhone = cellPhone;
	}

	public String getLoanFlg() {
		return LoanFlg;
	}

	public void setLoanFlg(String loanFlg) {
		LoanFlg = loanFlg;
	}

	public String getTransactEntrustCut() {
		return TransactEntrustCut;
	}

	public void setTransactEntrustCut(String transactEntrustCut) {
		TransactEntrustCut = transactEntrustCut;
	}

	public String getTransactBUsinessCut() {
		return TransactBUsinessCut;
	}

	public void setTransactBUsinessCut(String transactBUsinessCut) {
		TransactBUsinessCut = transactBUsinessCut;
	}

	public String getCompanyTransactPerson() {
		return CompanyTransactPerson;
	}

	public void setCompanyTransactPerson(String companyTransactPerson) {
		CompanyTransactPerson = companyTransactPerson;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
	
	@Override
	public String toString(){
		// A null field prints as null, and msgHeader appears through MsgHeader.toString, so the
		// output shows header and body together.
		return "RootFundInquiry{" +
				"msgHeader="+msgHeader+
				", CompanyAccount='"+CompanyAccount+'\''+
				", PersonAccount='"+PersonAccount+'\''+
				", Pan='"+Pan+'\''+
				", Name='"+Name+'\''+
				", IdNo='"+IdNo+'\''+
				", Balance='"+Balance+'\''+
				", MonthBalance='"+MonthBalance+'\''+
				", PersonalBalance='"+PersonalBalance+'\''+
				", CompanyBalance='"+CompanyBalance+'\''+
				", PayToYearOfMonth='"+PayToYearOfMonth+'\''+
				", WageBase='"+WageBase+'\''+
				", OpenAccountDate='"+OpenAccountDate+'\''+
				", StartYearOfMonth='"+StartYearOfMonth+'\''+
				", CellPhone='"+CellPhone+'\''+
				", LoanFlg='"+LoanFlg+'\''+
				", TransactEntrustCut='"+TransactEntrustCut+'\''+
				", TransactBUsinessCut='"+TransactBUsinessCut+'\''+
				", CompanyTransactPerson='"+CompanyTransactPerson+'\''+
				", Status='"+Status+'\''+
				'}';
	}
}

/*
 * Plain holder for card data in which every String field starts as an empty string rather than
 * null.
 */
package com.dalsanex.buscard.entity;

import android.text.TextUtils;

public class Card {
	private String CardId = "";
	private String Station = "";
	private String Amount = "";
	private String expCard = "";
	private String cardType = "";
	private String cardTypeNum="";

	public String getCardType() {
		// Returns "NEWIC" whenever cardType is null or empty, so after setCardType("") or
		// setCardType(null) the getter still reports "NEWIC" rather than an empty value.
		if(TextUtils.isEmpty(this.cardType)){
			return "NEWIC";
		}
		return cardType;
	}
	public String getCardTypeNum() {
		return cardTypeNum;
	}

	public void setCardTypeNum(String cardTypeNum) {
		this.cardTypeNum = cardTypeNum;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getExpCard() {
		return expCard;
	}

	public void setExpCard(String expCard) {
		this.expCard = expCard;
	}

	public String getCardId() {
		return CardId;
	}

	public void setCardId(String cardId) {
		CardId = cardId;
	}

	public String getStation() {
		return Station;
	}

	public void setStation(String station) {
		Station = station;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

}

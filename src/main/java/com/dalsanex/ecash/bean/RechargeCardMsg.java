/*
 * Serializable holder of the card data for a recharge request. Several accessors are named
 * differently from their fields: getCardNum and setCardNum use paycardno, getAmount and setAmount
 * use txnamt, getUseId and setUseId use userid, and getTelephone and setTelephone use phoneno.
 * Nothing here validates or formats the values; each string is kept exactly as given.
 */
package com.dalsanex.ecash.bean;

import java.io.Serializable;

/**
 * 卡面信息
 */

public class RechargeCardMsg implements Serializable {

    /**
     * paycardno 充值卡卡号
     * icSerial IC卡序列号
     * twoTrack 二磁道信息
     * threeTrack 三磁道暂时不用
     * domain55 55域内容
     * expiryDate 充值卡有效期
     * pin 充值卡密码
     * txnamt 充值金额
     * userid 手机号
     * phoneno 充值电话
     */

    private String paycardno;
    private String icSerial;
    private String twoTrack;
    private String threeTrack;
    private String domain55;
    private String expiryDate;
    private String pin;
    private String txnamt;
    private String userid;
    private String phoneno;


    /**
     * Starts from a fixed default string rather than null, so getEcashcardno and toString return
     * it until setEcashcardno replaces it.
     */
    private String ecashcardno = "0987654321";//M1 卡号

    public String getEcashcardno() {
        return ecashcardno;
    }

    public void setEcashcardno(String ecashcardno) {
        this.ecashcardno = ecashcardno;
    }

    /**
     * The accessor is spelled getUseId, so a tool that derives property names from accessors sees
     * "useId", while the field and toString use "userid".
     */
    public String getUseId() {
        return userid;
    }

    public void setUseId(String userid) {
        this.userid = userid;
    }

    /**
     * The telephone accessors read and write phoneno.
     */
    public String getTelephone() {
        return phoneno;
    }

    public void setTelephone(String phoneno) {
        this.phoneno = phoneno;
    }

    /**
     * The card number accessors are backed by paycardno.
     */
    public String getCardNum() {
        return paycardno;
    }

    public void setCardNum(String paycardno) {
        this.paycardno = paycardno;
    }

    public String getIcSerial() {
        return icSerial;
    }

    public void setIcSerial(String icSerial) {
        this.icSerial = icSerial;
    }

    public String getTwoTrack() {
        return twoTrack;
    }

    public void setTwoTrack(String twoTrack) {
        this.twoTrack = twoTrack;
    }

    public String getThreeTrack() {
        return threeTrack;
    }

    public void setThreeTrack(String threeTrack) {
        this.threeTrack = threeTrack;
    }

    public String getDomain55() {
        return domain55;
    }

    public void setDomain55(String domain55) {
        this.domain55 = domain55;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    /**
     * The amount is backed by txnamt and kept as a string, so no numeric parsing or rounding
     * happens here.
     */
    public String getAmount() {
        return txnamt;
    }

    public void setAmount(String txnamt) {
        this.txnamt = txnamt;
    }

    @Override
    public String toString() {
        // Prints every field, including ecashcardno, with null values shown as "null".
        return "RechargeCardMsg{" +
                "paycardno='" + paycardno + '\'' +
                ", icSerial='" + icSerial + '\'' +
                ", twoTrack='" + twoTrack + '\'' +
                ", threeTrack='" + threeTrack + '\'' +
                ", domain55='" + domain55 + '\'' +
                ", expiryDate='" + expiryDate + '\'' +
                ", pin='" + pin + '\'' +
                ", txnamt='" + txnamt + '\'' +
                ", userid='" + userid + '\'' +
                ", phoneno='" + phoneno + '\'' +
                ", ecashcardno='" + ecashcardno + '\'' +
                '}';
    }

}

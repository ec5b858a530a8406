/*
 * Plain request holder for one transit card. Every field is a string that is set and read through
 * getters and setters with no checks, so unset fields stay null and the caller decides formats
 * such as the balance and expiry date.
 */
package com.dalsanex.buscard.utlis;

/**
 * 请求接口数据类
 */
public class HttpParmesOne {

    //接口imei
    private String imeiId;
    //交通卡卡号
    private String cardId;
    //交通卡类型
    private String cardType;
    //交通卡余额
    private String srcBal;
    //交通卡有效期
    private String exDate;
    //交通卡应用编号
    private String posId;
    //交通卡类型
    private String cardTypeNum;
    //用户id
    private String userId;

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

    /**
     * The balance is kept as text exactly as set; no parsing or unit conversion happens in this
     * class.
     */
    public String getSrcBal() {
        return srcBal;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public String getExDate() {
        return exDate;
    }

    public void setExDate(String exDate) {
        this.exDate = exDate;
    }

    public String getPosId() {
        return posId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    /**
     * Separate from getCardType; the two values are stored independently and are never checked
     * against each other here.
     */
    public String getCardTypeNum() {
        return cardTypeNum;
    }

    public void setCardTypeNum(String cardTypeNum) {
        this.cardTypeNum = cardTypeNum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImeiId() {
        return imeiId;
    }

    public void setImeiId(String imeiId) {
        this.imeiId = imeiId;
    }
}

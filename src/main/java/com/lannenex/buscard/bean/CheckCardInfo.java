/*
 * Parameters for checking a card, stored as strings through setters with no validation; there are
 * no getters, so nothing in this code reads them back.
 */
package com.lannenex.buscard.bean;

/**
 * 验卡参数
 */
public class CheckCardInfo {
    /**
     * appId, userId, imeiId and uid open every request bean here that carries device data, in the
     * same order; the beans share no base class, so each request sets them again.
     */
    private String appId;
    private String userId;
    private String imeiId;
    private String uid;
    private String cardId;
    /**
     * cardType and cardTypeNum are separate fields; of the two, only cardTypeNum reappears in the
     * later pay and recharge beans.
     */
    private String cardType;
    private String cardTypeNum;
    private String cardKind;
    private String cardRand;
    /**
     * srcBal is a string as well, so its numeric form and unit are whatever the caller writes.
     */
    private String srcBal;
    private String expDate;
    private String versionName;
    private String publicInfo;
    private String recognitionInfo;
    private String cityCode;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setImeiId(String imeiId) {
        this.imeiId = imeiId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardTypeNum(String cardTypeNum) {
        this.cardTypeNum = cardTypeNum;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardRand(String cardRand) {
        this.cardRand = cardRand;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setPublicInfo(String publicInfo) {
        this.publicInfo = publicInfo;
    }

    public void setRecognitionInfo(String recognitionInfo) {
        this.recognitionInfo = recognitionInfo;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}

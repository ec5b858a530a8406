/*
 * Parameters asking for a card write, the widest bean here, with setters only and every value a
 * string. It holds the full PayInfoBean field set plus cardRand, cardSeq, txndate, txntime, MAC1,
 * keyVersion, ariSign and keyset.
 */
package com.lannenex.buscard.bean;

/**
 * 申请写卡密钥参数
 */
public class RequestRechargeBean {
    private String appId;
    private String userId;
    private String imeiId;
    private String uid;
    private String cardId;
    private String cardTypeNum;
    private String cardKind;
    /**
     * cardRand and cardSeq are the card fields added over PayInfoBean; both also appear in the
     * success and failure report beans.
     */
    private String cardRand;
    private String cardSeq;
    private String cityCode;
    private String orderId;
    private String payId;
    private String posId;
    /**
     * reloadBal, srcBal, discountAmount and handlindAmount are plain strings; ConsumeListBean
     * documents reloadBal in yuan and the other two amounts in fen, a unit this bean does not
     * state.
     */
    private String reloadBal;
    private String srcBal;
    private String discountAmount;
    private String handlindAmount;
    private String publicInfo;
    private String recognitionInfo;
    /**
     * txndate and txntime come as a separate pair here and reappear in both report beans.
     */
    private String txndate;
    private String txntime;
    /**
     * MAC1, keyVersion, ariSign and keyset appear in no other bean here; MAC1 keeps its upper-case
     * name in both field and setter.
     */
    private String MAC1;
    private String keyVersion;
    private String ariSign;
    private String keyset;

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

    public void setCardTypeNum(String cardTypeNum) {
        this.cardTypeNum = cardTypeNum;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardRand(String cardRand) {
        this.cardRand = cardRand;
    }

    public void setCardSeq(String cardSeq) {
        this.cardSeq = cardSeq;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setReloadBal(String reloadBal) {
        this.reloadBal = reloadBal;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public void setDiscountAmount(String discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setHandlindAmount(String handlindAmount) {
        this.handlindAmount = handlindAmount;
    }

    public void setPublicInfo(String publicInfo) {
        this.publicInfo = publicInfo;
    }

    public void setRecognitionInfo(String recognitionInfo) {
        this.recognitionInfo = recognitionInfo;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public void setMAC1(String MAC1) {
        this.MAC1 = MAC1;
    }

    public void setKeyVersion(String keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setAriSign(String ariSign) {
        this.ariSign = ariSign;
    }

    public void setKeyset(String keyset) {
        this.keyset = keyset;
    }
}

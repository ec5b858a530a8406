/*
 * Parameters reporting a payment, stored as strings through setters only. Compared with
 * CheckCardInfo it drops cardType, cardRand, expDate and versionName and adds posId, orderId,
 * payId, reloadBal, discountAmount and handlindAmount.
 */
package com.lannenex.buscard.bean;

/**
 * 支付信息上传参数
 */
public class PayInfoBean {
    private String appId;
    private String userId;
    private String imeiId;
    private String uid;
    private String cardId;
    private String cardTypeNum;
    private String cardKind;
    private String cityCode;
    private String posId;
    private String orderId;
    /**
     * orderId, posId and payId match the getters of ConsumeListBean.ResultsBean by name.
     */
    private String payId;
    private String reloadBal;
    private String srcBal;
    private String discountAmount;
    /**
     * handlindAmount keeps this spelling in every bean here, including the reply beans' getters,
     * so the names line up across request and reply.
     */
    private String handlindAmount;
    private String publicInfo;
    private String recognitionInfo;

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

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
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
}

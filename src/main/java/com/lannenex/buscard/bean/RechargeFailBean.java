/*
 * Parameters reporting a failed card write, as strings with setters only. Compared with
 * RechargeSuccessBean it has srcBal but no cityCode or TAC; the other sixteen fields match by name
 * and in the same relative order. Unlike the pay and check beans, it has no cardId field.
 */
package com.lannenex.buscard.bean;

/**
 * 写卡失败上报参数
 */
public class RechargeFailBean {
    private String appId;
    private String userId;
    private String imeiId;
    private String uid;
    private String cardTypeNum;
    private String cardKind;
    private String cardRand;
    private String cardSeq;
    private String orderId;
    private String posId;
    private String srcBal;
    /**
     * txndate and txntime are two separate strings, also present in RequestRechargeBean, so a
     * report can carry the same pair as the write request.
     */
    private String txndate;
    private String txntime;
    /**
     * questKey and the three trapInstruction fields end both this bean and RechargeSuccessBean.
     */
    private String questKey;
    private String trapInstruction;
    private String trapInstructionResult;
    private String trapInstructionStatus;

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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setSrcBal(String srcBal) {
        this.srcBal = srcBal;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public void setQuestKey(String questKey) {
        this.questKey = questKey;
    }

    public void setTrapInstruction(String trapInstruction) {
        this.trapInstruction = trapInstruction;
    }

    public void setTrapInstructionResult(String trapInstructionResult) {
        this.trapInstructionResult = trapInstructionResult;
    }

    public void setTrapInstructionStatus(String trapInstructionStatus) {
        this.trapInstructionStatus = trapInstructionStatus;
    }
}

/*
 * Parameters confirming a card write, as strings with setters only; since the same shape also
 * reports failures for two cities, the class alone does not mark the outcome. Apart from TAC,
 * questKey and the three trapInstruction fields, every field also exists in RequestRechargeBean.
 */
package com.lannenex.buscard.bean;

/**
 * 写卡成功确认参数(TongRen、XingYi 的写卡失败也用它上报)
 */
public class RechargeSuccessBean {
    private String appId;
    private String userId;
    private String imeiId;
    private String uid;
    private String cardTypeNum;
    private String cardKind;
    private String cardRand;
    private String cardSeq;
    private String cityCode;
    private String orderId;
    private String posId;
    private String txndate;
    private String txntime;
    /**
     * TAC is the one field here with no counterpart in RechargeFailBean or RequestRechargeBean.
     */
    private String TAC;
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

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setTxndate(String txndate) {
        this.txndate = txndate;
    }

    public void setTxntime(String txntime) {
        this.txntime = txntime;
    }

    public void setTAC(String TAC) {
        this.TAC = TAC;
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

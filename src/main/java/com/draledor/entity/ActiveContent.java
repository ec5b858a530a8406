/*
 * Carries one request's merchant number, amount, card type, user id, card id, app id and device
 * model as public strings, which can be read either directly or through the matching getters and
 * setters. The three-argument constructor fills most fields at once. Three come from its
 * arguments, appId is a fixed literal, userId is read from ContextUtil and model comes from the
 * running device. cardId stays null until setCardId is called. toString prints all seven fields.
 */
package com.draledor.entity;

import android.os.Build;

import com.dalsanex.buscard.utlis.ContextUtil;

public class ActiveContent {
    /**
     * 商家编号
     */
    public String sellerNumber;
    /**
     * 交易金额 传来的
     */
    public String transactionAmount;
    /**
     * 卡种号
     */
    public String cardTypeNum;
    /**
     * 用户Id
     */
    public String userId;
    /**
     * 卡号
     */
    public String cardId;
    /**
     * APPID ----写死的
     */
    public String appId;
    /**
     * 机型
     */
    public String model;

    public String getSellerNumber() {
        return sellerNumber;
    }

    public void setSellerNumber(String sellerNumber) {
        this.sellerNumber = sellerNumber;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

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
    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }


    /**
     * Leaves every field null; callers then fill them through the setters or the public fields.
     */
    public ActiveContent() {

    }


    public ActiveContent(String SellerNumber, String TransactionAmount, String cardTypeNum) {
        sellerNumber=SellerNumber;
        transactionAmount = TransactionAmount;
        this.cardTypeNum = cardTypeNum;
        appId="gypt0001";
        // The instance returned here is discarded; the call is only made before the static
        // getUserId_2 read on the next line.
        ContextUtil.getInstance();
        userId = ContextUtil.getUserId_2();
        // Build.MODEL is the Android model name of the device the code runs on.
        model = Build.MODEL;
    }

    @Override
    public String toString() {
        return "ActiveContent{" +
                "sellerNumber='" + sellerNumber + '\'' +
                ", transactionAmount='" + transactionAmount + '\'' +
                ", cardTypeNum='" + cardTypeNum + '\'' +
                ", userId='" + userId + '\'' +
                ", cardId='" + cardId + '\'' +
                ", appId='" + appId + '\'' +
                ", model='" + model + '\'' +
                '}';
    }
}

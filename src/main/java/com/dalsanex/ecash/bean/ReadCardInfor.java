/*
 * Write-only holder for a card read. Setters fill the balance, the transaction rows (each a map of
 * field names to values), bank name, service phone and card type.
 */
package com.dalsanex.ecash.bean;

import java.util.List;
import java.util.Map;

/**
 * 读卡结果：余额、交易明细、发卡行与客服电话，交给电子现金页面
 */
public class ReadCardInfor {
    private String money;
    private List<Map<String, String>> result;
    private String bankType;
    private String phone;
    private String cardType;

    public void setMoney(String money) {
        this.money = money;
    }

    public void setResult(List<Map<String, String>> result) {
        this.result = result;
    }

    public void setBankType(String bankType) {
        this.bankType = bankType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}

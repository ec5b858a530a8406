/*
 * All three values are fixed by the constructor; this class has no getters or setters.
 */
package com.dalsanex.ecash.bean;

/**
 * 圈存结果，交给页面：订单、结果与写卡后的余额
 */
public class ReturnRechargeInfo {
    private String orderid;
    private String txnresult;
    private String balance;

    public ReturnRechargeInfo(String orderid, String txnresult, String balance) {
        this.orderid = orderid;
        this.txnresult = txnresult;
        this.balance = balance;
    }
}

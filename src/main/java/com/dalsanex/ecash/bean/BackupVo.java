/*
 * Record of one recharge transaction (order id, pay card number, amount, status, result and user
 * id) that converts to and from JSON with Gson. toJsonStr and getInstance form a round trip, so a
 * record can be stored as a string and rebuilt later.
 */
package com.dalsanex.ecash.bean;

import com.google.gson.Gson;

public class BackupVo {

    private String orderid;//交易流水
    private String paycardno;//充值卡号
    private String txnamt;//充值金额
    private String txnstatus;
    private String txnresult;
    private String userid;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getTxnresult() {
        return txnresult;
    }

    public void setTxnresult(String txnresult) {
        this.txnresult = txnresult;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getPaycardno() {
        return paycardno;
    }

    public void setPaycardno(String paycardno) {
        this.paycardno = paycardno;
    }

    public String getTxnamt() {
        return txnamt;
    }

    public void setTxnamt(String txnamt) {
        this.txnamt = txnamt;
    }

    public String getTxnstatus() {
        return txnstatus;
    }

    public void setTxnstatus(String txnstatus) {
        this.txnstatus = txnstatus;
    }

    public String toJsonStr() {
        // A new Gson is built on each call, and with its default settings any null field is left
        // out of the output.
        return new Gson().toJson(this);
    }

    public static BackupVo getInstance(String json) {
        // Gson matches JSON keys to the field names, such as "orderid". It returns null for null
        // or empty input and throws JsonSyntaxException on malformed text.
        return new Gson().fromJson(json, BackupVo.class);
    }

    @Override
    public String toString() {
        return "BackupVo{" + "orderid='" + orderid + '\'' + ", paycardno='" + paycardno + '\'' + ", txnamt='" + txnamt + '\''
                + ", txnstatus='" + txnstatus + '\'' + ", txnresult='" + txnresult + '\'' + ", userid='" + userid + '\'' + '}';
    }
}

/*
 * Read-only holder for a load instruction: order id, amount and issuer script, exposed only
 * through getters.
 */
package com.dalsanex.ecash.bean;

/**
 * 后台下发的写卡数据(圈存)：订单、金额与发卡行脚本
 */
public class WriteCardInfo {
    private String orderid;
    private String txnamt;
    private String script;

    public String getOrderid() {
        return orderid;
    }

    public String getTxnamt() {
        return txnamt;
    }

    public String getScript() {
        return script;
    }
}

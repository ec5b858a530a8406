/*
 * Read-only holder for a recharge request, exposed only through getters.
 */
package com.dalsanex.ecash.bean;

/**
 * 页面下发的圈存请求：动作与金额(元)
 */
public class RechargeMsg {
    private String action;
    private String money;

    public String getAction() {
        return action;
    }

    public String getMoney() {
        return money;
    }
}

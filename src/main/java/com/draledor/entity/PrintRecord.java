package com.draledor.entity;

/**
 * 可打印的充值凭条记录
 */
public class PrintRecord {
    private String time;
    private String cardno;
    /**
     * 金额，单位分
     */
    private String money;

    public String getTime() {
        return time;
    }

    public String getCardno() {
        return cardno;
    }

    public String getMoney() {
        return money;
    }
}

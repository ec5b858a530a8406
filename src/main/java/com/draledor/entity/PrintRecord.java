/*
 * One printable top-up receipt. It holds the time, card number, amount and trade number, plus a
 * selection flag toggled on the print screen.
 */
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
    private String tradeno;
    /**
     * 打印界面中是否选中（不随后台数据下发）
     */
    private transient boolean select;

    public String getTime() {
        return time;
    }

    public String getCardno() {
        return cardno;
    }

    /**
     * A string in fen, for example "500" is 5.00 in yuan.
     */
    public String getMoney() {
        return money;
    }

    public String getTradeno() {
        return tradeno;
    }

    /**
     * The flag is transient and defaults to false, so every record starts unselected.
     */
    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

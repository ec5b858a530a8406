/*
 * Holds one trade record as five string properties (tradedid, money, termid, tradetime, TAC), each
 * with a plain getter and setter and no validation or conversion. The fields are protected, so
 * subclasses in or outside the package can set them directly without the setters.
 */
package com.draledor.proto;

public class Trade {
    protected String tradedid;

    public String getTradedid() {
        return tradedid;
    }

    public void setTradedid(String tradedid) {
        this.tradedid = tradedid;
    }

    protected String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    protected String termid;

    public String getTermid() {
        return termid;
    }

    public void setTermid(String termid) {
        this.termid = termid;
    }

    protected String tradetime;

    public String getTradetime() {
        return tradetime;
    }

    public void setTradetime(String tradetime) {
        this.tradetime = tradetime;
    }

    protected String TAC;

    public String getTAC() {
        return TAC;
    }

    public void setTAC(String TAC) {
        this.TAC = TAC;
    }
}

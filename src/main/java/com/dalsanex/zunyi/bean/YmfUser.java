/*
 * Three strings held as given, with getters and setters and no checks. userid, sellernumber and
 * paycode are null until set, and nothing ties them together.
 */
package com.dalsanex.zunyi.bean;

/**
 * The merchant (code payment) identity of a user: user id, seller number and pay code.
 */
public class YmfUser {

    private String userid;
    private String sellernumber;
    private String paycode;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSellernumber() {
        return sellernumber;
    }

    public void setSellernumber(String sellernumber) {
        this.sellernumber = sellernumber;
    }

    public String getPaycode() {
        return paycode;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }
}

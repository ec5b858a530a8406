/*
 * Carries the cd, st and why values of a failed recharge as plain fields, with no checks on what
 * is set.
 */
package com.dalsanex.ecash.bean;

public class RechangeFailMsg {
    private String cd;
    private int st;
    private String why;

    public void setCd(String cd) {
        this.cd = cd;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public void setWhy(String why) {
        this.why = why;
    }

    public String getCd() {
        return cd;
    }

    public int getSt() {
        return st;
    }

    public String getWhy() {
        return why;
    }
}

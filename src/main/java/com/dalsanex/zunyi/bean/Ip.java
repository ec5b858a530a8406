/*
 * Has getters only, so its three fields can be filled only by reflection, as a JSON mapper does.
 * Otherwise they stay null.
 */
package com.dalsanex.zunyi.bean;

/**
 * The answer of the public address service: the client's address (cip), its area id and name.
 */
public class Ip {

    private String cip;
    private String cid;
    private String cname;

    public String getCip() {
        return cip;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }
}

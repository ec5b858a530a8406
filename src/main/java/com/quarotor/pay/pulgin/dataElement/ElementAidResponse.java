/*
 * Plain holder pairing an AID with its select response text; both fields stay null until set, and
 * nothing checks their format.
 */
package com.quarotor.pay.pulgin.dataElement;

/**
 * 一个应用(AID)的选择应答，缓存于智能卡通道
 */
public class ElementAidResponse {
    private String aid;
    private String response;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}

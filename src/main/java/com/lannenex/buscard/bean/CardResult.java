/*
 * Minimal reply holding a success flag and a message, which stay false and null unless set.
 */
package com.lannenex.buscard.bean;

/**
 * 服务端通用应答：success 与 msg
 */
public class CardResult {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}

/*
 * Carries a server reply as plain fields. The map screens turn the unparsed JSON in data into
 * StationBean lists with JsonUitl.stringToList, and they treat a null bean or empty data as no
 * result.
 */
package com.lanbetia.realtimebs.bean;

import java.io.Serializable;

/**
 * A server reply: its result code and message, and the data as JSON text.
 */
public class DataBean implements Serializable {
    private int resultCode;
    private String errorMsg;
    private String data;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

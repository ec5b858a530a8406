/*
 * Query parameters for a card's transaction records, held as strings with setters only, so paging
 * values such as limit and startPage are passed in string form.
 */
package com.lannenex.buscard.bean;

/**
 * 公交卡交易记录查询参数
 */
public class BusCardRecordBean {
    private String appId;
    private String userId;
    private String cardId;
    private String limit;
    private String startPage;
    private String tradeState;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setStartPage(String startPage) {
        this.startPage = startPage;
    }

    public void setTradeState(String tradeState) {
        this.tradeState = tradeState;
    }
}

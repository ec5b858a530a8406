/*
 * Reply for a card's transaction records: a list of ResultsBean entries, each a set of string
 * fields with getters only. getResults returns the stored list itself, and it is null if the list
 * was never set.
 */
package com.lannenex.buscard.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公交卡交易记录应答；reloadBal 为元，优惠与手续费为分
 */
public class ConsumeListBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Serializable so one record can be passed in an Intent or Bundle as an extra; the outer bean
     * is not.
     */
    public static class ResultsBean implements Serializable {
        private String orderId;
        private String payId;
        private String posId;
        private String cardId;
        private String cardSeq;
        private String cardIssuer;
        private String applyTime;
        private String tradeStatus;
        /**
         * With mixed units, a reloadBal of "50" means 50 yuan or 5000 fen, while a discountAmount
         * of "200" means 200 fen or 2 yuan; multiply reloadBal by 100 before comparing.
         */
        private String reloadBal;
        private String srcBal;
        private String discountAmount;
        private String handlindAmount;

        public String getOrderId() {
            return orderId;
        }

        public String getPayId() {
            return payId;
        }

        public String getPosId() {
            return posId;
        }

        public String getCardId() {
            return cardId;
        }

        public String getCardSeq() {
            return cardSeq;
        }

        public String getCardIssuer() {
            return cardIssuer;
        }

        public String getApplyTime() {
            return applyTime;
        }

        public String getTradeStatus() {
            return tradeStatus;
        }

        public String getReloadBal() {
            return reloadBal;
        }

        public String getSrcBal() {
            return srcBal;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getHandlindAmount() {
            return handlindAmount;
        }
    }
}

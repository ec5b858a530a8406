/*
 * Reply listing discount offers, one ResultsBean each, with every amount a string; getResults
 * returns the stored list, null if never set.
 */
package com.lannenex.buscard.bean;

import java.util.List;

/**
 * 优惠信息应答，金额单位为分
 */
public class DiscountBean {
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {
        private String id;
        private String discountName;
        /**
         * Being in fen, a transAmount of "5000" stands for 50.00 yuan; divide by 100 for display.
         */
        private String transAmount;
        private String discountAmount;
        private String handlindAmount;
        private String payAmount;

        public String getId() {
            return id;
        }

        public String getDiscountName() {
            return discountName;
        }

        public String getTransAmount() {
            return transAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getHandlindAmount() {
            return handlindAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }
    }
}

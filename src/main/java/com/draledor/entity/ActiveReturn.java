/*
 * Holder for a promotion query answer: a list of ActiveDetail entries, each with fee, discount,
 * transaction and payable amounts as strings, a discount name and an order id. Only orderId has a
 * setter, so every other value is read-only from outside.
 */
package com.draledor.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 活动查询的返回：可用的活动列表，金额单位为分
 */
public class ActiveReturn {
    private List<ActiveDetail> results;

    public List<ActiveDetail> getResults() {
        return results;
    }

    @Override
    public String toString() {
        return "ActiveReturn{" + "results=" + results + '}';
    }

    /**
     * Serializable, so one detail can be put in an Intent extra or a Bundle. Amounts stay strings
     * in fen, so to show yuan divide by 100: "150" is 1.50.
     */
    public static class ActiveDetail implements Serializable {
        private int id;
        /**
         * 技术服务费
         */
        private String handlindAmount;
        /**
         * 优惠金额
         */
        private String discountAmount;
        /**
         * 交易金额
         */
        private String transAmount;
        /**
         * 实付金额
         */
        private String payAmount;
        private String discountName;
        /**
         * The only field set after creation, by whoever attaches the order.
         */
        private String orderId;

        public int getId() {
            return id;
        }

        public String getHandlindAmount() {
            return handlindAmount;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public String getTransAmount() {
            return transAmount;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getDiscountName() {
            return discountName;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public String toString() {
            // Prints every field, orderId included.
            return "ActiveDetail{" + "id=" + id + ", handlindAmount='" + handlindAmount + '\'' + ", discountAmount='" + discountAmount + '\''
                    + ", transAmount='" + transAmount + '\'' + ", payAmount='" + payAmount + '\'' + ", discountName='" + discountName + '\''
                    + ", orderId='" + orderId + '\'' + '}';
        }
    }
}

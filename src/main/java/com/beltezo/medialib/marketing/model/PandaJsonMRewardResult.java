/*
 * Holds one page of prize rows as public fields; amounts and dates stay as the text that was
 * received.
 */
package com.beltezo.medialib.marketing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 我的奖品: one page of the user's prizes.
 */
public class PandaJsonMRewardResult implements Serializable {
    public List<RewardBean> prizeList;

    public static class RewardBean implements Serializable {
        /** 奖品名称 */
        public String prizeName;
        /** 1 优惠券, 2 礼品 */
        public int prizeType;
        /** 1 未使用 */
        public int status;
        public String createDate;
        public String expireDate;
        /** 优惠方式 */
        public int discountType;
        /**
         * Amount, limit and maximum discount are text, so callers parse them before doing any
         * arithmetic.
         */
        public String amount;
        public String limitAmount;
        public String maxDiscountAmount;
        /** 兑换码 */
        public String prizeCdkey;
    }
}

/*
 * Serializable holder for a marketing activity list, where activityList holds one
 * MarketingListResp per activity.
 */
package com.beltezo.medialib.marketing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 获取活动列表
 */

public class PandaJsonMListResult implements Serializable {

    /**
     * 活动列表
     */
    public List<MarketingListResp> activityList;

    /**
     * One activity entry; its start and end dates stay as strings and are not parsed here, and
     * gameType is a plain int that is 0 unless set.
     */
    public static class MarketingListResp implements Serializable {
        /**
         * 活动ID
         */
        public String activityId;

        /**
         * 开始时间
         */
        public String startDate;

        /**
         * 结束时间
         */
        public String endDate;

        /**
         * 活动链接
         */
        public String activityUrl;

        /**
         * 图片链接
         */
        public String bannerImgUrl;

        /**
         * 活动名称
         */
        public String activityName;

        /**
         * 活动介绍
         */
        public String activityDescribe;

        /**
         * 游戏类型
         */
        public int gameType;

    }
}

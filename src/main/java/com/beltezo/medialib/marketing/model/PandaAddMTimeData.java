package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * 获取活动
 */

public class PandaAddMTimeData implements Serializable {
    /**
     * 活动ID
     */
    public String activityId;
}

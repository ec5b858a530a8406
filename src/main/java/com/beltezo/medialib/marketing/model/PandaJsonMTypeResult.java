/*
 * Holds the activities to show for one show code, each with an id, a name, a page address and a
 * pop-up image address, all read-only through getters.
 */
package com.beltezo.medialib.marketing.model;

import java.io.Serializable;
import java.util.List;

/**
 * 营销活动: the activities to pop up for a show code.
 */
public class PandaJsonMTypeResult implements Serializable {
    private List<ActivityListBean> activityList;

    public List<ActivityListBean> getActivityList() {
        return activityList;
    }

    public static class ActivityListBean implements Serializable {
        private String activityId;
        private String activityName;
        private String activityUrl;
        private String popImgUrl;

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public String getPopImgUrl() {
            return popImgUrl;
        }
    }
}

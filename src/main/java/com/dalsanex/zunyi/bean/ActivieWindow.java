/*
 * Holds a response made of a code, a description and a list of ActsBean entries, each entry being
 * a flat set of string and int values with plain getters and setters. Nothing is checked or
 * converted: each setter stores what it is given and each getter hands it back. The only logic is
 * in the two toString methods, which join the fields into one line of text. Instances share no
 * state and may be filled in any order.
 */
package com.dalsanex.zunyi.bean;

import java.util.List;

public class ActivieWindow {
    /**
     * Builds the text by concatenation, wrapping the two strings in single quotes and printing the
     * list through its own toString, which calls ActsBean.toString for each entry. A null string
     * shows as 'null' and a null list as null. Example: code "00", description "ok" and an empty
     * list give ActivieWindow{ResponseCode='00', ResponseDesc='ok', acts=[]}.
     */
    @Override
    public String toString() {
        return "ActivieWindow{" +
                "ResponseCode='" + ResponseCode + '\'' +
                ", ResponseDesc='" + ResponseDesc + '\'' +
                ", acts=" + acts +
                '}';
    }

    /**
     * The field names start with a capital letter while the accessors are getResponseCode and
     * setResponseCode, so a tool that binds by field name and one that binds by accessor see
     * different spellings of the same property.
     */
    private String ResponseCode;
    private String ResponseDesc;

    /**
     * Stays null until setActs is called, because no empty list is created here, so code that
     * reads getActs must handle null.
     */
    private List<ActsBean> acts;

    public String getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(String ResponseCode) {
        this.ResponseCode = ResponseCode;
    }

    public String getResponseDesc() {
        return ResponseDesc;
    }

    public void setResponseDesc(String ResponseDesc) {
        this.ResponseDesc = ResponseDesc;
    }

    public List<ActsBean> getActs() {
        return acts;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show up in getActs and
     * toString.
     */
    public void setActs(List<ActsBean> acts) {
        this.acts = acts;
    }

    /**
     * Static nested class, so entries can be created and filled without an ActivieWindow instance.
     */
    public static class ActsBean {
        /**
         * Prints each field in declaration order, with strings single-quoted and the three int
         * fields bare, so an unset string reads 'null' while an unset int reads 0.
         */
        @Override
        public String toString() {
            return "ActsBean{" +
                    "activityId='" + activityId + '\'' +
                    ", activityOstype='" + activityOstype + '\'' +
                    ", activityUrl='" + activityUrl + '\'' +
                    ", activityName='" + activityName + '\'' +
                    ", activityApp='" + activityApp + '\'' +
                    ", activityAppstartup='" + activityAppstartup + '\'' +
                    ", activityPos=" + activityPos +
                    ", activitySeq=" + activitySeq +
                    ", activityStatus=" + activityStatus +
                    ", activityCreatetime='" + activityCreatetime + '\'' +
                    ", activityCreater='" + activityCreater + '\'' +
                    ", activityRef='" + activityRef + '\'' +
                    ", activityrefType='" + activityrefType + '\'' +
                    ", activityBegintime='" + activityBegintime + '\'' +
                    ", activityEndtime='" + activityEndtime + '\'' +
                    ", activityLasttime='" + activityLasttime + '\'' +
                    ", activityOper='" + activityOper + '\'' +
                    ", activityDesc='" + activityDesc + '\'' +
                    ", activityNote='" + activityNote + '\'' +
                    '}';
        }

        private String activityId;
        private String activityOstype;
        private String activityUrl;
        private String activityName;
        private String activityApp;
        private String activityAppstartup;
        /**
         * The int fields default to 0, so a value that was never set cannot be told apart from an
         * explicit 0.
         */
        private int activityPos;
        private int activitySeq;
        private int activityStatus;
        /**
         * Time values are raw strings with no parsing or format check, and nothing here ensures
         * that the begin time comes before the end time.
         */
        private String activityCreatetime;
        private String activityCreater;
        private String activityRef;
        /**
         * Spelled with a lower-case r, so its accessors are getActivityrefType and
         * setActivityrefType, unlike the pattern of the other fields.
         */
        private String activityrefType;
        private String activityBegintime;
        private String activityEndtime;
        private String activityLasttime;
        private String activityOper;
        private String activityDesc;
        private String activityNote;

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public String getActivityOstype() {
            return activityOstype;
        }

        public void setActivityOstype(String activityOstype) {
            this.activityOstype = activityOstype;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityApp() {
            return activityApp;
        }

        public void setActivityApp(String activityApp) {
            this.activityApp = activityApp;
        }

        public String getActivityAppstartup() {
            return activityAppstartup;
        }

        public void setActivityAppstartup(String activityAppstartup) {
            this.activityAppstartup = activityAppstartup;
        }

        public int getActivityPos() {
            return activityPos;
        }

        public void setActivityPos(int activityPos) {
            this.activityPos = activityPos;
        }

        public int getActivitySeq() {
            return activitySeq;
        }

        public void setActivitySeq(int activitySeq) {
            this.activitySeq = activitySeq;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getActivityCreatetime() {
            return activityCreatetime;
        }

        public void setActivityCreatetime(String activityCreatetime) {
            this.activityCreatetime = activityCreatetime;
        }

        public String getActivityCreater() {
            return activityCreater;
        }

        public void setActivityCreater(String activityCreater) {
            this.activityCreater = activityCreater;
        }

        public String getActivityRef() {
            return activityRef;
        }

        public void setActivityRef(String activityRef) {
            this.activityRef = activityRef;
        }

        public String getActivityrefType() {
            return activityrefType;
        }

        public void setActivityrefType(String activityrefType) {
            this.activityrefType = activityrefType;
        }

        public String getActivityBegintime() {
            return activityBegintime;
        }

        public void setActivityBegintime(String activityBegintime) {
            this.activityBegintime = activityBegintime;
        }

        public String getActivityEndtime() {
            return activityEndtime;
        }

        public void setActivityEndtime(String activityEndtime) {
            this.activityEndtime = activityEndtime;
        }

        public String getActivityLasttime() {
            return activityLasttime;
        }

        public void setActivityLasttime(String activityLasttime) {
            this.activityLasttime = activityLasttime;
        }

        public String getActivityOper() {
            return activityOper;
        }

        public void setActivityOper(String activityOper) {
            this.activityOper = activityOper;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public String getActivityNote() {
            return activityNote;
        }

        public void setActivityNote(String activityNote) {
            this.activityNote = activityNote;
        }
    }
}

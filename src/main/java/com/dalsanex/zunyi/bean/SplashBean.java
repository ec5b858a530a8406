/*
 * Models a start-page response: a response code, a description and a list of start-page entries.
 * Each entry has an id, an image URL, a jump type, a jump URL and a display state, all as strings.
 * No values are interpreted here; the class only stores them and prints them through toString.
 */
package com.dalsanex.zunyi.bean;

import java.util.List;

public class SplashBean {

    /**
     * The fields are capitalised, but the accessors still use the standard bean names
     * getResponseCode and setResponseCode.
     */
    private String ResponseCode;
    private String ResponseDesc;
    /**
     * Null until it is set; toString then prints startpageInfo=null.
     */
    private List<StartpageInfoBean> startpageInfo;

    /**
     * The list is printed through its own toString, which in turn calls StartpageInfoBean.toString
     * for each entry.
     */
    @Override
    public String toString() {
        return "SplashBean{" +
                "ResponseCode='" + ResponseCode + '\'' +
                ", ResponseDesc='" + ResponseDesc + '\'' +
                ", startpageInfo=" + startpageInfo +
                '}';
    }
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

    public List<StartpageInfoBean> getStartpageInfo() {
        return startpageInfo;
    }

    public void setStartpageInfo(List<StartpageInfoBean> startpageInfo) {
        this.startpageInfo = startpageInfo;
    }
    /**
     * A static nested class, so entries can be created without a SplashBean instance.
     */
    public static class StartpageInfoBean {
        private String startpageId;
        private String startpageImgurl;
        /**
         * Jump type and display state are codes kept as strings; their meanings are not mapped in
         * this class.
         */
        private String startpageJumptype;
        private String startpageJumpurl;
        private String startpageDisplaystate;

        public String getStartpageId() {
            return startpageId;
        }

        public void setStartpageId(String startpageId) {
            this.startpageId = startpageId;
        }

        /**
         * startpageId is left out of this output, so two entries that differ only by id print the
         * same.
         */
        @Override
        public String toString() {
            return "StartpageInfoBean{" +
                    "startpageImgurl='" + startpageImgurl + '\'' +
                    ", startpageJumptype='" + startpageJumptype + '\'' +
                    ", startpageJumpurl='" + startpageJumpurl + '\'' +
                    ", startpageDisplaystate='" + startpageDisplaystate + '\'' +
                    '}';
        }

        public String getStartpageImgurl() {
            return startpageImgurl;
        }

        public void setStartpageImgurl(String startpageImgurl) {
            this.startpageImgurl = startpageImgurl;
        }

        public String getStartpageJumptype() {
            return startpageJumptype;
        }

        public void setStartpageJumptype(String startpageJumptype) {
            this.startpageJumptype = startpageJumptype;
        }

        public String getStartpageJumpurl() {
            return startpageJumpurl;
        }

        public void setStartpageJumpurl(String startpageJumpurl) {
            this.startpageJumpurl = startpageJumpurl;
        }

        public String getStartpageDisplaystate() {
            return startpageDisplaystate;
        }

        public void setStartpageDisplaystate(String startpageDisplaystate) {
            this.startpageDisplaystate = startpageDisplaystate;
        }
    }
}

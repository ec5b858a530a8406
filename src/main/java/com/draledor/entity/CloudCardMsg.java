/*
 * Models a response envelope made of a response code, a description and a list of card entries of
 * the nested InfoListEntity type. Each entry carries a card's id, type, name, code, URLs, area,
 * user name, state and a cloudcardConfig string. Values are stored and returned as given by plain
 * getters and setters, and neither class overrides toString.
 */
package com.draledor.entity;

import org.xutils.db.annotation.Table;

import java.util.List;

@Table(name = "CloudCardMsg")
public class CloudCardMsg {

    /**
     * ResponseCode and ResponseDesc keep their capitalised names; any mapping that binds by field
     * name has to use exactly these keys.
     */
    private String ResponseCode;
    private String ResponseDesc;
    /**
     * The setter stores the given list reference, so later changes the caller makes to that list
     * show through getInfoList.
     */
    private List<InfoListEntity> infoList;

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

    public List<InfoListEntity> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<InfoListEntity> infoList) {
        this.infoList = infoList;
    }

    /**
     * Static nested, so entries can be created on their own without an enclosing CloudCardMsg. Its
     * fields overlap CloudCardConfig, except that it adds cloudcardConfig and lacks the switch,
     * merchant and open-card/recharge fields.
     */
    public static class InfoListEntity {

        private String cloudcardAreacode;
        private int cloudcardAreatype;
        private String cloudcardCode;
        /**
         * cloudcardConfig is a single string; nothing in this class parses it.
         */
        private String cloudcardConfig;
        private String cloudcardId;
        private String cloudcardImgurl;
        private String cloudcardJumpurl;
        private String cloudcardServerurl;
        private int cloudcardType;
        private String cloudcardTypename;
        private String username;
        /**
         * Starts at 1, so an entry whose state is never set reads 1 rather than the int default 0
         * that CloudCardConfig would give.
         */
        private int cloudcardState=1;

        public String getCloudcardId() {
            return cloudcardId;
        }

        public void setCloudcardId(String cloudcardId) {
            this.cloudcardId = cloudcardId;
        }

        public int getCloudcardType() {
            return cloudcardType;
        }

        public void setCloudcardType(int cloudcardType) {
            this.cloudcardType = cloudcardType;
        }

        public String getCloudcardTypename() {
            return cloudcardTypename;
        }

        public void setCloudcardTypename(String cloudcardTypename) {
            this.cloudcardTypename = cloudcardTypename;
        }

        public String getCloudcardCode() {
            return cloudcardCode;
        }

        public void setCloudcardCode(String cloudcardCode) {
            this.cloudcardCode = cloudcardCode;
        }

        public String getCloudcardJumpurl() {
            return cloudcardJumpurl;
        }

        public void setCloudcardJumpurl(String cloudcardJumpurl) {
            this.cloudcardJumpurl = cloudcardJumpurl;
        }

        public String getCloudcardServerurl() {
            return cloudcardServerurl;
        }

        public void setCloudcardServerurl(String cloudcardServerurl) {
            this.cloudcardServerurl = cloudcardServerurl;
        }

        public String getCloudcardImgurl() {
            return cloudcardImgurl;
        }

        public void setCloudcardImgurl(String cloudcardImgurl) {
            this.cloudcardImgurl = cloudcardImgurl;
        }

        public String getCloudcardAreacode() {
            return cloudcardAreacode;
        }

        public void setCloudcardAreacode(String cloudcardAreacode) {
            this.cloudcardAreacode = cloudcardAreacode;
        }

        public String getCloudcardConfig() {
            return cloudcardConfig;
        }

        public void setCloudcardConfig(String cloudcardConfig) {
            this.cloudcardConfig = cloudcardConfig;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getCloudcardState() {
            return cloudcardState;
        }

        public void setCloudcardState(int cloudcardState) {
            this.cloudcardState = cloudcardState;
        }

        public int getCloudcardAreatype() {
            return cloudcardAreatype;
        }

        public void setCloudcardAreatype(int cloudcardAreatype) {
            this.cloudcardAreatype = cloudcardAreatype;
        }
    }
}

/*
 * Describes one category of apps, both for storage in a local table and for passing between
 * components through Serializable. The app list has two forms: the JSON text kept in datas, which
 * is the stored column, and the parsed list of AppListBean built from that text. setDatas is the
 * one place that links the two, parsing the text each time it is called. Code that loads or
 * receives the text must therefore go through setDatas before getAppList returns entries.
 */
package com.dalsanex.zunyi.bean;

import com.android.xsjshopping.util.JsonUitl;

import java.io.Serializable;
import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "HomeAppBean")
public class HomeAppBean implements Serializable{

    /**
     * Marked as the id column, so rows are keyed by categoryId.
     */
    @Column(name = "categoryId",isId = true)
    private String categoryId;
    @Column(name = "iconUrl")
    private String iconUrl;
    @Column(name = "cname")
    private String cname;
    // the app list is stored as its JSON text in the "appList" column
    @Column(name = "appList")
    private String datas;
    /**
     * Not annotated, so this is not a column and exists only in memory. Because it has no setter,
     * it stays null until setDatas runs. It is not transient, so Java serialization still writes
     * it along with datas.
     */
    private List<AppListBean> appList;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }


    public List<AppListBean> getAppList() {
        return appList;
    }

    public String getDatas() {
        return datas;
    }

    public void setDatas(String datas) {
        this.datas = datas;
        // The text is stored before parsing, so if parsing throws, datas already holds the new
        // text while appList keeps its previous value. On success the list matches the last text
        // set.
        this.appList = JsonUitl.stringToList(datas,AppListBean.class);
    }

    @Override
    public String toString() {
        return "HomeAppBean{" +
                "categoryId='" + categoryId + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", cname='" + cname + '\'' +
                ", datas='" + datas + '\'' +
                ", appList=" + appList +
                '}';
    }

    /**
     * Static nested and Serializable, so entries can be built on their own and travel with the
     * outer bean when it is serialized.
     */
    public static class AppListBean implements Serializable{

        private String appId;
        private String appUrl;
        private int urlType;
        private String sname;
        private String iconUrl;
        private boolean isRecommend;
        private String fname;
        private boolean isNeedParam;
        private boolean isDisclaimer;
        private int id;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getAppUrl() {
            return appUrl;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getSname() {
            return sname;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setSname(String sname) {
            this.sname = sname;
        }

        /**
         * isIsRecommend/setIsRecommend and isRecommend/setRecommend both read and write the same
         * field, so a tool binding either property name reaches it.
         */
        public boolean isIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public boolean isRecommend() {
            return isRecommend;
        }

        public void setRecommend(boolean recommend) {
            isRecommend = recommend;
        }

        public String getFname() {
            return fname;
        }

        public void setFname(String fname) {
            this.fname = fname;
        }

        public boolean isNeedParam() {
            return isNeedParam;
        }

        public void setNeedParam(boolean needParam) {
            isNeedParam = needParam;
        }

        public boolean isDisclaimer() {
            return isDisclaimer;
        }

        public void setDisclaimer(boolean disclaimer) {
            isDisclaimer = disclaimer;
        }

        /**
         * id is an int distinct from the String appId, and neither is derived from the other.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}

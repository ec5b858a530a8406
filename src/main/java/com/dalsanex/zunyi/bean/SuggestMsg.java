package com.dalsanex.zunyi.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A pushed answer to a complaint or suggestion (push type "03"), kept until it is read.
 */
@Table(name = "suggest_msg")
public class SuggestMsg {

    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userId")
    private String userId;
    @Column(name = "jgMsgId")
    private String jgMsgId;
    @Column(name = "pushinfoId")
    private String pushinfoId;
    @Column(name = "title")
    private String title;
    @Column(name = "context")
    private String context;
    @Column(name = "type")
    private String type;
    @Column(name = "url")
    private String url;
    @Column(name = "urlType")
    private String urlType;
    @Column(name = "time")
    private String time;
    @Column(name = "systemtime")
    private long systemtime;
    @Column(name = "isRead")
    private boolean isRead;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getJgMsgId() {
        return jgMsgId;
    }

    public void setJgMsgId(String jgMsgId) {
        this.jgMsgId = jgMsgId;
    }

    public String getPushinfoId() {
        return pushinfoId;
    }

    public void setPushinfoId(String pushinfoId) {
        this.pushinfoId = pushinfoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSystemtime() {
        return systemtime;
    }

    public void setSystemtime(long systemtime) {
        this.systemtime = systemtime;
    }

    public boolean getRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }
}

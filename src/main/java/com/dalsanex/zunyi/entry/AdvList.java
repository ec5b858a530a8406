package com.dalsanex.zunyi.entry;

import java.io.Serializable;

public class AdvList implements Serializable {
    private String activityUrl;

    public AdvList(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public AdvList() {
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    private String activityName;
    private String activityApp;
    private int activityPos;
    private Integer activitySeq;
    private int activityStatus;
    private String activityRef;
    private String activityId;
    private String activityOstype;
    private String activityAppstartup;
    private String activityCreatetime;
    private String activityCreater;
    private String activityrefType;
    private int activityRefParam;
    private String activityBegintime;
    private String activityEndtime;
    private String activityLasttime;
    private String activityOper;
    private String activityDesc;
    private String activityNote;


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

    public int getActivityPos() {
        return activityPos;
    }

    public void setActivityPos(int activityPos) {
        this.activityPos = activityPos;
    }

    public Integer getActivitySeq() {
        return activitySeq;
    }

    public void setActivitySeq(Integer activitySeq) {
        this.activitySeq = activitySeq;
    }

    public int getActivityStatus() {
        return activityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        this.activityStatus = activityStatus;
    }

    public String getActivityRef() {
        return activityRef;
    }

    public void setActivityRef(String activityRef) {
        this.activityRef = activityRef;
    }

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

    public String getActivityAppstartup() {
        return activityAppstartup;
    }

    public void setActivityAppstartup(String activityAppstartup) {
        this.activityAppstartup = activityAppstartup;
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

    public String getActivityrefType() {
        return activityrefType;
    }

    public void setActivityrefType(String activityrefType) {
        this.activityrefType = activityrefType;
    }

    public int getActivityRefParam() {
        return activityRefParam;
    }

    public void setActivityRefParam(int activityRefParam) {
        this.activityRefParam = activityRefParam;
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
    }}

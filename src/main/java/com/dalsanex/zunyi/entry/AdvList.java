/*
 * Maps one row of the AdvList table through xUtils column annotations, with a getter and a setter
 * per column and no other logic. Instances are Serializable, so a whole row can be written into a
 * Bundle or an Intent extra.
 */
package com.dalsanex.zunyi.entry;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A banner or ad of the home, kept in the local table as the home's cache of the last answer.
 */
@Table(name = "AdvList")
public class AdvList implements Serializable {
    /**
     * The table uses the annotation's name, not the Java field name, so renaming a field here
     * leaves its column unchanged.
     */
    @Column(name = "activityUrl")
    private String activityUrl;

    /**
     * Fills only the URL. Every other column stays null, or 0 for the int columns, until its
     * setter is called.
     */
    public AdvList(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    /**
     * Leaves every column at its Java default: null for the strings and activitySeq, 0 for
     * activityPos, activityStatus and activityRefParam.
     */
    public AdvList() {
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    @Column(name = "activityName")
    private String activityName;
    @Column(name = "activityApp")
    private String activityApp;
    /**
     * A primitive int, so a row without a value reads as 0 rather than null.
     */
    @Column(name = "activityPos")
    private int activityPos;
    /**
     * Boxed Integer, unlike the other numeric columns, so it can hold null when no sequence is
     * set. Any caller that unboxes it must check for null first, or it throws.
     */
    @Column(name = "activitySeq")
    private Integer activitySeq;
    /**
     * A primitive like activityPos, so 0 can mean either a real status of 0 or no value.
     */
    @Column(name = "activityStatus")
    private int activityStatus;
    @Column(name = "activityRef")
    private String activityRef;
    /**
     * isId makes this the table's key column, so each activityId identifies exactly one row, and a
     * second record with the same id refers to that same row.
     */
    @Column(name = "activityId", isId = true)
    private String activityId;
    @Column(name = "activityOstype")
    private String activityOstype;
    @Column(name = "activityAppstartup")
    private String activityAppstartup;
    /**
     * All time columns (create, begin, end, last) are plain strings. Nothing here parses them or
     * checks their format, so comparing them as times is left to the reader.
     */
    @Column(name = "activityCreatetime")
    private String activityCreatetime;
    @Column(name = "activityCreater")
    private String activityCreater;
    /**
     * A separate column from activityRef and activityRefParam, whose names differ only in case and
     * suffix. Keep the exact spelling when querying by column name.
     */
    @Column(name = "activityrefType")
    private String activityrefType;
    /**
     * An int like activityPos, so a missing value also reads as 0.
     */
    @Column(name = "activityRefParam")
    private int activityRefParam;
    @Column(name = "activityBegintime")
    private String activityBegintime;
    @Column(name = "activityEndtime")
    private String activityEndtime;
    @Column(name = "activityLasttime")
    private String activityLasttime;
    @Column(name = "activityOper")
    private String activityOper;
    @Column(name = "activityDesc")
    private String activityDesc;
    @Column(name = "activityNote")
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

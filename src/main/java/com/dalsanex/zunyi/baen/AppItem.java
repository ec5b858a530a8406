/*
 * Maps one row of the local AppItem table through xUtils annotations, one column per field under
 * the same name. The library builds instances through the no-argument constructor. The
 * four-argument constructor leaves date null, so date has to be set separately.
 */
package com.dalsanex.zunyi.baen;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * An app of the home's grids, kept in the local database: its name (which says what it opens),
 * icon, group (type "1" travel, "2" payment), whether it is among the common ones, and when it
 * was added ("yyyy/M/d H:mm:ss").
 */
@Table(name = "AppItem")
public class AppItem {

    /**
     * Assigned by the database on insert, so it stays 0 until the item is saved.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "appName")
    private String appName;
    /**
     * A drawable resource id, which AppAdapter passes straight to ImageView.setImageResource.
     */
    @Column(name = "icon")
    private int icon;
    @Column(name = "type")
    private String type;
    @Column(name = "isCommon")
    private boolean isCommon;
    @Column(name = "date")
    private String date;

    /**
     * Needed by the database library to create instances when it reads rows.
     */
    public AppItem() {
    }

    public AppItem(String appName, int icon, String type, boolean isCommon) {
        this.appName = appName;
        this.icon = icon;
        this.type = type;
        this.isCommon = isCommon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isCommon() {
        return isCommon;
    }

    public void setCommon(boolean common) {
        isCommon = common;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

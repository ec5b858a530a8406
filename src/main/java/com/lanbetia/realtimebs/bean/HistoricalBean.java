/*
 * Maps the xUtils table HistoricalBean. With name as the primary key that is never generated,
 * saving a search text that is already present targets the existing row. ComparatorDate orders
 * rows by time through DateOrder, so a null or unreadable time sorts last.
 */
package com.lanbetia.realtimebs.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A past search: its text, type (1 station, 3 line) and time; one row per text.
 */
@Table(name = "HistoricalBean")
public class HistoricalBean implements Serializable {
    @Column(name = "name", isId = true, autoGen = false)
    private String name;
    @Column(name = "type")
    private int type;
    @Column(name = "time")
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

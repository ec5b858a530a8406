/*
 * Maps one table through two ORM libraries at once: OrmLite's @DatabaseTable and @DatabaseField,
 * which DatabaseHelper uses for realtimebs_search.db, and xUtils' @Table and @Column. OrmLite
 * names a column after its field, and those names equal the xUtils column names, so both libraries
 * see the same columns. A new stored field needs both annotations, or only one library will save
 * it.
 */
package com.lanbetia.realtimebs.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A bus line found by a search, in one direction; reserve2-4 hold the first bus, last bus and fare.
 */
@DatabaseTable(tableName = "SearchBean")
@Table(name = "SearchBean")
public class SearchBean implements Serializable {
    /**
     * Primary key for both libraries and never generated, so the caller sets it. Both libraries
     * build rows through the implicit no-argument constructor, so adding a constructor with
     * arguments means also writing an explicit no-argument one.
     */
    @DatabaseField(id = true)
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    /**
     * lineid does not key the row; id does, so the two directions of one line can both be stored
     * as long as their ids differ.
     */
    @DatabaseField
    @Column(name = "lineid")
    private String lineid;
    @DatabaseField
    @Column(name = "linename")
    private String linename;
    @DatabaseField
    @Column(name = "start")
    private String start;
    @DatabaseField
    @Column(name = "end")
    private String end;
    @DatabaseField
    @Column(name = "direction")
    private int direction;
    @DatabaseField
    @Column(name = "remark")
    private String remark;
    @DatabaseField
    @Column(name = "reserve2")
    private String reserve2;
    @DatabaseField
    @Column(name = "reserve3")
    private String reserve3;
    @DatabaseField
    @Column(name = "reserve4")
    private String reserve4;
    /**
     * Defaults to 0 for a new object, since an unset int reads 0, and is stored as given in both
     * tables.
     */
    @DatabaseField
    @Column(name = "number")
    private int number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getReserve4() {
        return reserve4;
    }

    public void setReserve4(String reserve4) {
        this.reserve4 = reserve4;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}

/*
 * Pairs a description string with an int image id, set together by the two-argument constructor or
 * one at a time by the setters, and prints both in toString.
 */
package com.draledor.entity;

public class AppListData {
    private String itemDescrible;
    private int itemImgId;

    public AppListData(String itemDescrible, int itemImgId) {
        this.itemDescrible = itemDescrible;
        this.itemImgId = itemImgId;
    }
    /**
     * Leaves the description null and the image id 0 until the setters run.
     */
    public AppListData() {
    }

    public String getItemDescrible() {
        return itemDescrible;
    }

    public void setItemDescrible(String itemDescrible) {
        this.itemDescrible = itemDescrible;
    }

    public int getItemImgId() {
        return itemImgId;
    }

    public void setItemImgId(int itemImgId) {
        this.itemImgId = itemImgId;
    }

    @Override
    public String toString() {
        return "AppListData{" +
                "itemDescrible='" + itemDescrible + '\'' +
                ", itemImgId=" + itemImgId +
                '}';
    }
}

/*
 * Holds one photo's number, crop ratio width and height, and purpose, all as strings, with a
 * toString for printing.
 */
package com.dalsanex.zunyi.bean;

/**
 * 图片信息
 */

public class PhotoInfo {
    private String photoNumber;
    /**
     * The crop ratio parts are strings, so callers must parse them to numbers; this class does not
     * check for null or non-numeric values.
     */
    private String cropRatioWidth;
    private String cropRatioHeight;
    private String photoPurpose;

    public String getPhotoNumber() {
        return photoNumber;
    }

    public void setPhotoNumber(String photoNumber) {
        this.photoNumber = photoNumber;
    }

    public String getCropRatioWidth() {
        return cropRatioWidth;
    }

    public void setCropRatioWidth(String cropRatioWidth) {
        this.cropRatioWidth = cropRatioWidth;
    }

    public String getCropRatioHeight() {
        return cropRatioHeight;
    }

    public void setCropRatioHeight(String cropRatioHeight) {
        this.cropRatioHeight = cropRatioHeight;
    }

    public String getPhotoPurpose() {
        return photoPurpose;
    }

    public void setPhotoPurpose(String photoPurpose) {
        this.photoPurpose = photoPurpose;
    }
    /**
     * A null field prints inside the quotes as the text null, e.g. photoNumber='null'.
     */
    @Override
    public String toString() {
        return "PhotoInfo{" +
                "photoNumber='" + photoNumber + '\'' +
                ", cropRatioWidth='" + cropRatioWidth + '\'' +
                ", cropRatioHeight='" + cropRatioHeight + '\'' +
                ", photoPurpose='" + photoPurpose + '\'' +
                '}';
    }
}

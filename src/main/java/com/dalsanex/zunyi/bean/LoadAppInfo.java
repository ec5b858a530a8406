/*
 * Two independent flags, both false until set. Nothing here stops both from being true at once.
 */
package com.dalsanex.zunyi.bean;

/**
 * Whether a helper app must be downloaded (not installed) or updated (another version).
 */
public class LoadAppInfo {

    private boolean download;
    private boolean update;

    public boolean isDownload() {
        return download;
    }

    public void setDownload(boolean download) {
        this.download = download;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }
}

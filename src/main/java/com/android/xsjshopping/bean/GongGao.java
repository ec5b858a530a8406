/*
 * Holds one notice; only its title can be read by other code, because the other fields have no
 * getters.
 */
package com.android.xsjshopping.bean;

import java.io.Serializable;

/**
 * A notice (公告) of the seller map.
 */
public class GongGao implements Serializable {
    private String id;
    private String title;
    private String content;
    private String publishTime;

    public String getTitle() {
        return title;
    }
}

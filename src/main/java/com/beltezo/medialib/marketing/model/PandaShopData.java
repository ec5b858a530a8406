package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * 获取商超弹框
 */

public class PandaShopData implements Serializable {
    /**
     * 弹框编码
     */
    public String showCode;
}

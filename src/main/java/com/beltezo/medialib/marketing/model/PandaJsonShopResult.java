package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * 获取商超广告
 */

public class PandaJsonShopResult implements Serializable {
    /**
     * 跳转URL
     */
    public String clickUrl;

    /**
     * 图片URL
     */
    public String imgUrl;

    /**
     * 弹框ID
     */
    public String popupId;
}

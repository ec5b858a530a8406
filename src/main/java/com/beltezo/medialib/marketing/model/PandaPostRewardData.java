package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * 获取奖品列表
 */

public class PandaPostRewardData implements Serializable {

    /**
     * 页数（非必填）
     */
    public int page;

    /**
     * 每页显示条数（非必填）
     */
    public int row;


}

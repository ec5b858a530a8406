package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * 获取营销数据
 */

public class PandaNewMTypeData implements Serializable {
    /**
     * 弹框编码
     */
    public String showCode;
}

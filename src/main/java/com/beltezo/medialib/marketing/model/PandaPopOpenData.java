package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * 商超点击上报
 */

public class PandaPopOpenData implements Serializable {

    /**
     * 弹框ID
     */
    public String popupId;

}

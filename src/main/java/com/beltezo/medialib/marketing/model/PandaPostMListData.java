package com.beltezo.medialib.marketing.model;

import java.io.Serializable;

/**
 * 获取营销活动列表
 */

public class PandaPostMListData implements Serializable {
}

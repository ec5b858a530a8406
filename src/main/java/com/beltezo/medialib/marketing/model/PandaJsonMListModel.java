/*
 * An answer that carries the list result in results, next to the code and message.
 */
package com.beltezo.medialib.marketing.model;

/**
 * 获取活动列表的应答
 */
public class PandaJsonMListModel extends PandaJsonBaseModel {
    public PandaJsonMListResult results;
}

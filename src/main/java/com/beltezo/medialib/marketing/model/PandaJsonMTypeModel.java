/*
 * An answer that carries the activities in results, next to the code and message.
 */
package com.beltezo.medialib.marketing.model;

/**
 * 获取营销活动的应答
 */
public class PandaJsonMTypeModel extends PandaJsonBaseModel {
    public PandaJsonMTypeResult results;
}

/*
 * An answer that carries the prize page in results, next to the code and message.
 */
package com.beltezo.medialib.marketing.model;

/**
 * 获取我的奖品的应答
 */
public class PandaJsonMRewardModel extends PandaJsonBaseModel {
    public PandaJsonMRewardResult results;
}

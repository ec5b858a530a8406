/*
 * An answer that carries the shop result in results, next to the code and message.
 */
package com.beltezo.medialib.marketing.model;

/**
 * 获取商超广告的应答
 */
public class PandaJsonShopModel extends PandaJsonBaseModel {
    public PandaJsonShopResult results;
}

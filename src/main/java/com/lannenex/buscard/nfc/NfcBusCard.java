package com.lannenex.buscard.nfc;

import android.nfc.Tag;

import com.dalsanex.buscard.entity.Card;
import com.dalsanex.buscard.entity.Cmd;

/**
 * One implementation for each card technology. Null returns mean no usable data.
 */
public interface NfcBusCard {

    /**
     * 获取卡内信息，用于验证卡片
     *
     * @param tag 标签
     * @return 卡片信息，无法读取时为 null
     */
    Card getValidateCardInfo(Tag tag);

    /**
     * 写卡，结果通过回调返回
     */
    void writeCard(Cmd cmdBusCard, Tag tag, WriteCardCallback writeCardCallback);


    /**
     * 获取卡内写卡所需要的数据字段
     *
     * @param tag 标签
     * @return BusCard
     */
    Card getRequestKeyCardInfo(Tag tag);

    /**
     * 查询指定交易是否未决
     *
     * @param key 交易序号
     * @return 卡片返回的数据
     */
    String isPending(String key);

    /**
     *
     * @return 卡片交易序号
     */
    String getCardSeq();


    /**
     *
     * @return 卡片余额，校验失败时为 null
     */
    String getBalance();


}

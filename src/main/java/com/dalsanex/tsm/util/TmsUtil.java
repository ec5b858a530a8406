/*
 * Holds Baidu Mobile Statistics event ids with their display names, plus keys for ad channels, and
 * forwards page views and events to StatService.
 */
package com.dalsanex.tsm.util;

import android.content.Context;

import com.baidu.mobstat.StatService;

import java.util.Map;

public class TmsUtil {
    /**
     * Each EventId_ constant is paired with an EventName_ constant that gives the readable label
     * of the same event.
     */
    public static final String EventId_O_Banner0_Show = "O_Banner0_Show";
    public static final String EventName_O_Banner0_Show = "在线充值页底部banner展示";

    public static final String EventId_C_Banner0_Show = "C_Banner0_Show";
    public static final String EventName_C_Banner0_Show = "我的云卡页底部banner展示";

    public static final String EventId_Qr_Banner0_Show = "Qr_Banner0_Show";
    public static final String EventName_Qr_Banner0_Show = "乘车码页底部banner展示";

    public static final String EventId_H_Banner0_Show = "H_Banner0_Show";
    public static final String EventName_H_Banner0_Show = "首页中部banner展示";

    public static final String EventId_S_StartUp_Show = "S_StartUp_Show";
    public static final String EventName_S_StartUp_Show = "启动页开屏广告展示";

    public static final String EventId_H_News_Show = "H_News_Show";
    public static final String EventName_H_News_Show = "首页热点资讯展示";


    public static final String AD_CHANNEL_CEC = "ad_channel_cec";//云卡
    public static final String AD_CHANNEL_MEISHU = "ad_channel_meishu";//美数
    public static final String AD_CHANNEL_PANDA = "ad_channel_panda";//熊猫

    /**
     * Calls onPageStart and onPageEnd back to back under "page_" plus pageName, so each call
     * records one visit of near-zero duration; a null context records nothing.
     */
    public static void baiduMd(final Context ctx, String pageName) {
        if (ctx == null) {
            return;
        }
        //分析页面的顺序请使用 onPageStart 和 onPageEnd 的方式统计
        StatService.onPageStart(ctx, "page_" + pageName);
        StatService.onPageEnd(ctx, "page_" + pageName);
    }

    /**
     * Records one occurrence of event id with label tag, plus the string attributes in map,
     * through StatService.onEvent.
     */
    public static void onBDEvent(final Context ctx, final String id, final String tag, Map<String, String> map) {
        /*
         * 参数说明：
         * context 调用此方法的Context对象
         * eventId 调用此方法的触发事件eventId
         * eventLabel 调用此方法的触发事件label属性
         * acc 调用此方法的次数
         * attributes 用户对此事件的属性描述，key,value的形式表示,key的类型:String,value的类型:String
         */
        StatService.onEvent(ctx, id, tag, 1, map);
    }

}

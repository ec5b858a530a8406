/*
 * Central list of server endpoints for the bus-card code. Most addresses are built by appending a
 * service path to baseUrl, one uses baseUrl1, and the refund addresses and isOpenCard are complete
 * addresses on their own. Because the joining happens in constant initialisers, changing baseUrl
 * changes every address derived from it at once.
 */
package com.dalsanex.buscard.utlis;

public class GlobalParameter {
    //生产环境
    public static final String baseUrl =  "http://www.transit-pay.example:65090/";//修改生产环境

    public static final String baseUrl1 =  "http://www.transit-pay.example:65090/";//生产环境1

    public static final String appRefundUrl = "https://test.transit-pay.example:13578/sdkservice/WebService/appRefund";//借口路径
    public static final String refundUrl = "https://test.transit-pay.example:13578/sdkservice/WebService/refundForPay";//借口路径三
    public static final String refund = "https://test.transit-pay.example:13578/sdkservice/WebService/refund";//借口路径三

    /**
     * Unlike its neighbours this is not final, so any code may reassign it at run time, and
     * readers get whatever value was last stored.
     */
    public static String isOpenCard = "https://www.transit-pay.example:65045/order/checkOpenCard";
    public static final String oneUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/validateCard.do";//借口路径一
    /**
     * Entries ending in "?" expect the caller to append the query string directly, with no extra
     * separator.
     */
    public static final String twoUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/creditLoad.do?";//借口路径二
    public static final String defalutUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/confirmUnusual.do?";//借口路径四
    public static final String rechargeActivity = baseUrl + "prinenoForGzt/business/BC/account/getdiscountForPay.do?";// 充值活动接口路径
    public static final String successUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/confirmRecharge.do?";//借口路径五
    /**
     * The only address built from baseUrl1 rather than baseUrl.
     */
    public static final String TransInfoFor = baseUrl1 + "prinenoBusCard/business/BC/busCardInfo/queryTransInfoForApp.do";//获取充值和退款成功数据
    public static final String isRefund = baseUrl + "prinenoBusCard/business/BC/busCardInfo/validateTransState.do";//判断是否可以进行退款操作
    public static final String printNotify = baseUrl + "prinenoBusCard/business/BC/busCardInfo/updatePrintState.do";//更新打印状态
    /**
     * Resolves to the same service path as printNotify.
     */
    public static final String testurl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/updatePrintState.do";

    //独山相关接口
    public static final String duYuntwoUrl = baseUrl + "duyunBusCard/business/BC/busCardInfo/creditLoad.do";//独山借口路径二
    public static final String duYunoneUrl = baseUrl + "duyunBusCard/business/BC/busCardInfo/validateCard.do";//独山借口路径一
    public static final String duYunrechargeUrl = baseUrl + "duyunBusCard/business/BC/account/getdiscountForPay.do?";// 充值活动接口路径
    public static final String duYunsuccessUrl = baseUrl + "duyunBusCard/business/BC/busCardInfo/confirmRecharge.do?";//借口路径五
}

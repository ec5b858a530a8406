/*
 * Lists the string identifiers of the small in-app applications and web pages the app can open,
 * such as bus, card, map and payment entries, as public static final constants. Other code matches
 * on the values, which are case-sensitive and do not always echo the constant name.
 */
package com.dalsanex.zunyi.config;

public class AppName {
    //翼支付小应用
    public static final String YUNBUSECARD = "yunBusCard";
    public static final String GYBJ = "gy110";
    public static final String QUERYBUS = "queryBus";
    public static final String MOTORCITY = "motorCity";
    /**
     * SSGJ_NAME's value is "RealtimeBus", not a form of its own name, so search by the value when
     * tracing where it is used.
     */
    public static final String SSGJ_NAME = "RealtimeBus";
    public static final String RECHARGEBUSCARD = "Buscard";
    public static final String CITIZENCARD = "citizenCard";
    public static final String DIDASUDAI = "didaSudai";
    public static final String ECASH = "Ecash";
    //hce卡
    public static final String HCECARDOPENCARD = "hceCardOpenCard";
    public static final String HCECARDAUDIT = "hceCardAudit";
    public static final String BANKCARD = "bankcard";
    //银行卡一键开卡
    public static final String BANKCARDOPEN = "bankCardOpen";
    public static final String CLOUDSIGN = "cloudSign";


    public static final String MAPAPP = "mapApp";
    public static final String OTHERHTML = "otherHtml";
    public static final String OTHERHTMLPAYTHEFEES = "payTheFees";
    public static final String OTHERHTMLNOPROTOGENICTITLE = "loadhtmlnoprotogenictitle";
    public static final String QYGZ = "qingyanguzhen";

    public static final String QLZX = "quanLianzhengxin";
    public final static String ZCM = "zaocaima";
    public static final String ZCMPAY = "zcmPay";

}

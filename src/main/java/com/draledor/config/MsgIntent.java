/*
 * Integer codes between 2002 and 2055 that name results and events of card opening, recharging,
 * loss reporting, credit card checks, refunds and HTTP calls, grouped by the comments above them.
 * Each is a public static final int with a literal value, so Java copies the number into the code
 * that uses it, and it can serve as a case label in a switch. A handler that receives one of these
 * values picks its branch by comparing it with these constants.
 */
package com.draledor.config;

public class MsgIntent {
    public static final int OPENCARDFAIL=2003;
    public static final int NOTSUPPORTOHONE=2004;
    public static final int ISTESTTYPEPHONE=2005;
    public static final int ISWHITELISTPHONE=2006;
    public static final int SAVERECORDE=2007;
    public static final int GETACTIVESUCCESS=2008;
    public static final int GETACTIVEFAIL=2009;
    public static final int PHONERECHARESUCCESS=2010;
    public static final int PHONERECHAREFAIL=2011;
    public static final int FRESHQRCODE=2012;
    /**
     * Declared after the 2003 to 2012 codes, but its value 2002 is the lowest in the class.
     */
    public static final int OPEN_CARD_SUCCESS = 2002;
    public static final int SUCCESS = 2013;
    public static final int FAIL=2014;
    public static final int RECEVERPUSHMSG=2015;

    public static final int GETQRCODESUCCESS=2016;
    public static final int GETQRCODEFAIL=2017;
    public static final int VERIFY_ID_FAIL=2011;   //验证id失败
    public static final int VERIFY_ID_SUCCESS=2018;

    public static final int OPEN_CREDITCARD_SUCCESS=2019;   //展示申请成功页面
    public static final int OPEN_CREDITCARD_FAIL=2020;      //展示页面失败的原因
    public static final int CANT_APPLAY_CREDITCARD=2021;    //当前卡无法申请信用卡
    public static final int UNSATISFY_CREDITCARD=2022;      //不满足申请信用卡的条件
    public static final int SATISFY_CREDIT_CARD=2023;       //满足申请信用卡的条件
 //挂失
    public static final int REPORT_LOSS=2024;
    public static final int NOT_SUPPORT=2025;
   //测试和白名单
    public static final int WHITE_TYPE=2026;
    public static final int TEST_TYPE=2027;

  //检测
    public static final int RE_OPEN_CARD=2028;   //再次开卡
    /**
     * No constant here has the value 2029; the numbering jumps from 2028 to 2030.
     */
    public static final int GET_ONLINE_MONEY_FAIL=2030;
    public static final int CARD_LOSS=2031;    //卡是否挂失
    public static final int GET_ONLINE_MONEY_SUCESS=2032;
    public static final int CHECK_ONLINE_MONEY=2033;

    //充值的消息
    public static final int RECHARGE_TRYAGAIN=2034;
    public static final int NETWORK_ERROR=2035;
    public static final int RECHARGE_RESULT=2036;
    public static final int CARD_TO_LOSS=2037;    //刷卡后挂失的卡片
    public static final int OPENCARD_PAY_RESULT=2038;   //开卡金额不足后充值的结果
    public static final int OPENCARD_FAIL_RETRY=2039;    //开卡重试
    public static final int RECHARGE_FAIL_RETRY=2040;   //充值失败再次充值

    public static final int HTTP_REQUEST_SUCCESS =2041;      //http请求成功


    public static final int REFUND_SUCCESS=2042;  //申请闪退成功
    public static final int REFUND_FAIL=2043;  //申请闪退失败
    public static final int CHECK_USER_FAIL=2044;  //检查用户失败

    public  static final  int HAS_REPORT_LOSS=2045;   //已挂失  不允许开卡
    public static final int SAVE_CARD_INFO_ERRO= 2046;  //保存卡信息失败
    public  static final int SAVE_RECORD_ERRO=2047;   //保存记录失败

    public static final int OPEN_CRIDIT_CARD=2048;  //开信用卡
    public static final int ORDER_HAD_DEAL =2049;
    public static final int RECHARGE_SUCCESS=2050;


    /**
     * The NETWORK_ERROR_FROM_* codes each name the request that failed (user check, recharge,
     * online balance, refund request), while NETWORK_ERROR at 2035 does not say which request it
     * was.
     */
    public static final int UNKNOW_ERROR=2051;
    public static final int NETWORK_ERROR_FROM_CHECKUSER=2052;
    public static final int NETWORK_ERROR_FROM_RECHAGE=2053;
    public static final int NETWORK_ERROR_FROM_ONLINEMONEY=2054;
    public static final int NETWORK_ERROR_FROM_APPLYREFUND=2055;

}

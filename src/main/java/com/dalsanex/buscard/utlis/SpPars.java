/*
 * Key names for values stored through SpUtils. The string values, not the constant names, are what
 * end up in the preference file, so changing a value leaves previously saved data unreachable
 * under the new key.
 */
package com.dalsanex.buscard.utlis;

public class SpPars {
    public static final String CARDID = "cardId";//交通卡号
    public static final String CARDBALANCE = "cardBalance";//交通卡余额
    /**
     * The stored key is "txndtime", which is distinct from TXNDATE's "txndate"; the two keys hold
     * separate values.
     */
    public static final String TXNTIME = "txndtime";//交易时间
    public static final String BusCardCity = "busCardCity";//城市
    public static final String PAYID = "payId"; //唯一标识
    public static final String PUBLICINFO = "publicInfo";
    public static final String CARDTYPENUM = "cardTypeNum";//交通卡编号
    public static final String CARDKIND = "cardKind";//交通卡种类 A标   MTC交通卡
    public static final String CARDRAND = "cardRand";//交通卡唯一标识
    public static final String CARDSEQ = "cardSeq";//保存的实时流水号
    public static final String CARDFLAG = "cardFlag"; //交通卡订单标识
    public static final String PAYAMOUNT = "payAmount"; //实际支付金额
    public static final String TRANSAMOUNT = "transAmount"; //充值金额
    public static final String DISCOUNTAMOUNT = "discountAmount"; //优惠金额
    public static final String HANDLINDAMOUNT = "handlindAmount"; //手续费金额
    public static final String RECOGNITIONINFO = "recognitionInfo";//解析过的数据
    public static final String POSID = "posId"; //程序标识
    public static final String ORDERID = "orderId"; //计算MAC的订单号
    public static final String TAC = "TAC"; //计算TAC的订单号
    public static final String MAC1 = "MAC1"; //计算MAC1的订单号
    /**
     * REFUND and SUCCESS are stored under keys equal to their own constant names, in upper case.
     */
    public static final String REFUND = "REFUND"; //退款状态
    public static final String ARISIGN = "ariSign"; //退款AID
    public static final String SUCCESS = "SUCCESS"; //退款状态
    public static final String TXNDATE = "txndate"; //获取充值和退款数据
    //print
    public static final String RECHARGECARDTIME = "rechargeCardTime"; // 充值时间
    public static final String RESULTSBEANSTR = "resultsBeanStr"; // 充值活动的json字符串

    //独山相关
    public static final String isDuYun = "isDuYun"; // 判断是不是独山的程序
    public static final String isGuiYang = "isGuiYang"; //贵阳市程序
    public static final String isXingYi = "isXingYi"; //兴义市程序
    public static final String isZunYi = "isZunYi"; //遵义市程序
    public static final String isTongRen = "isTongRen"; //铜仁市程序

    public static final String KEYVERSION = "keyVersion"; //公钥版本号

    /**
     * The key is "userID" with exactly that case, and preference keys are case-sensitive.
     */
    public static final String USERID = "userID"; //该卡对应的用户id

}

/*
 * Gathers shared constants: string keys, int flags and request codes, amount field names, and card
 * command strings. Most are static final, but APPID, SECRET_KEY, NFCTagFile and the NfcSp* keys
 * are plain static fields, so code anywhere can change them at runtime. Values in different groups
 * overlap, for example several flags equal 0, so a number only has meaning together with the group
 * it came from.
 */
package com.draledor.config;

/**
 * <h1>公共类</h1>
 *
 */
public class StaticConfig {
    /**
     * Not final, so it can be reassigned while the app runs.
     */
    public static String APPID = "YOUR_APP_ID";
    public static final String DYGJ="0dygj";
    public static final String GYGJ="0gygj";


    public static final String FILENAME="fileName";   //普通卡
    public static final String CLOUDCARDIMGURL="cloudcardImgurl";
    public static final String CLOUDCARDCODE="cloudCardCode";
    public static final String CLOUDCARDSTATE="cloudcardState";


    public static final String CARDAREA="cardArea";
    public static final String CARDTYPE="cardType";

    public static final String DEFAULTCARDMSG="defaultCardMsg";
    /**
     * Default and non-default card flags are the strings "1" and "2", not ints, so they must be
     * compared with equals.
     */
    public static final String ISDEFAULT="1";
    public static final String ISNOTDEFAULT="2";


    public static final String OPENWAY="openWay";   //开卡方式

    public static final String GETSMSCODEKEY = "YOUR_SMS_CODE_KEY";

    //注册状态
    public static final String ISTESTPHONETYPE="isTestPhoneType";
    /**
     * Verification code types are string codes from "0" to "3": register is "0", forgot password
     * "1", user check "2" and phone reset "3".
     */
    public static final String ForgetPassWordCode = "1";//忘记密码验证码类型
    public static final String RegistCode = "0"; //注册验证码类型
    public static final String verifyUserCode = "2";   //用户验证码
    public static final String resetUserPhone = "3";    //重置用户手机号
    /**
     * Not final, like APPID.
     */
    public static String SECRET_KEY="YOUR_SECRET_KEY";



    /**
     * Three distinct values 100, 101 and 102, one for each named activity.
     */
    public static final int FROMEXPLAINACTIVITY=100;
    public static final int FROMAPPLICATIONACTIVITY=101;
    public static final int FROMFICTITIOUSACTIVITY=102;

    public static final String YUNBUSCARDGUIDE="yunBusCardGuide";

    public static final String VERIFYRESULT="verifyResult";

   //卡开卡属性 begin
    public static final String MYBUSCLOUDCARD="myBusCloudCard";
    public static final String OPENCARDFAILMSG="openCardFailMsg";
    public static final String OPENCARDGUIDE="openCardGuide";

    /**
     * Cloud card states run from 0 to 3 in this order: normal, closed, lost, under review.
     */
    public static final int CLOUDCARD_NORMAL=0;
    public static final int CLOUDCARD_CLOSE=1;
    public static final int CLOUDCARD_LOSS=2;
    public static final int CLOUDCARD_AUDIT=3;

    public static final String OPENCARDFAIL="openCardFail";
    public static final String OPENCARDFAILORDERID="openCardFailorderId";
   //开卡过程中取消充值，点击事件前点击充值按钮与点击充值按钮
    public static final String OPENCARDTRYCLUMN="openCardTry";

   //展示开卡的数据
    public static final String OPENCARDDATA="openCardData";

   public static final String SETDEFAULTCARDACTIVITY="setDefaultCardActivity";
    public static final  String OPENCARDWAY="openCardway";//开卡方式
    public static final  String CERTIFICATBYWEB="certificatByWeb";//网页认证
    //开卡属性 end

   //充值属性

    public static final String  RECHARGEFAIL= "rechargeFail"; //充值失败
    public static final String RECHARGEFAILMSG="rechargeFailMsg";
    public static final String RECHARGETRYCLUMN="rechargeTry";
    public static final String RESTANSACTCARDID="retransactCardId";  //重充的卡
    public static final String RESTANSACTFILENAME="retransactFileName";
    public static final String OPENCARDPAYRESULT="opencardPayResult";
    //挂失属性
    public static  final String REPORTMSG="reportMsg";

   //卡信息
    public static final String LASTTRADE="00B201C400";   //最近三笔交易
    public static final String CARDINFOCMD="00B0950000";  //卡基础信息
    public static final String CARDBALANCE="805C000204";
    public static final String CARDBALANCEMAX="805C040204";
    public static final String CARDSUCCESS="9000";

   //卡类型
    public static final int BUSCARD=0;   //普通卡
    public static final int CONVENIENCE=1;  //一卡通
    public static final int CREDITCARD=2;   //信用卡
    public static final int CONNECTIVITYCARD=0;
    public static final int HASNFC=0;
    public static final int NONFC=1;

    /**
     * -1 means no card is selected. The local card flags differ: LOCALCARD is 1 and ISLOCALCARD is
     * 0.
     */
    public static final int NOSELECTCARD=-1;
    public static final int LOCALCARD=1;
    public static final int ISLOCALCARD=0;

    /**
     * Has no initializer, so it stays null until some code assigns it.
     */
    public static String NFCTagFile;

    /**
     * These five NfcSp* keys are plain static fields rather than constants, and their strings do
     * not all match their names; NfcSpPayAmount holds "PayAmount".
     */
    public static String NfcSpDiscountAmount="NfcDiscountAmount";  //持卡优惠的金额
    public static String NfcSpPayAmount="PayAmount";   //充值的实际金额
    public static String NfcSpRechargeAmount="NfcRechargeAmount";   //卡片余额
    public static String NfcSpHandlindAmount="NfcHandlindAmount";  //手续费
    public static String NfcSpWriteCardMoney="NfcSpWriteCardMoney";   //写卡的金额



   //信用卡
   public static final int ISCREDIT=0;
   public static final int NOTOPENCREDITCARD=0;
   public static final int OPENCREDITCARD=1;

   //打印
    public static final int ISSUPPORTPRINT=0;
    public static final int NOTSUPPORTPRINT=1;

   //银联
    public static final int ISUNIONCARD=0;

  //金额
    public static final String GpayOreder="GpayOreder";
    public static final String GpaydiscounAmt="GpaydiscounAmt";
    public static final String GpaypayAmoun="GpaypayAmoun";
    public static final String GpaydiscountN="GpaydiscountN";
    public static final String GpaymerchatPos="GpaymerchatPos";
    public static final String GpaymerchantPhone="GpaymerchantPhone";
    public static final String GpayrateForcecpay="GpayrateForcecpay";
    public static final String GpaydiscountId="GpaydiscountId";
    public static final String GpaymerchantNumber="GpaymerchantNumber";

    public static final String OPENCARDACTIVITYGUIDE="OpenCardActivityGuide";

    /**
     * 2 marks the merchant VIP level.
     */
    public static final int MERCHANTVIP = 2;//商户的vip

    public static final String OPENCARDINFO = "OpenCardInfo";

    public static final String OPENCREDITCARDACTIVITYGUIDE="OpenCreditCardActivityGuide";

    /**
     * Fixed at build time, unlike APPID and SECRET_KEY, which stay assignable.
     */
    public static final String api_key="YOUR_API_KEY";

 }

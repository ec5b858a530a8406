/*
 * Collects shared string keys and integer codes used across the app: keys for passing or storing
 * values such as user, share, payment, location and page state, the result markers FAIL and
 * SUCCESS, and activity request codes for photo capture, clipping, picking and a payment page. All
 * members are public static final, so other code matches on the string values, not on the names.
 */
package com.dalsanex.zunyi.config;

/**
 * 描述：APP数据常量类
 */

public class AppConfig {
    public final static String SHARE = "share";
    public final static String CLIP = "clip";

    public final static String USERID = "userId";
    public final static String ADDRESS = "address";
    /**
     * INTERGRAL and INTEGRAL hold different strings, "integral" and "score", so they are two
     * distinct keys; choose by the value the other side expects, not by the spelling of the name.
     */
    public final static String INTERGRAL = "integral";
    public final static String INTEGRAL = "score";

    // 积分加载失败成功
    public final static String FAIL = "FAIL";
    public final static String SUCCESS = "SUCCESS";
    //显示本地聊天图片Uri和Path
    public final static String EXTRA_KEY_IMAGE_URI = "extra_key_image_uri";
    public final static String EXTRA_KEY_IMAGE_PATH = "extra_key_image_path";

    /**
     * Request codes 1 to 5 are distinct here, so each activity result can be told apart; 2 and 4
     * repeat the values of MsgIntent's photo request codes.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;
    public static final int REQUEST_CODE_CLIP_IMG = 3;
    public static final int REQUEST_CODE_PCIK_PHOTO = 4;
    public static final int REQUEST_IMAGE = 5;
    public static final int REQUEST_GZTPAYJS = 1;

    //登陆模块串值常量、
    public static final String OPENRECORD = "openRecord";
    public static final String JPUSH_ALIAS = "jpush_alias";

    public static final String SHAREFILENAMEONE = "login_config";
    public final static String APPOPENWAY = "appOpenWay";

    // 微信支付字段
    public static final String PAY = "pay";
    public static final String PAYCODE = "paycode";
    // 遵义通微店支付字段
    public static final String YMF = "YMF";
    public static final String MSGSTARES = "msgStates";
    // 分享方式字段
    public static final String SHAREWAY = "shareWay";
    public static final String SHAREWCHAT = "SHAREWCHAT";
    public static final String SHAREQQ = "SHAREQQ";
    public static final String SHAREQZONE = "SHAREQZONE";
    public static final String SHAREWFRIEND = "SHAREWFRIEND";
    //第三方测试模块字段
    public static final String THREE_PARTY_BOARD = "third_party_board";
    //商家签字
    public static final String ISMERCHANTSIGN = "isMerchantSign";
    //图片上传字段
    public static final String IMAGE_LOG = "userlog";
    //网页读屏
    public static final String TEXTTOSPEECH = "textToSpeech";
    //广告分享
    public static final String ADSHARE = "adShare";
    //网页聊天
    public static final String ACTIVEPAGE = "1";
    //网页聊天商家编号和名字
    public static final String SELLERNUMBER = "sellNumber";
    //上传头像
    public static final String UPDATEHEAD = "updateHead";
    //gps定位字段
    public static final String LOCATION = "location";
    public static final String PAGESTATE = "pageState";
    public static final String BYNOTIFED = "byNotified";

}

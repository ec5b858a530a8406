/*
 * Endpoint addresses and default terminal values, all implicitly public static final as interface
 * fields. Most addresses are built by appending a path to one of a few base strings, so changing a
 * base moves every endpoint built on it.
 */
package com.dalsanex.zunyi.cpf;

/**
 * Suma常量
 */
public interface SumaConstants {

    Boolean flag_DEBUG = false;

    /**
     * This base ends with a slash, so paths appended to it have none; URL below has no trailing
     * slash, so its paths begin with one.
     */
    String GZT_URL = "https://www.service.example:65052/payment/business/mosp/";

    String TRADE_URL = GZT_URL + "tradeRecord/queryTradeRecordForApp.do";
    String DAY_INCOME_URL = GZT_URL + "tradeRecord/tradeRecordReport.do";
    String WEATHER_URL = "https://api.map.baidu.com/telematics/v3/weather";

    String URL = "https://www.service.example:65067/appserver";
    String LOGIN_URL = URL + "/user/login";
    String REGISTER_URL = URL + "/user/register";
    String GET_USER_INFO = URL + "/user/detail";
    String UP_USER_INFO = URL + "/user/update";

    String M_TRADE_URL = GZT_URL + "tradeRecord/queryTradeRecordBySellerForApp.do";
    String GET_SCORE = "http://203.0.113.2:14370/activity/integralUserWebService/getIntegral";

    String SMS_URL = URL + "/user/sms";
    String CODE_CHECK = URL + "/sms/codeCheck";
    String RESTORE_URL = URL + "/user/restore_pin";

    String APPOPEN_URL = URL +"/appLog";
    String APPLISTMENU_URL="http://203.0.113.1:7071"+"/appserver"+"/user/get_applist";
    String UPDATE_URL = URL + "/user/se_active";
    /**
     * PassThrough.onReceiveData posts its JSON request here.
     */
    String PASS_THROUGH_URL = URL + "/user/pass_through";
    String USERVERIFY=URL+"/user/userverify";


    String GET_ADV_LIST=URL+"/ActivitySub/list";
    String CHANGELPWD_URL = URL + "/user/change_pin";
    String TOKEN_YZ=URL + "/checkToken";


    /**
     * sendMsg, validation, unBindBankCard and bankList are all appended to this base, so it must
     * keep its trailing slash.
     */
    String SKD_SERVERS = "https://www.service.example:65092/sdkservice/";
    String Inquire="http://203.0.113.3:8080/VSService/Interface/Inquire";
    String pcUrl="http://203.0.113.3:8080/VSService/Interface/UpLoadPic";
    String sendMsg = SKD_SERVERS + "WebService/openQuickPayFirst";
    String validation = SKD_SERVERS + "WebService/openQuickPaySecond";
    String unBindBankCard = SKD_SERVERS + "WebService/unBindBankCard";
    String bankList = SKD_SERVERS + "WebService/queryBankCard";

    //调试打印的过滤器
    String DEBUG_FILTER="SumaLog";
    /**
     * Channel, CardID and CardType seed TerminalDataMgr's static fields when that class loads;
     * later setter calls there leave these constants unchanged.
     */
    String Channel = "01";
    String CardID = "0000000000000000";
    String CardType = "01";

}

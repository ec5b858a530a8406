/*
 * Collects the service and page addresses the app calls into one holder of static strings, grouped
 * into regional bus-card backends, payment pages, ad and log endpoints, and web pages shown in the
 * app. Many entries are built when the class is initialized by joining a base address with a path.
 * A base shared by several entries, such as QPAYISCROLL, APPSERVERURL, baseUrl or YMF, therefore
 * moves all of them together. Entries ending in a query key, a ? or a / are prefixes that callers
 * finish by appending values. Static fields are set in the order they are written, so a base must
 * stay above every field built from it.
 */
package com.dalsanex.tsm.config;

/**
 * Has no methods; callers read its fields directly. Final fields built only from literals and
 * other such fields are compile-time constants, so their values are copied into the callers'
 * compiled code, and changing one needs those callers rebuilt.
 */
public class UrlSum {
	//遵义
	public static final String ZUNYIBASEURL = "http://www.walletsvc.example:65137/";//线上
	//铜仁
	public static final String TONGRENBASEURL = "http://www.walletsvc.example:65138/";//线上
	//兴义
	public static final String XINGYIBASEURL = "http://www.walletsvc.example:65139/";//线上
	/**
	 * Base for every duYun endpoint below; each is this string plus a path, so changing the host
	 * or port here moves all five.
	 */
	public static final String baseUrl1="http://www.walletsvc.example:65140/";//都匀线上
	//ID验证
	public static final String  OCRIDCARD = "https://api.faceid.com/faceid/v1/ocridcard";
	public static final String  VERIFY = "https://api.megvii.com/faceid/v2/verify";
	/**
     * 标准网关地址(运维)
     */
	public static final String GATEWAY = "http://172.16.100.156:8090/GatewayService/api/gateway";
	
		/**
		 * Has no trailing slash, which AdOrderUrl relies on: the leading slash of AdOrderPath
		 * supplies the single separator.
		 */
		public static final String NewStandardServerUrl = "https://gw.paygate.example";
	//广告订单
	public static final String AdOrderPath = "/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames";
	/**
	 * Joins gateway and path with exactly one slash, giving the gateway host followed by
	 * /ApplicationCenterService/appAdOrder/getAppAdOrdersByNames.
	 */
	public static final String AdOrderUrl = NewStandardServerUrl+AdOrderPath;
		
		/**
		 * Private and not final, so only this class can change it; ADV_CLICK copies its value
		 * during initialization, and a later assignment here would leave ADV_CLICK as it was.
		 */
		private static String APPSER_URL="https://www.walletsvc.example:65130/";//正式环境地址
		
		/**
		 * Base for the splash, token, ad, pass-through and authentication entries below; it ends
		 * in a slash, so each of them appends a path with no leading slash.
		 */
		public static final String APPSERVERURL = "https://www.walletsvc.example:65067/";
	
	public static final String QPAYISCROLL = "https://front.walletsvc.example/";//正式环境地址
	/**
	 * Holds the same address as QPAYISCROLL but is a separate literal, so the page entries built
	 * on QPAYISCROLL do not follow a change made here.
	 */
	public static final String GZTBASEURL = "https://front.walletsvc.example/";
	
	//V3 新登陆
	public static final String LOGIN = UrlSum.QPAYISCROLL+"gzt/account/login/theLogin.html";
	public static final String ZCMBASEURL = "https://pay.paygate.example/";
	/**
	 * A relative page path that is not joined with ZCMBASEURL here; the caller has to combine the
	 * two.
	 */
	public static final String ZCMMAINPAGE = "ucp/static/index.html";
	//密码支付
	public static final String ZCMRECEIPTURL = UrlSum.ZCMBASEURL+"ucp/static/PaymentMethods/PaymentCode.html?payAmout=";//钱包收付
	/**
	 * Like ZCMRECEIPTURL above, this ends with a bare query key, so the caller appends the value;
	 * appending 42 gives a query ending platform=android&userid=42.
	 */
	public static final String ZCMURL = UrlSum.ZCMBASEURL+"ucp/static/distribute.html?platform=android&userid=";
	//相同号段mac更新接口
	public static final String DEVLIST = "https://www.walletsvc.example:65006/CloudSignin2/AppService/getDeviceInfo";
	//不同号段mac更新接口
	public static final String XJLIST = "https://www.walletsvc.example:65006/CloudSignin2/AppService/getDeviceInfoIns";
	//启动页
	public static final String LOADING = UrlSum.QPAYISCROLL+"gzt/index/distribute.html";//爆炸页面，直接跳转到首页
	//新手引导页
	public static final String GUIDEURL = UrlSum.QPAYISCROLL+"gzt/index/bootPage.html";
	//主页
	public static final String MAINURL = UrlSum.QPAYISCROLL+"gzt/index/distribute.html";//爆炸页
	//缴费渠道
	public static final String PAYFEESCHANNEL = UrlSum.QPAYISCROLL+"gzt/index/bianmin/choosePaymentChannel.html";
	//主页
	public static final String MAINPAGE = UrlSum.QPAYISCROLL+"gzt/index/index.html";
	//发现广场
	public static final String FINANCIAL = UrlSum.QPAYISCROLL+"gzt/index/finance.html";
	//我的
	public static final String MIME = UrlSum.QPAYISCROLL+"gzt/index/account.html";
	//客服中心
	public static final String CUSTOMERSERVICE = UrlSum.QPAYISCROLL+"gzt/index/serviceBar.html";
	//bmjf
	public static final String BMJF_URL = UrlSum.QPAYISCROLL+"gzt/index/bianmin/electpay.html?index=";
	/**
	 * Relative path only, with no base joined here, so the caller must prefix a base address
	 * before use.
	 */
	public static final String BMJF_170 = "gzt/index/bianmin/charge170.html?isLocation=yes";
	/**
	 * The organid is fixed in the string, and the string ends with userid=, so callers append only
	 * the user id.
	 */
	public static final String CREATIVECLOUD = UrlSum.QPAYISCROLL+"qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=";
	/**
	 * Ends with username=, so the caller's appended text becomes that parameter's value.
	 */
	public static final String ZK_URL = UrlSum.QPAYISCROLL+"CloudCard/zhengka/view/index.html?platform=android&username=";
    public static final String JZLCURL = "https://www.finpartner.example/api/oauth/partner/getHomeUrl";
	//分享地址
	public static final String SHAREURL=UrlSum.QPAYISCROLL+"gzt/index/share.html?";
	
	//我要邀好友
		public static final String YAOHAOSHAREURL=UrlSum.QPAYISCROLL+"gzt/index/share.html?share=yaohao";
	//跨行服务
	public static final String QUANLIANZHENXIN = "http://www.creditpartner.example/wxserver/gztbusiness.do";
	/**
	 * A complete address with its platform parameter already set; nothing needs appending.
	 */
	public static final String JP_CP = UrlSum.QPAYISCROLL+"gzt/index/airTicket.html?platform=android";
	public static final String CLOUDSIGN = "https://www.walletsvc.example:65006/cloudsignin2/html/distribute.html?platform=android&app=gzt";		//实时监控
	public static final String CHEP_URL = "http://wap.travelpartner.example/";
	public static final String GZTLOGO = "https://mmbiz.qlogo.cn/mmbiz_png/oH2b7M285aBLmRGHUbYT4QpjIFfEZg5eFXmd3TICfbYKSicVFdmQbxj6S10ZCg00nvyxlaXBrnFQwQEEZeMH4kg/0?wx_fmt=png";

	//积分商城分享
	public static final String SHAREUSER = "http://www.walletsvc.example/gymf/shareService/doShare?username=";
	
	//订单列表
	public static final String ORDERBASEURL = "http://pay.walletsvc.example:13520/";
	
	//轮播图地址
 public static final String SplashUrl=APPSERVERURL+"appserver/StartPage/getMstartpage?ostype=0&organCode=2014000000563000";
	//自动登录
	public static String TOKEN_YZ= APPSERVERURL+"appserver/checkToken";
	//一级界面 广告
	public static final String ACTIVEURL=APPSERVERURL+"appserver/Activity/list?";
	//PASS_THROUGH_URL 线上地址
	public static final String PASS_THROUGH_URL = APPSERVERURL+"appserver/user/pass_through";
	
	/**
	 * Kept with a trailing slash, unlike RECOGNITIONZCMURL below.
	 */
	public static final String UNKNOWN = "https://qr.95516.com/";
	/**
	 * Differs from UNKNOWN only by the missing trailing slash, so the two strings are not equal,
	 * and code that matches on one form will not match the other.
	 */
	public static final String RECOGNITIONZCMURL = "https://qr.95516.com";//正式
	
	/**
	 * Ends with ?, so callers append query pairs directly without adding their own ?.
	 */
	public static final String JUDGEZCMURL = ZCMBASEURL+"UCPService/Trade/allot?";//正式
	/**
	 * Not final: YMFHTML and VERIFYSELLER copy its value once at class initialization, so
	 * reassigning YMF afterwards changes neither of them.
	 */
	public static String YMF="https://pay.paygate.example/";//正式环境H5地址
	/**
	 * Adds the ucp/ segment; the shop and centre pages below append static/..., so each resolves
	 * under YMF followed by ucp/static/.
	 */
	public static String YMFHTML=YMF+"ucp/";//正式环境H5地址(页面图片，页面css,页面脚本分离)
	/**
	 * Built from YMF rather than YMFHTML, so its path starts with UCPService/ and has no ucp/
	 * segment.
	 */
	public static final String VERIFYSELLER = YMF+"UCPService/OpenPlatform/seller/verifySeller";//正式环境
	//绑码
	public static final String BINDQRCODE = YMFHTML+"static/myShop/tiedCardok.html";
	//挽尊
	public static final String MERCHANTREGIST=YMFHTML+"static/myShop/shopRegister.html";
	//挽尊审核中
	public static final String AUDITORING = YMFHTML+"static/myShop/submitOk.html";
	//天线宝3.0个人中心
	public static final String MYCENTER = YMFHTML+"static/index.html";
	
	//记录广告点击
	public static final String ADV_CLICK = APPSER_URL+"/record/clickRecord";   //正式
	

	/**
	 * Written out in full on its own host and port instead of being built from APPSERVERURL, so
	 * changing that base does not move it.
	 */
	public static final String JPUSHCOUNT = "https://app.walletsvc.example:18443/appserver/pushClicks/add";
		//广告详情
	public static final String QUERY_ADVERTISENMENT = UrlSum.APPSERVERURL+"appserver/advertisement/queryAdvertisement";
		//广告窗获取
	public static String GET_ADV_LIST = APPSERVERURL+"appserver/ActivitySub/list";   //广告列表
	public static String GET_XX_LIST = "https://front.walletsvc.example/gztSecondPage/html/xiInformation.html";

	/**
	 * Must stay above GET_HOME_LIST and the other list entries at the end of the class, because
	 * Java rejects an initializer that reads a later-declared static field by its simple name.
	 */
	public static String NEW_APPSERVERURL = "https://www.walletsvc.example:65129/";//正式
	public static String YUNKA_XY ="http://www.walletsvc.example:65016/h5/5000zy.html";//正式
	public static String TRAVELCARLOVE = "https://front.walletsvc.example/gztSecondPage/html/travelCarLove.html"; //正式
	public static String DISCOUNT_URL="https://front.walletsvc.example/gztSecondPage/html/discountPage.html"; //正式--优惠活动详情

	/**
	 * Has the same host and port as APPSERVERURL but is written out in full, so it does not follow
	 * a change to that base.
	 */
	public static final String APPOPEN_URL = "https://www.walletsvc.example:65067/appserver/appLog"; //正式
	//大额认证申请接口
	public static final String USERAUTHRECORD = UrlSum.APPSERVERURL+"appserver/UserAuthRecord/get";
	//大额认证结果保存接口
	public static final String UPDATEAUTH = UrlSum.APPSERVERURL+"Authentication/identification/updateAuth";
	//用户完善信息接口
	public static final String USERINFOCOMPLETE = UrlSum.APPSERVERURL+"appserver/user/update";

	/**
	 * Equal in value to ZUNYIBASEURL yet a separate literal; every prineno entry below is built
	 * from this field, so a change to ZUNYIBASEURL does not reach them.
	 */
	public static final String baseUrl = "http://www.walletsvc.example:65137/";//遵义
	public static final String oneUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/validateCard.do";
	/**
	 * Ends with ? while zunYitwoUrl does not, although both point at creditLoad.do; only this form
	 * takes appended query pairs directly.
	 */
	public static final String twoUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/creditLoad.do?";
	public static final String successUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/confirmRecharge.do";
	public static final String FailedUrlUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/rechargeUnusual.do";
	public static final String isRefund = baseUrl + "prinenoBusCard/business/BC/busCardInfo/validateTransState.do";
	/**
	 * Holds exactly the same string as oneUrl; since the two are built independently, an edit to
	 * one path leaves the other unchanged.
	 */
	public static final String zunYioneUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/validateCard.do";
	public static final String zunYitwoUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/creditLoad.do";
	public static final String zunYisuccessUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/confirmRecharge.do";
	/**
	 * Unlike FailedUrlUrl, this ends with ?, ready for appended query pairs.
	 */
	public static final String zunYiFailedUrl = baseUrl + "prinenoBusCard/business/BC/busCardInfo/rechargeUnusual.do?";
	public static final String zunYiAddPayInfo = baseUrl + "prinenoBusCard/business/BC/busCardInfo/addPayInfo.do";

	/**
	 * The tongRen entries repeat the busCardInfo paths under their own base and context name, so
	 * they can be changed without touching the other regions.
	 */
	public static final String tongRenoneUrl = TONGRENBASEURL+"tongrenBusCard/business/BC/busCardInfo/validateCard.do" ;
	public static final String tongRentwoUrl = TONGRENBASEURL+"tongrenBusCard/business/BC/busCardInfo/creditLoad.do" ;
	public static final String tongRensuccessUrl = TONGRENBASEURL+"tongrenBusCard/business/BC/busCardInfo/confirmRecharge.do" ;
	public static final String tongRenAddPayInfo = TONGRENBASEURL+"tongrenBusCard/business/BC/busCardInfo/addPayInfo.do" ;

	public static final String duYunoneUrl = baseUrl1+"duyunBusCard/business/BC/busCardInfo/validateCard.do" ;
	public static final String duYuntwoUrl = baseUrl1+"duyunBusCard/business/BC/busCardInfo/creditLoad.do" ;
	/**
	 * In this group the failure and success entries end with ?, while the validate, load and
	 * addPayInfo entries do not.
	 */
	public static final String duYunFailedUrl = baseUrl1+"duyunBusCard/business/BC/busCardInfo/rechargeUnusual.do?" ;
	public static final String duYunsuccessUrl = baseUrl1+"duyunBusCard/business/BC/busCardInfo/confirmRecharge.do?" ;
	public static final String duYunAddPayInfo = baseUrl1+"duyunBusCard/business/BC/busCardInfo/addPayInfo.do" ;
	public static final String xingYioneUrl = XINGYIBASEURL+"xingyiBusCard/business/BC/busCardInfo/validateCard.do" ;
	public static final String xingYitwoUrl = XINGYIBASEURL+"xingyiBusCard/business/BC/busCardInfo/creditLoad.do" ;
	/**
	 * Only the success entry of the xingYi group ends with ?.
	 */
	public static final String xingYisuccessUrl = XINGYIBASEURL+"xingyiBusCard/business/BC/busCardInfo/confirmRecharge.do?" ;
	public static final String xingYiAddPayInfo = XINGYIBASEURL+"xingyiBusCard/business/BC/busCardInfo/addPayInfo.do" ;

	/**
	 * Same value as printNotify, but written as a full literal, so a change to baseUrl reaches
	 * printNotify and not this field.
	 */
	public static final String testurl = "http://www.walletsvc.example:65137/prinenoBusCard/business/BC/busCardInfo/updatePrintState.do";

	public static final String printNotify = baseUrl+"prinenoBusCard/business/BC/busCardInfo/updatePrintState.do";
	/**
	 * Host and port are written out rather than taken from baseUrl, so it stays put if baseUrl
	 * changes.
	 */
	public static final String UPDATELOG = "http://www.walletsvc.example:65137/prinenoBusCard/business/BC/account/uploadTxt.do" ;
	public static final String OPENINSTALL_UPDATE_URL = "https://www.walletsvc.example:65024/openInstall/channelCode/registerNotify";
	//退款
	public static final String refund = "https://test.walletsvc.example:13578/sdkservice/WebService/refund";
	/**
	 * The three refund entries share one host, each written as a full literal, so moving that host
	 * means editing every one of them.
	 */
	public static final String refundUrl = "https://test.walletsvc.example:13578/sdkservice/WebService/refundForPay";
	public static final String appRefundUrl = "https://test.walletsvc.example:13578/sdkservice/WebService/appRefund";
	public static final String webUrl = "http://pay.walletsvc.example:13590/pay/quickPass.html";
	//充值优惠
	public static final String DISCOUNTS = "http://www.walletsvc.example:65090/";
	/**
	 * DISCOUNTS plus a path; DISCOUNTS is declared just above, as it must be for this initializer.
	 */
	public static final String rechargeActivity = DISCOUNTS+"prinenoForGzt/business/BC/account/getdiscountForPay.do";
	//公交话费分期缴费上送地址
	public static final String BUSCARDORDER="http://pay.walletsvc.example:13520/prinenoForGzt/business/mosp/tradeRecord/queryTradeRecordForApp.do";
	//公交查询记录地址
    public static final String TransInfoFor="http://www.walletsvc.example:65137/prinenoBusCard/business/BC/busCardInfo/queryTransInfoForApp.do";
    //公交账单地址
    public static final String BusTransInfoFor="http://www.walletsvc.example:65137/prinenoBusCard/business/BC/busCardInfo/getBusCardTransForApp.do";

	public static final String SHARENUMBER = "http://203.0.113.10:18100/share/saveShareInfo";
	public static final String SHIMINMAINPAGE = "http://203.0.113.10:18086/shiminyunka/index/index.html";

	//航空支付报文URL
	public static final String GuiYangAddPayInfo = "http://www.walletsvc.example:65137/prinenoBusCard/business/BC/busCardInfo/addPayInfo.do"; //贵阳航空支付

	/**
	 * Not final; the three record entries below copy its value at initialization, so later
	 * reassignment affects none of them.
	 */
	public static String RECORDS_URL="https://www.walletsvc.example:65130/";
	public static String GET_CLICK_RECORD=RECORDS_URL+"record/clickRecord";
	public static String GET_ACTIVITY_CLICK=RECORDS_URL+"record/activityClick";
	public static String APP_CLICK_LOG=RECORDS_URL+"record/appLog";

	//生活服务
	public static String GZT_LIFE="https://ali.walletsvc.example:43212/";
	public static String GET_LIFE_CATEGORY_ALL=GZT_LIFE+"gzt_home_web/lifeIndexH5/queryLifeCategoryAll";
	/**
	 * Ends with a slash so the caller appends the category id as the last path segment; appending
	 * 7 gives a path ending queryApplyByCategoryId/7.
	 */
	public static String GET_APPLY_BY_CID=GZT_LIFE+"gzt_home_web/lifeIndexH5/queryApplyByCategoryId/";
	/**
	 * Unlike GET_APPLY_BY_CID, this has no trailing slash, so nothing is meant to be appended as a
	 * path segment.
	 */
	public static String GET_APPLY_BY_CIDS=GZT_LIFE+"gzt_home_web/lifeIndexH5/queryApplyByCategoryIds";

	public static final String CREDIT = "http://203.0.113.10:50001/creditscore/index.html";//信用卡

	public  static  String YSZC= "http://front.walletsvc.example/gztSecondPage/html/zygjPrivacyPolicy.html ";
	public static String GET_HOME_LIST = NEW_APPSERVERURL+"category/list";//获取首页功能信息
	public static String HOME_APP_LIST = NEW_APPSERVERURL+"app/list";//获取推荐列表==之前资讯列表
	public static String GET_CONSULTATION_LIST = NEW_APPSERVERURL+"information/list";//获取资讯列表
	/**
	 * Like the three entries above, this is a non-final field built from NEW_APPSERVERURL once at
	 * initialization.
	 */
	public static String APP_UPDATE_URL = NEW_APPSERVERURL + "software/latestSoftware";//获取版本信息

}

/*
 * Defines integer codes that identify messages, events and requests passed between screens,
 * handlers and web pages, such as network results, GPS checks, camera and album launches, sharing,
 * payment and image compression outcomes. The codes fall loosely into ranges: 100001 to 100010 for
 * app-level status, 999 and below for interface and module events, and 1001 to 1101 for actions
 * that pages request. Each receiver compares the incoming number against these constants, so the
 * numeric value, not the name, is what must stay stable.
 */
package com.dalsanex.zunyi.config;

/**
 * 描述：传递数据的变量名 .
 *
 */
public class MsgIntent {
    public static final int HTTPREQUSETDONE = 100001;//http网络请求成功
    public static final int ISQRCODEUSED = 100002;//二维码是否已经被使用
    public static final int FINISHACTIVITY = 100005;//finish热点界面
    public static final int NETERRO = 100006;//网络连接错误
    public static final int EXITAPP = 100009;//退出APP
    /**
     * At 100000001 this code sits far outside the 1000xx range, so it cannot collide with the
     * other app-level codes.
     */
    public static final int CUSTOMER_QIMO_SERVICE = 100000001;//七陌客服回调
    public static final int QRCODEERRO = 100007;//无效的二维码
    public static final int GETLOCATION = 100008;//第一次打开应用获取地理位置
    public static final int GETJZLCRESULT = 100010;//K加载完成返回结果
    /**
     * MAINMODULE_FIRST to MAINMODULE_FIFTH run from 0 to 4, matching zero-based positions of five
     * main modules.
     */
    public static final int MAINMODULE_FIRST = 0;
    public static final int MAINMODULE_SECOND = 1;
    public static final int MAINMODULE_THRID = 2;
    public static final int MAINMODULE_FORTH = 3;
    public static final int MAINMODULE_FIFTH = 4;
    public static final int GPSSETTING = 896;//GPS设置监听
    public static final int ISGPSOPEN = 897;//判断GPS是否打开
    public static final int MAINPAGE = 899;//判断是否处于首页
    public static final int STARTACTIVITY = 1021;//开始另一个activity的请求
    public static final int CALL = 1001;//拨打电话
    public static final int OPENAPP = 1002;//打开外部app
    public static final int PAYMENT = 1003;//微信付款
    public static final int FINSHINDOWNLOAD = 1004;//完成下载任务
    public static final int OPENCAMERA = 1005;//打开摄像头
    public static final int OPENALBUM = 1006;//打开相册
    public static final int STARTQUERYGGJ = 1007;//开发查询公交车
    public static final int RETURNGGJRESULT = 1008;//返回公交结果
    public static final int STARTSCAN = 1009;//扫码扫码前倒数5S
    public static final int OPENL0CALAPP = 1010;//用网页编号访问本地APP
    public static final int NFCLOGIN = 999;//NFC登陆成功
    public static final int MAINMODULE = 995;//商家设置模块变换
    public static final int LOCATION = 996;//gps定位
    public static final int FINANCIAL = 991;//金融
    public static final int CREATIVECLOUD = 992;//创意云
    public static final int CUSTOMERSERVICEBAR = 993;//客户服务
    public static final int MIME = 994;//个人中心
    public static final int BANKCARDINFO = 1011;//银行卡信息
    public static final int BANKCARDNUMBER = 1020;//银行卡号
    public static final int OPENNOTIFIERPRO = 1011;
    public static final int CLOSENOTIFIERPRO = 1012;
    public static final int SHARE = 1013;//显示分享控件
    public static final int OPENADSHARE = 1016;//广告分享
    public static final int HTTPSDONE = 1014;
    /**
     * The values 2 and 4 equal AppConfig's REQUEST_CODE_TAKE_PHOTO and REQUEST_CODE_PCIK_PHOTO, so
     * either set of constants matches the same activity results.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 2;//启动照相机
    public static final int REQUEST_CODE_PCIK_PHOTO = 4;//启动相册
    public static final int OPENYMF = 1015;//打开微店详情
    public static final int MSG_SET_ALIAS = 1017;//设置推送别名
    public final static int CUSTOMSERVICE = 888;
    public static final int WEBVIEWSHOW = 886;
    public static final int WEBVIEWHIDE = 887;
    public static final int MAINPAGELOCATION = 883;
    public static final int INDEXTPOPUPS = 885;
    public static final int GETLOCATIONPOPWINDOW = 880;
    public static final int CLIPBOARD = 884;
    public static final int ACTIVEPOPWINDOW = 882;
    public final static int LOGIN_SUCEESS = 1101;
    /**
     * RedPointHide and RedPointShow are adjacent codes, 894 and 895, for the two states of the
     * same marker.
     */
    public static final int RedPointHide = 894;//隐藏小红点
    public static final int RedPointShow = 895;//显示小红点
    public static final int MULTIMAGECHOSEFROMALBUM = 998;//多图上传按钮触发
    public static final int OPENINFOLIST = 1018;//信息列表
    public static final int COMPRESSSUCCESS = 1022;//图片压缩成功
    public static final int COMPRESSFAIL = 1023;//图片压缩失败
    public static final int GETIP = 1019;//获取ip地址
    public static final int VERIFYSUCCESS = 1025;//人证核验成功
    public static final int VERIFYFAIL = 1026;//人证核验失败
}

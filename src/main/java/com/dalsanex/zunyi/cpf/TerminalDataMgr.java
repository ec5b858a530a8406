/*
 * Keeps app-wide terminal and session state in two kinds of storage. Static fields hold in-memory
 * values such as the channel, card id, SE id, login flags and the current card and application;
 * they start from SumaConstants or fixed defaults and are lost when the process ends. Persistent
 * values such as the cellphone, PIN hash, avatar and load statuses go through TerminalDataMgrTools
 * preference helpers under fixed key strings. Most preference getters swallow read exceptions and
 * return "", while all setters and the first-start, gesture and PIN-seed getters let exceptions
 * reach the caller.
 */
package com.dalsanex.zunyi.cpf;

import android.content.Context;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.util.List;

/*
 * 终端相关的全局数据，以及本地偏好设置中数据的存取
 */
public class TerminalDataMgr {



    /**
     * Copied from SumaConstants once when the class loads; setChannel, setCardID and setCardType
     * change only these copies.
     */
    private static String Channel = SumaConstants.Channel;
    private static String CardID = SumaConstants.CardID;              //默认是0000000000000000的16个0
    private static String CardType = SumaConstants.CardType;          //卡类型
    /**
     * Empty until setSEID is called; beginTime and endTime likewise start as empty strings.
     */
    private static String SEID ="";
    private static String beginTime="";
    private static String endTime="";

    private static String CookieID = "";
    /**
     * Boxed, so setPayResult can store null, after which unboxing the getter's result would throw
     * NullPointerException.
     */
    private static Boolean payResult= Boolean.valueOf(false);

    /*登陆的session ID*/
    private static String LoginSessionToken;



    /*
    * SE相关的变量
    * */
    private static String pboc_aid = "A0000003330101010004437010010000";
    /**
     * Starts at 0 until its setter changes it, just as pboc_aid keeps its preset value until
     * setPboc_aid replaces it.
     */
    private static int pbocLibTransRecallCardType = 0;

    /**
     * 全局会话变量
     */
    private static boolean sessionfail=false;
    /**
     * loginSign and sessionfail both start false and change only through their setters; nothing in
     * this class resets them.
     */
    private static boolean loginSign =false;

    /**
     * Null until setElementAppInfo; the setter keeps the caller's list reference, so later edits
     * to that list show here too.
     */
    private static List<ElementAppInfo> elementAppInfo;

    /**
     * Instance field, unlike the rest; the static PIN-seed methods below read and write
     * preferences, not this field.
     */
    private String PINTokenSeed;

    /**
     * 当前应用id
     */
    private static String applyid;

    /*
    *视图相关的全局变量
    */

    private static String firstOkstate = "";
    /**
     * CardNo, BindCardNo and InputType have no initializer, so their getters return null until
     * they are set.
     */
    private static String CardNo;           //当前卡号
    private static String BindCardNo;    //当前绑定银行卡号
    private static String InputType;      //选择的缴费项目类型


    /**
     * 获取SEID
     * @return SEID
     */

    public static String getSEID() {
        return SEID;
    }
    /**
     * 设置SEID
     */


    public static void setSEID(String SEID) {
        TerminalDataMgr.SEID = SEID;
    }


    /**
     * Reads the cellphone through ContextUtil.getInstance() and folds null, "" and any thrown
     * exception into null, so callers need only one null check. Example: a stored "" gives null,
     * while a stored number is returned as is.
     */
    public static String getLoginCellPhone() {
        try {
            String userName = TerminalDataMgr.getCellphone(ContextUtil.getInstance());
            if (userName==null){
                return null;
            }else if (userName.equals("")){
                return null;
            }else {
                return userName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    public static boolean isLoginSign() {
        return loginSign;
    }

    public static void setLoginSign(boolean loginSign) {
        TerminalDataMgr.loginSign = loginSign;
    }


    public static boolean isSessionfail() {
        return sessionfail;
    }

    public static void setSessionfail(boolean session_fail) {
        sessionfail = session_fail;
    }

    /**************************************
    *        终端参数获取
     **************************************/


    public static String getCookieID() {
        return CookieID;
    }

    /**
     * 设置CookieID
     */
    public static void setCookieID(String cookieID){
        CookieID=cookieID;

    }


    /**
     * 获取通信通道类型
     */
    public static String getChannel(){
        return Channel;
    }

    /**
     * 设置通信通道类型
     */
    public static void setChannel(String Channel){
        TerminalDataMgr.Channel =Channel;

    }

    /**
     * 获取终端ID
     */
    public static String getCardID(){
        return CardID;
    }

    /**
     * 设置终端ID
     */
    public static void setCardID(String cardID){
        TerminalDataMgr.CardID =cardID;
    }

    /**
     * 获取卡类型
     */
    public static String getCardType(){
        return CardType;
    }

    /**
     * 设置卡类型
     */
    public static void setCardType(String cardType){
        TerminalDataMgr.CardType =cardType;
    }


    /********************************
     * 会话数据获取
     *********************************/


    /**
     * 获取PIN的md5值，读取失败时返回空串
     * @param c   上下文
     */
    public static String getUserPinMD5(Context c) {
        String tmp = null;
        try {
            // A thrown read becomes "", but a null returned by the helper is passed through
            // unchanged, so callers should handle both null and "".
            tmp = TerminalDataMgrTools.getPreferenceString(c,"SharePreferenceUserPinMD5");
        } catch (Exception e) {
            e.printStackTrace();
            tmp = "";
        }
        return tmp;
    }

    /**
     * 保存PIN的MD5值,
     * @param c
     * @param tmp
     * @throws Exception
     */
    public static void setUserPinMd5(Context c, String tmp) throws Exception{
        // Any exception from the helper propagates to the caller; nothing here retries or logs.
        TerminalDataMgrTools.setPrefenceString(c,"SharePreferenceUserPinMD5", tmp);
    }

    /**
     * 获取保存的电话号码UserId
     * @param c
     * @return
     */
    public static String getCellphone(Context c) {
        String tmp = null;
        try {
            // Same catch pattern as getUserPinMD5; this value is also what getLoginCellPhone and
            // PassThrough's "01" action read.
            tmp = TerminalDataMgrTools.getPreferenceString(c,"SharePreferenceCellphone");
        } catch (Exception e) {
            e.printStackTrace();
            tmp = "";
        }
        return tmp;
    }

    /*
    * 设置电话号码
    */
    public static void setCellphone(Context c, String s) throws Exception {
        TerminalDataMgrTools.setPrefenceString(c,"SharePreferenceCellphone", s);
    }


    /**
     * 获取头像URL
     * @param c
     * @return
     */
    public static String getHeaderUrl(Context c) {
        String url = null;
        try {
            // Same catch-and-return-"" pattern; getPicName and both load-status getters below
            // repeat it under their own keys.
            url = TerminalDataMgrTools.getPreferenceString(c,"SharePreferenceHeaderUrl");
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /*
     * 设置头像url
     */
    public static void setHeaderUrl(Context c, String url) throws Exception {
        // Like every setter here, this lets write exceptions reach the caller.
        TerminalDataMgrTools.setPrefenceString(c,"SharePreferenceHeaderUrl", url);
    }

    /**
     * 获取头像图片名称
     * @param c
     * @return
     */
    public static String getPicName(Context c) {
        String url = null;
        try {
            url = TerminalDataMgrTools.getPreferenceString(c,"SharePreferencePicName");
        } catch (Exception e) {
            e.printStackTrace();
            url = "";
        }
        return url;
    }

    /**
     * 设置头像图片名称
     */
    public static void setPicName(Context ctx, String url) throws Exception {
        TerminalDataMgrTools.setPrefenceString(ctx,"SharePreferencePicName", url);
    }

    /**
     * 获取停车应用的加载状态
     * */
    public static String getParkAPPLoadstaus(Context c) {
        String loadstaus = null;
        try {
            // Load statuses are stored as free strings with no format check here, so whatever
            // writes them and whatever reads them must agree on the values.
            loadstaus = TerminalDataMgrTools.getPreferenceString(c,"SharePreferenceParkAPPLoadstaus");
        } catch (Exception e) {
            e.printStackTrace();
            loadstaus = "";
        }
        return loadstaus;
    }

    /**
     * 设置停车应用的加载状态
     * */
    public static void setParkAPPLoadstaus(Context ctx, String loadstaus) throws Exception {
        TerminalDataMgrTools.setPrefenceString(ctx,"SharePreferenceParkAPPLoadstaus", loadstaus);
    }

    /**
     * 获取缴费应用的加载状态
     * */
    public static String getJiaoFeiAPPLoadstaus(Context c) {
        String loadstaus = null;
        try {
            loadstaus = TerminalDataMgrTools.getPreferenceString(c,"SharePreferenceJiaoFeiAPPLoadstaus");
        } catch (Exception e) {
            e.printStackTrace();
            loadstaus = "";
        }
        return loadstaus;
    }

    /**
     * 设置缴费应用的加载状态
     * */
    public static void setJiaoFeiAPPLoadstaus(Context ctx, String loadstaus) throws Exception {
        TerminalDataMgrTools.setPrefenceString(ctx,"SharePreferenceJiaoFeiAPPLoadstaus", loadstaus);
    }




    /**
     * 获取手机SE内全部应用状态
     * @return
     */
    public static List<ElementAppInfo> getElementAppInfo() {
        // Returns the stored list reference itself, or null before any set.
        return elementAppInfo;
    }

    /**
     * 设置手机SE内全部应用状态
     * @param elementAppInfo
     */
    public static void setElementAppInfo(List<ElementAppInfo> elementAppInfo) {
        TerminalDataMgr.elementAppInfo = elementAppInfo;
    }

    /**
     * 获取当前应用id
     * @return
     */
    public static String getApplyid() {
        // Null until setApplyid; it is separate from ElementAppInfo.ApplyID, and nothing here
        // keeps the two in step.
        return applyid;
    }

    /**
     * 设置当前应用id
     * @param applyid
     */
    public static void setApplyid(String applyid) {
        TerminalDataMgr.applyid = applyid;
    }

    /**
     * 获取当前卡号
     * @return
     */
    public static String getCardNo() {
        return CardNo;
    }

    /**
     * 记录当前卡号
     */
    public static void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    /**
     * 获取当前绑定银行卡号
     * @return
     */
    public static String getBindCardNo() {
        return BindCardNo;
    }

    /**
     * 记录当前绑定银行卡号
     */
    public static void setBindCardNo(String bindCardNo) {
        BindCardNo = bindCardNo;
    }

    /**
     * 获取选择的缴费项目类型
     * @return
     */
    public static String getInputType() {
        return InputType;
    }

    /**
     * 记录选择的缴费项目类型
     */
    public static void setInputType(String inputType) {
        InputType = inputType;
    }


    /**
     * 获取第一次开通状态的错误码
     * @return
     */
    public static String getFirstOkstate() {
        // Starts as "" rather than null, so an unset value compares equal to the empty string.
        return firstOkstate;
    }

    /**
     * 设置第一次开通状态的错误码
     * @param firstOkstate
     */
    public static void setFirstOkstate(String firstOkstate) {
        TerminalDataMgr.firstOkstate = firstOkstate;
    }

    public static String getPboc_aid() {
        // Returns the preset AID string unless setPboc_aid has replaced it.
        return pboc_aid;
    }

    public static void setPboc_aid(String pboc_aid) {
        TerminalDataMgr.pboc_aid = pboc_aid;
    }

    public static int getPbocLibTransRecallCardType() {
        return pbocLibTransRecallCardType;
    }

    public static void setPbocLibTransRecallCardType(int pbocLibTransRecallCardType) {
        TerminalDataMgr.pbocLibTransRecallCardType = pbocLibTransRecallCardType;
    }

    public static String getEndTime() {
        return endTime;
    }
    public static void setEndTime(String endTime) {
        TerminalDataMgr.endTime=endTime;
    }
    public static String getBeginTime() {
        return beginTime;
    }

    public static void setBeginTime(String beginTime) {
        TerminalDataMgr.beginTime=beginTime;
    }

    public static Boolean getPayResult() {
        return payResult;
    }

    public static void setPayResult(Boolean payResult) {
        TerminalDataMgr.payResult=payResult;
    }

    //判读是否是第一次启动程序，保存值为NOT_FIRST时不是第一次启动
    public static Boolean getFirstStart(Context c) throws Exception{

        // Unlike most getters here, a read failure propagates. Only null or "" count as a first
        // start; any other stored text, not just "NOT_FIRST", returns false. Example: a stored
        // "NOT_FIRST" gives false, while a null read gives true.
        String tmp = TerminalDataMgrTools.getPreferenceString(c,"SharePreferenceFirstStart");

        if(tmp==null){
            return  Boolean.valueOf(true);
        }

        if(tmp.equals("")){
            return  Boolean.valueOf(true);
        }else {
            return  Boolean.valueOf(false);
        }


    }


    //设置不是第一次启动参数
    public static void setFirstStart(Context c) throws Exception{
        // After this write, getFirstStart returns false for as long as the preference holds a
        // non-empty value.
        TerminalDataMgrTools.setPrefenceString(c,"SharePreferenceFirstStart", "NOT_FIRST");
    }

    //返回是否开启手势密码
    public static Boolean is_open_gesture(Context context) throws Exception{
        // Read errors propagate, and the Boolean comes straight from the helper for the
        // OPEN_GESTURE key.
        return TerminalDataMgrTools.getPreferenceBoolean(context,ShareKeyValue.OPEN_GESTURE);
    }

    //设置开启手势密码
    public static void open_gesture(Context context, Boolean value) throws Exception{
        TerminalDataMgrTools.setPrefenceBoolean(context,ShareKeyValue.OPEN_GESTURE, value);
    }


    public static void setPINTokenSeed(Context context,String value) throws Exception{
        // Stored as a string under the PINTOKENSEED key; exceptions propagate to the caller.
        TerminalDataMgrTools.setPrefenceString(context,ShareKeyValue.PINTOKENSEED, value);
    }

    //返回保存的PIN种子
    public static String getPINTokenSeed(Context context) throws Exception{
        // No fallback value is applied: the helper's result, or its exception, reaches the caller
        // as is.
        return TerminalDataMgrTools.getPreferenceString(context,ShareKeyValue.PINTOKENSEED);
    }


    public static String getLoginSessionToken() {
        // Has no initializer, so it is null until setLoginSessionToken; it lives only in memory,
        // unlike the preference-backed values.
        return LoginSessionToken;
    }

    public static void setLoginSessionToken(String loginSessionToken) {
        LoginSessionToken = loginSessionToken;
    }
}

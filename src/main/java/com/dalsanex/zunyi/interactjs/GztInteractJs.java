/*
 * Connects JavaScript running in a WebView to native features. Methods marked @JavascriptInterface
 * are called by page scripts on a WebView background thread. Each one either returns a value at
 * once (strings, counts, JSON built from beans) or posts an MsgIntent message to the supplied
 * Handler, which carries the work to the handler's thread. The public methods without the
 * annotation work the other way: the host calls them, often after handling a message posted here,
 * to invoke named page functions in the same WebView through WebViewUtils. State is shared through
 * singletons (SpUtils, ConfigMsg, ContextUtil, Config) and through the httpResult field.
 * verifyHttps fills httpResult and retrunHttpsResult reads it.
 */
package com.dalsanex.zunyi.interactjs;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import com.dalsanex.buscard.utlis.AppSpUtils;
import com.android.xsjshopping.util.BaseInfo;
import com.draledor.entity.CertificateData;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.DatefromWeb;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.hce.alg.ProtectKeyEntity;
import com.draledor.hce.alg.SessionKeyEnum;
import com.draledor.hce.alg.WalletAlg;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.FilesUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.TransUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.Config;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.WebViewUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.StringUtils;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.activity.UserLoginActivity;
import com.dalsanex.zunyi.bean.AppInfo;
import com.dalsanex.zunyi.bean.DeviceInfo;
import com.dalsanex.zunyi.bean.Ip;
import com.dalsanex.zunyi.bean.LoadAppInfo;
import com.dalsanex.zunyi.bean.SuggestMsg;
import com.dalsanex.zunyi.bean.YmfUser;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.config.MsgDataConfig;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.jpushmsg.JPushManager;
import com.dalsanex.zunyi.utils.AdFileUtil;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.Car3DESUtil;
import com.dalsanex.zunyi.utils.DataUtils;
import com.dalsanex.zunyi.utils.FileDownloader;
import com.dalsanex.zunyi.utils.LocationUtils;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.TransUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5 js接口
 */
public class GztInteractJs {
	/**
	 * Logger tag used by the Logger.t(Tag) calls below. Most other log calls pass their own
	 * literal tags.
	 */
	private String Tag="GztInteractJs";
    /**
     * Used for preference access, package lookups, the clipboard service, cache deletion and
     * starting the login activity.
     */
    private Context context;
	/**
	 * Receives every message this class posts. The host decides what each MsgIntent code does.
	 */
	private Handler handler;
	/**
	 * Target of all calls back into page JavaScript.
	 */
	private WebView webView;

	/**
	 * None of the three arguments is checked. Any method that posts a message needs handler to be
	 * non-null, and any callback into the page needs webView to be non-null.
	 */
	public GztInteractJs(Handler handler, Context context,WebView webView) {
		super();
		this.handler = handler;
		this.context = context;
		this.webView=webView;
	}
	/**
	 * 解密手机号
	 * 
	 * @param phone
	 * @return phone
	 */
	@JavascriptInterface
	public String getMsg(String phone) {
		LogUtils.logi("GztInteractJs::getMsg", "phone: "+phone);
		LogUtils.logi("GztInteractJs::getMsg", "decipherResult: "+DataUtils.getDeciphering(phone));
		return DataUtils.getDeciphering(phone);
	}

	/**
	 * 加密
	 * 
	 * @param phone
	 */
	@JavascriptInterface
	public String getCipher(String phone) {
		LogUtils.logi("GztInteractJs::getCipher", "phone: "+phone);
		return DataUtils.getEncryption(phone);
	}
     /**
     * 3DES 加密
     * @param userName
     * @param mobileTel
     */

    @JavascriptInterface
    public String get3DESCipher(String userName,String mobileTel) {
        // If genCarToken throws UnsupportedEncodingException, the page gets an empty string
        // instead of an exception, because token starts as "".
        LogUtils.logi("GztInteractJs::getCipher", "userName: "+userName +"\nmobileTel: "+mobileTel);
        String token="";
        try {
           token= Car3DESUtil.genCarToken(userName,mobileTel);
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return token;
    }

	/**
	 * 拨打电话
	 * 
	 * @param phone
	 */
	@JavascriptInterface
	public void toDail(String phone) {
		// Only a null number is ignored. An empty string still gets stored and posted.
		if (phone != null) {
			LogUtils.logi("GztInteractJs::toDail", "phone: "+phone);
			// The number is kept in ConfigMsg as well as sent as the message object, so the
			// handler side can read it from either place.
			ConfigMsg.getInstance().setPhone(phone);
			handler.obtainMessage(MsgIntent.CALL ,phone).sendToTarget();
		}
	}

	/**
	 * 判断是否有该app及版本是否匹配，匹配则打开
	 * 
	 * @param packgeName
	 */
	@JavascriptInterface
	public String hasApp(String packgeName) {
		LogUtils.logi("GztInteractJs::hasApp", "packgeName: "+packgeName);
		// The argument is a JSON string parsed into AppInfo, not a bare package name. Empty or
		// null input returns null to the page.
		if (!TextUtils.isEmpty(packgeName)) {
			AppInfo appinfo = TransUtils.transToBean(packgeName, AppInfo.class);
			//手机上是否有该帮助应用 
			LoadAppInfo  info=new LoadAppInfo();
			boolean isInstallApk = AppUtils.isInstallApk(context, appinfo.getAppPackageName());
			// There are three outcomes. Installed with an equal version posts OPENAPP and returns
			// info with neither flag set here. Installed with a different version sets update. Not
			// installed sets download. For example, installed "2.0" against a requested "2.1"
			// returns update=true and opens nothing.
			if (isInstallApk) {
				//版本号是否匹配
				String appVersion = AppUtils.getAppVersion(context, appinfo.getAppPackageName());
				if (StringUtils.equeal(appinfo.getAppVersion(), appVersion)) {
					handler.obtainMessage(MsgIntent.OPENAPP,appinfo).sendToTarget();
				}else {
					info.setUpdate(true);
				}
			} else {
				info.setDownload(true);
			}
			LogUtils.logi("GztInteractJs::hasApp", "appinfo: "+TransUtils.transToJsonStr(info));
			return TransUtils.transToJsonStr(info);
		}
		return null;
	}
	/**
	 * 打开app
	 *
	 * @param packgeName
	 */
	@JavascriptInterface
	public void openApp(String packgeName) {
		LogUtils.logi("GztInteractJs::hasApp", "packgeName: "+packgeName);
		if (!TextUtils.isEmpty(packgeName)) {
			// This opens the app without the install and version checks that hasApp makes. It
			// sends the same OPENAPP message hasApp sends on a match.
			AppInfo appinfo = TransUtils.transToBean(packgeName, AppInfo.class);
			handler.obtainMessage(MsgIntent.OPENAPP,appinfo).sendToTarget();
		}
	}


	/**
	 * H5 返回路径给app显示头像
	 */
	@JavascriptInterface
	public void returnIconPath(final String iconPath) {
		LogUtils.logi("GztInteractJs:", "returnIconPath  " + iconPath);
		// Calls from the page arrive off the UI thread. Posting to the WebView runs the page
		// function choosePicture on the WebView's own thread.
		webView.post(new Runnable() {
			@Override
			public void run() {
				WebViewUtils.invokeParamStr(webView, "choosePicture", iconPath);
			}
		});

	}

	/**
	 * Not exposed to the page. The host calls it, and the post lets the caller be on any thread
	 * while the page function finishDownload runs on the WebView's thread.
	 */
	public void finishDownload() {
		LogUtils.logi("GztInteractJs:", "finishDownload" + "  ");
		webView.post(new Runnable() {
			@Override
			public void run() {
				WebViewUtils.invokeParamVoid(webView, "finishDownload");

			}
		});
	}


	/**
	 * H5 传递页面状态
	 */
	@JavascriptInterface
	public void recoderInterface(String status) {
		// The page state is recorded in two places: in memory in ConfigMsg and in AppSpUtils under
		// "pageState".
		com.dalsanex.zunyi.config.ConfigMsg.getInstance().setPageState(status);
		AppSpUtils.getInstance().save(context,"pageState",status);
		LogUtils.logi("GztInteractJs::recoderInterface", "h5 pagestate:  "+ status);

	}

	/**
	 * Called by the host. Unlike finishDownload, it invokes canBack directly, so the caller has to
	 * be on the WebView's thread.
	 */
	public void dealPage() {
		LogUtils.logi("GztInteractJs::dealPage", " dealPage  ");
		WebViewUtils.invokeParamVoid(webView, "canBack");
	}

	/**
	 * H5返回照片byte，显示在app图片
	 */
	@JavascriptInterface
	public void returnBitmap(byte[] result) {
		// A null array throws NullPointerException at this log call before anything reaches the
		// page.
		LogUtils.logi("GztInteractJs::returnBitmap", "result: "+ result.toString());
		WebViewUtils.invokeParamByte(webView, "choosePicture", result);

	}
	/**
	 * 把用户id传给app保存
	 * @param userId 用户id
	 * @param location 当前地址
	 * @param integral 积分
	 */
	@JavascriptInterface
	public void saveGztUserId(String userId,String location,String integral) {
		LogUtils.logi("GztInteractJs::saveGztUserId", " userId:  "+ userId);
		LogUtils.logi("GztInteractJs::saveGztUserId", " location:  "+ location);
		LogUtils.logi("GztInteractJs::saveGztUserId2", " integral:  "+ integral);
		
		// The user id is written to several holders (SpUtils in memory and persisted, Config,
		// ContextUtil), which other methods here read back through different getters.
		SpUtils.getInstance().setUserid(userId);
		SpUtils.getInstance().save(context,"userId",userId);
		SpUtils.getInstance().save(context,"location",location);
		SpUtils.getInstance().save(context,"login_config","score", integral);
		
		Config.getInstance().setUserid(userId);
		ContextUtil.getInstance().setUserId(userId);
		// The "jpush_alias" flag is reset to false on every login, and exitLogin resets it the
		// same way.
		SpUtils.getInstance().save(ContextUtil.getContext(), "jpush_alias", false);

		// This is the same message openNotifierPro posts, but here msgStates is not written.
		handler.obtainMessage(MsgIntent.OPENNOTIFIERPRO).sendToTarget();
		
		// Cloud card setup starts after the id is stored. setCloudCardMoney then fetches the
		// balance in the background.
		CloudCardUtils.getInstance().init();
		setCloudCardMoney(userId);
	}

	/**
	 * 把用户id传给app保存
	 * @param userId 用户id
	 * @param location 当前地址
	 * @param integral 积分
	 * @param token 登录token
	 */
	@JavascriptInterface
	public void saveGztUserId(String userId,String location,String integral,String token) {
		LogUtils.logi("GztInteractJs::saveGztUserId2", " userId:  "+ userId);
		LogUtils.logi("GztInteractJs::saveGztUserId2", " location:  "+ location);
		LogUtils.logi("GztInteractJs::saveGztUserId2", " integral:  "+ integral);
		LogUtils.logi("GztInteractJs::saveGztUserId2", " token:  "+ (TextUtils.isEmpty(token) ? "" : "***"));

		SpUtils.getInstance().setUserid(userId);
		SpUtils.getInstance().save(context,"userId",userId);
		SpUtils.getInstance().save(context,"location",location);
		SpUtils.getInstance().save(context,"login_config","score", integral);
		SpUtils.getInstance().save(context,"token",token);

		Config.getInstance().setUserid(userId);
		ContextUtil.getInstance().setUserId(userId);
		BaseInfo.UNAME=userId;
		SpUtils.getInstance().save(ContextUtil.getContext(), "jpush_alias", false);

		handler.obtainMessage(MsgIntent.OPENNOTIFIERPRO).sendToTarget();

		CloudCardUtils.getInstance().init();
		CloudCardUtils.getInstance().getCloudCardInfo();
		setCloudCardMoney(userId);
		// Posted last, so when the handler reacts to the login, every store above has already been
		// written.
		handler.obtainMessage(MsgIntent.LOGIN_SUCEESS).sendToTarget();
	}

	/**
	 * Static, with no result. Readers of ResourceMgr balance keep seeing the old value until the
	 * worker thread finishes. An empty or null userId starts no thread.
	 */
	public static void setCloudCardMoney(final String userId){
        if (!TextUtils.isEmpty(userId)){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ResourceMgr.getInstance().balance = OnLineService.getOnLineAmount();
                }
            }).start();
        }
	}
	
	/**
	 * 打开本地app
	 * @param appName  app名称
	 */
	@JavascriptInterface
	public void openLocalApp(String appName) {
		LogUtils.logi("GztInteractJs::openLocalApp", " appName:  "+ appName);
		// OPENL0CALAPP serves several entry points. The message object is the name that tells the
		// handler what to open.
		handler.obtainMessage(MsgIntent.OPENL0CALAPP ,appName).sendToTarget();
	}
	
	/**
	 * 打开本地app
	 * @param appName  app名称
	 * @param url app url
	 */
	@JavascriptInterface
	public void openLocalApp(String appName,String url) {
		LogUtils.logi("GztInteractJs::openLocalApp", " url:  "+ url);
		// The URL is stored before the message is sent, so it is already in ConfigMsg when the
		// handler processes OPENL0CALAPP.
		ConfigMsg.getInstance().setZcmUrl(url);
		handler.obtainMessage(MsgIntent.OPENL0CALAPP ,appName).sendToTarget();
	}
	
	/***
	 * 打开通知功能
	 */
	@JavascriptInterface
	public void openNotifierPro() {
		LogUtils.logi("GztInteractJs::openNotifierPro", " openNotifierPro ");
		// closeNotifierPro writes a different value under the same "msgStates" key. These two are
		// the only values this class stores there.
		SpUtils.getInstance().save(context, "msgStates", 1011);
		handler.obtainMessage(MsgIntent.OPENNOTIFIERPRO).sendToTarget();
	}
	
	@JavascriptInterface
	public void closeNotifierPro() {
		LogUtils.logi("GztInteractJs::closeNotifierPro", " closeNotifierPro ");
		SpUtils.getInstance().save(context, "msgStates", 1012);
		handler.obtainMessage(MsgIntent.CLOSENOTIFIERPRO).sendToTarget();
	}
	
	@JavascriptInterface
	public String returnVersionName(){
		String versionName = AppUtils.getVersionName(context);
		LogUtils.logi("GztInteractJs::returnVersionName","VersionName:"+versionName);
		return versionName;
	}
	
	@JavascriptInterface
	public void openShare() {
		LogUtils.logi("GztInteractJs::openShare", "openShare");
		handler.obtainMessage(MsgIntent.SHARE).sendToTarget();
	}
	
	/**
	 * Written by the worker thread in verifyHttps and read by retrunHttpsResult. Before any
	 * request finishes, it holds "".
	 */
	String httpResult ="";
	@JavascriptInterface
	public void verifyHttps(final String jsonData,final String url){
		LogUtils.logi("GztInteractJs::verifyHttps", "jsonData: "+ jsonData +"\nurl: "+url);
		LogUtils.logi("GztInteractJs::verifyHttps", "jsonDataResult: "+DataUtils.getDeciphering(jsonData) );
		try {
			// The request runs on its own thread, so the page call returns at once. Completion is
			// signalled only by the HTTPSDONE message, and the body is left in httpResult.
			new Thread(new Runnable() {
				@Override
				public void run() {
					httpResult = HttpsPostHandler.httpsSend(url, jsonData, context);
					LogUtils.logi("GztInteractJs::verifyHttps", "httpsResult: "+httpResult );
					handler.obtainMessage(MsgIntent.HTTPSDONE).sendToTarget();
				}
			}).start();
		} catch (RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends whatever httpResult currently holds to the page function receiveRefoundData. The order
	 * number is read only for the log.
	 */
	public void retrunHttpsResult(){
		String ordNumber = ConfigMsg.getInstance().getOrdNumber();
		LogUtils.logi("GztInteractJs::retrunHttpsResult", "httpsResult: "+httpResult + "\nordNumber: "+ordNumber);
		LogUtils.logi("GztInteractJs::retrunHttpsResult", "Result: "+ DataUtils.getDeciphering(httpResult));
		WebViewUtils.invokeParamString(webView, "receiveRefoundData",httpResult);
	}

	/**
	 * 结束当前正在运行的页面
	 */
	@JavascriptInterface
	public void finishPage() {
		LogUtils.logi("YmfPageInterJs::finishPage", "finishPage");
		handler.obtainMessage(MsgIntent.FINISHACTIVITY).sendToTarget();
	}

	/**
	 *h5获取支付码，商户号，userid
	 */
	@JavascriptInterface
	public String getMerchatInfo() {
		// Missing preferences default to "", so before sellNumber or paycode are saved, the
		// returned JSON carries empty strings for them.
		String userId = ContextUtil.getInstance().getUserId_2();
		String sellNumber = SpUtils.getInstance().getString(context, "sellNumber", "");
		String payCode = SpUtils.getInstance().getString(context, "paycode", "");
		YmfUser ymfUser = new YmfUser();
		ymfUser.setUserid(userId);
		ymfUser.setSellernumber(sellNumber);
		ymfUser.setPaycode(payCode);
		LogUtils.logi("GztInteractJs::getMerchatInfo", "getMerchatInfo result: "+ GsonTransUtils.transToJsonStr(ymfUser));
		return TransUtils.transToJsonStr(ymfUser);
	}

	/**
	 * 退出app
	 */
	@JavascriptInterface
	public void exitApp() {
		LogUtils.logi("GztInteractJs::finishPage", "finishPage");
		handler.obtainMessage(MsgIntent.EXITAPP).sendToTarget();
	}

	/**
	 * 打开分享，跳转广告页
	 */
	@JavascriptInterface
	public void openAdShare(String url) {
		LogUtils.logi("GztInteractJs::openAdShare", "openAdShare url: "+ url);
		ConfigMsg.getInstance().setShareHtmlUrl(url);
		handler.obtainMessage(MsgIntent.OPENADSHARE).sendToTarget();
	}

	@JavascriptInterface
	public String getDieviceInfo(){
		// Combines the generated fingerprint and the phone identifier into a DeviceInfo serialized
		// as JSON.
		String uuid = DataUtils.createFingerprint(context);
		String imei = PhoneUtil.getIdentifier();

		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setUuid(uuid);
		deviceInfo.setIme(imei);
		Log.i("GztInteractJs","deviceInfo: "+ GsonTransUtils.transToJsonStr(deviceInfo));
		return GsonTransUtils.transToJsonStr(deviceInfo);
	}
	/**
	 * 打开载城码
	 */
	@JavascriptInterface
	public void openYmf(){
		LogUtils.logi("GztInteractJs::openYmf", "openYmf" + "  ");
		handler.obtainMessage(MsgIntent.OPENYMF).sendToTarget();
	}
	@JavascriptInterface
	public void queryZCMInfor(){
		LogUtils.logi("GztInteractJs::queryZCMInfor", "queryZCMInfor" + "  ");
		// Posts the same OPENYMF message as openYmf, so the handler cannot tell the two calls
		// apart.
		handler.obtainMessage(MsgIntent.OPENYMF).sendToTarget();

	}
	public void renturnQueryResult(){
		// The scan type is set to "YMF" before the page function zcymf is invoked.
		ConfigMsg.getInstance().setScanType("YMF");
		LogUtils.logi("GztInteractJs::renturnQueryResult", "renturnQueryResult");
		WebViewUtils.invokeParamVoid(webView, "zcymf");
	}
	
	/**
	 * 保存H5消费记录
	 * @param record
	 */
	@JavascriptInterface
	public void saveOpenRecord(String record){
		// Each save overwrites the previous record under "openRecord". getOpenRecord returns ""
		// until one is saved.
		SpUtils.getInstance().save(context,"openRecord", record);
		LogUtils.logi("GztInteractJs:saveOpenRecord", "record: "+ record);
	}

	/**
	 * 获取消费记录
	 */
	@JavascriptInterface
	public String getOpenRecord(){
		String record = SpUtils.getInstance().getString(context,"openRecord","");
		LogUtils.logi("GztInteractJs:getOpenRecord", "record: "+ record);
		return record;
	}
	@JavascriptInterface
	public void getLocation(){
		LogUtils.logi("GztInteractJs:getLocation", "getLocation");
		// Nothing is returned to the page here. On each call the location utility is initialised
		// with the handler and then started.
		LocationUtils.initLocationUtils(handler);
		LocationUtils.startLocation();
	}
	
	@JavascriptInterface
	public void getLocation(String location){
		LogUtils.logi("GztInteractJs:getLocation", "location : " + location);
		// The literal "getLocationPopWindow" is a command: it starts location and sets the static
		// flag. Any other value is treated as a city name, saved under "city" and posted with
		// LOCATION.
		if ("getLocationPopWindow".equals(location)){
			LocationUtils.initLocationUtils(handler);
			LocationUtils.startLocation();
			ContextUtil.getLocationPopWindow = true;
		}else {
			SpUtils.getInstance().save(context,"city",location);
			handler.obtainMessage(MsgIntent.LOCATION, location).sendToTarget();
		}
	}
	/**
	 * Called by the host with JSON, which goes to the page function theLocation. There is no post
	 * to the WebView, so the caller must already be on its thread.
	 */
	public void returnLocation(String locationInfo){
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo: " + locationInfo);
		WebViewUtils.invokeParamJson(webView, "theLocation", locationInfo);
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo : over " + locationInfo);
	}
	/**
	 * Same as returnLocation, but it targets the page function indexLocation.
	 */
	public void returnLocationindex(String locationInfo){
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo: " + locationInfo);
		WebViewUtils.invokeParamJson(webView,"indexLocation",locationInfo);
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo : over " + locationInfo);
	}
	/**
	 * Passes both strings as two arguments to the page function getGpsAndAds.
	 */
	public void returnLocationGPS(String location, String ads){
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo: " + location);
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo: " + ads);
		WebViewUtils.invokeParamTwoParms(webView, "getGpsAndAds",location,ads);
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo : over " + location);
		LogUtils.logi("GztInteractJs::returnLocation", "locationInfo : over " + ads);
	}
	//返回GPS 在不在打开

	public void returnGPS(boolean flag){
		LogUtils.logi("GztInteractJs::returnGPS", "flag: " + flag);
		// The boolean reaches the page as the string "true" or "false".
		WebViewUtils.invokeParamStr(webView, "getGpsOpen",flag+"");
		LogUtils.logi("GztInteractJs::returnGPS", "flag : over " + flag);
	}

	/**
	 * 红点提示
	 */
	@JavascriptInterface
	public void redPointShow(){
		LogUtils.logi("GztInteractJs::redPointShow", "redPointShow: ");
		handler.obtainMessage(MsgIntent.RedPointShow).sendToTarget();
		LogUtils.logi("GztInteractJs::redPointShow", "redPointShow : over ");
	}

	/**
	 * 消除红点提示
	 */
	@JavascriptInterface
	public void redPonitHide(){
		LogUtils.logi("GztInteractJs::redPonitHide", "redPonitHide: ");
		handler.obtainMessage(MsgIntent.RedPointHide).sendToTarget();
		LogUtils.logi("GztInteractJs::redPonitHide", "redPonitHide : over ");
	}
	@JavascriptInterface
	public void openOtherHtml(String name,String url) {

		LogUtils.logi("GztInteractJs::openOtherHtml", "name: " + name+"\nurl: "+url);
		ConfigMsg.getInstance().setOtherHtmlName(name);
		ConfigMsg.getInstance().setOtherHtmlUrl(url);
		// Reuses OPENL0CALAPP with the name "otherHtml". The page name and URL are put in
		// ConfigMsg first so the handler can read them.
		handler.obtainMessage(MsgIntent.OPENL0CALAPP, "otherHtml").sendToTarget();
	}

	@JavascriptInterface
	public void exitLogin(){
		// Blanks the user id and token in the stores that saveGztUserId filled. The saved location
		// and score and BaseInfo.UNAME are left as they were.
		LogUtils.logi("GztInteractJs::exitLogin", "exitLogin");
		SpUtils.getInstance().save(ContextUtil.getContext(), "jpush_alias", false);
		SpUtils.getInstance().save(ContextUtil.getContext(), "userId", "");
		SpUtils.getInstance().save(ContextUtil.getContext(), "token", "");
		SpUtils.getInstance().setUserid("");
		Config.getInstance().setUserid("");
		ContextUtil.getInstance().setUserId("");
		JPushManager.setAlias("",null);
	}

	/**
	 *   h5获取未读信息数量
	 */
	@JavascriptInterface
	public int getInfoNumber(){
		int  number = DataUtils.getMsgNumber();
		LogUtils.logi("GztInteractJs::getInfoNumber", "number: " + number);
		return number;
	}
	/**
	 *   h5获获取建议信息数量
	 */
	@JavascriptInterface
	public int getSuggestNumber(){
		int  number = DataUtils.getSuggestMsgNumber();
		LogUtils.logi("GztInteractJs::getSuggestNumber", "number: " + number);
		return number;
	}

	/**
	 *   h5清除建议信息
	 */
	@JavascriptInterface
	public void clearSuggestNumber(){
		LogUtils.logi("GztInteractJs::clearSuggestNumber", "clearSuggestNumber");
		// Deletes stored SuggestMsg records through DataUtils.
		DataUtils.deletMsg(SuggestMsg.class);
	}

	/**
	 *   h5进入信息
	 */
	@JavascriptInterface
	public void intoInfoList(){
		LogUtils.logi("GztInteractJs::intoInfoList", "intoInfoList: ");
		handler.obtainMessage(MsgIntent.OPENINFOLIST).sendToTarget();
	}
	/**
	 * 信息页面进入，获取信息的数量并返回,建议信息不清空
	 */
	@JavascriptInterface
	public void inforPageinfoNumber(){
		int  number = DataUtils.getMsgNumber();
		int  suggestNumber = DataUtils.getSuggestMsgNumber();
		LogUtils.logi("GztInteractJs::inforPageinfoNumber", "number: " + number);
		LogUtils.logi("GztInteractJs::inforPageinfoNumber", "suggestNumber: " + suggestNumber);
		// The page function mail is called twice: first with the message count as an int, then
		// with both counts as strings.
		WebViewUtils.invokeParamInt(webView, "mail",number);
		WebViewUtils.invokeParamTwoParms(webView, "mail",number + "",suggestNumber + "");
	}
	@JavascriptInterface
	public void getIp(){
		
		// Runs on a worker thread and reports only through GETIP messages. The message object is
		// either the cip value or "error".
		new Thread(new Runnable() {
			@Override
			public void run() {
				String requestUrl ="http://pv.sohu.com/cityjson?ie=utf-8";
				String httpRespon = HttpsPostHandler.sendGet(requestUrl);
				LogUtils.logi("GztInteractJs::getIp", "getIp: " + httpRespon);
				if (httpRespon == null) {
					handler.obtainMessage(MsgIntent.GETIP,"error").sendToTarget();
				}else {
					// The split is on every "=", so only the text between the first and second "="
					// is parsed. For a reply shaped like "var x = {...};", result[1] is " {...};".
					String result[] = httpRespon.split("=");
					if (result != null && result.length >= 2) {
						String trueResult = result[1];
						// 去掉末尾的分号
						Ip ip = TransUtil.transToBean(trueResult.substring(0, trueResult.length() - 1), Ip.class);
						String ipResult ="error";
						// A response that parses to no bean still produces a message, carrying
						// "error".
						if (ip!= null){
							ipResult =ip.getCip();
						}
						LogUtils.logi("GztInteractJs::trueResult", "getIp: " + ipResult);
						handler.obtainMessage(MsgIntent.GETIP,ipResult).sendToTarget();
					}else {
						handler.obtainMessage(MsgIntent.GETIP,"error").sendToTarget();
					}
				}
			}
		}).start();
	}

	public void returnIp(String result){
		LogUtils.logi("GztInteractJs::returnIp", "ipResult: " + result);
		WebViewUtil.invokeParamStr(webView, "ipResult",result);
	}

	@JavascriptInterface
	public String checkCloudCard(){
		Context contextObject = ContextUtil.getContextObject();
		// The card file is named after the user id plus ".hce". With user id "abc" it reads
		// "abc.hce". A null id gives "null.hce" through string concatenation.
		String fileKey = ContextUtil.getInstance().getUserId_2() + ".hce";
		// A missing or empty file returns "false". Any content returns "true".
		if (TextUtils.isEmpty(FilesUtil.readFiles(contextObject, fileKey))){
			LogUtils.logi("GztInteractJs::checkCloudCard", "Result: false");
			return "false";
		}
		LogUtils.logi("GztInteractJs::checkCloudCard", "Result: true");
		return "true";
	}

	@JavascriptInterface
	public String getToken(){
		// The full token goes back to the page. Only the log is masked.
		String token = SpUtils.getInstance().getString(ContextUtil.getContext(),"token","");
		LogUtils.logi("GztInteractJs::getToken", "token: "+(TextUtils.isEmpty(token) ? "" : "***"));
		return token;
	}

	@JavascriptInterface
	public void openLocalModule(String action,String cloudCardConfigMsg){
		LogUtils.logi("GztInteractJs::openLocalModule", "appName: "+action +"json: "+cloudCardConfigMsg);
		// The message is sent before the JSON is parsed, so it goes out even if the parsing below
		// throws.
		handler.obtainMessage(MsgIntent.OPENL0CALAPP ,action).sendToTarget();
		CloudCardConfig cloudCardConfig = TransUtil.transToBean(cloudCardConfigMsg, CloudCardConfig.class);
		String cloudCardId = cloudCardConfig.getCloudcardId();
		String request = CloudCardUtils.getInstance().initRequestDatas(cloudCardId);
		// One specific value returned by initRequestDatas is stored as an empty string instead.
		if (request.equals("0gygj")){
			request ="";
		}
		LogUtils.logi("GztInteractJs::openLocalModule", "fileName: "+ request);
		// These keys go to the buscard SpUtils, not the zunyi SpUtils used elsewhere in this
		// class. OpenCardInfo keeps the raw JSON exactly as the page sent it.
		com.dalsanex.buscard.utlis.SpUtils.getInstance().save("retransactFileName", request);
		com.dalsanex.buscard.utlis.SpUtils.getInstance().save("retransactCardId", cloudCardId);
		com.dalsanex.buscard.utlis.SpUtils.getInstance().save("OpenCardInfo",cloudCardConfigMsg);
	}
	@JavascriptInterface
	public String getCertifiedMsg(){
		LogUtils.logi("GztInteractJs::getCertifiedMsg", "getCertifiedMsg" );
		String requestJson =null;
		List<CloudCardConfig> cloudCardConfigs = CloudCardUtils.getInstance().certificateList();
		// The page gets null when the list is null or empty. Otherwise it gets the list wrapped in
		// CertificateData as JSON.
		if (cloudCardConfigs != null && cloudCardConfigs.size() > 0){
			CertificateData certificateData = new CertificateData();
			certificateData.setCloudCardMsg(cloudCardConfigs);
			requestJson = TransUtil.transToJsonStr(certificateData);
			LogUtils.logi("CloudCardUtils::certificateList", "result: " + requestJson);
		}
		return requestJson;
	}

	@JavascriptInterface
	public String getCloudState(){
		// The boolean from toCertified reaches the page as the string "true" or "false".
		boolean flag = CloudCardUtils.getInstance().toCertified();
		if (flag){
			LogUtils.logi("GztInteractJs::getCloudState", "true" );
			return "true";
		}
		LogUtils.logi("GztInteractJs::getCloudState", "false" );
		return "false";
	}

	/**
	 * 生命周期刷新webView
	 */
	public void pageOnResume() {
		LogUtils.logi("GztInteractJs::pageOnResume", "toRefresh" );
		WebViewUtils.invokeParamVoid(webView, "toRefresh");
	}

	/**
	 * H5加解密
	 * @param dateFromWebStr
	 */
	@JavascriptInterface
	public String dealHceData(String dateFromWebStr){
		LogUtils.logi("GztInteractJs::dealHceData", "data: "+dateFromWebStr );
		String dealData="";
		// The JSON carries the algorithm version, salt, handshake, direction flag and content. The
		// device identifier is added as the terminal id, so the ProtectKeyEntity depends on this
		// phone.
		DatefromWeb datefromWeb= TransUtil.transToBean(dateFromWebStr ,DatefromWeb.class);
		int algver =datefromWeb.getAlgversion();
		String salt = datefromWeb.getSalt();
		String protectid = datefromWeb.getHandshake();
		String terminalid = PhoneUtil.getIdentifier();
		String content = datefromWeb.getContent();
		ProtectKeyEntity _l_pk = new ProtectKeyEntity(algver, salt, protectid, terminalid);
		WalletAlg _l_alg = new WalletAlg();

		// The direction is decided only by the last character of isEn. "1" encrypts and "0"
		// decrypts, but "11" would also encrypt. Both branches use SESSION_DATA_KEY_E.
		if (datefromWeb.getIsEn().endsWith("1")) {//0解密 1加密
			dealData = _l_alg.EnData(_l_pk,SessionKeyEnum.SESSION_DATA_KEY_E, content);
		} else {//解密
			dealData = _l_alg.DeData(_l_pk,SessionKeyEnum.SESSION_DATA_KEY_E, content);
			LogUtils.logi("Resp::deData", "deData: "+dealData);
		}
		return dealData;
	}

	@JavascriptInterface
	public void verifyResult(String result){
		LogUtils.logi("GztInteractJs::verifyResult", "verifyResult: "+result );
		// The result string is only logged. VERIFYSUCCESS is posted whatever it contains.
		handler.obtainMessage(MsgIntent.VERIFYSUCCESS).sendToTarget();
	}

	@JavascriptInterface
	public String getUserInfo(){
		String userId = ContextUtil.getInstance().getUserId_2();
		LogUtils.logi("GztInteractJs::getUserInfo", "getUserInfo: "+userId);
		return userId;
	}

	@JavascriptInterface
	public String getCloudcardcode(){
		// Read from the buscard preferences. It returns "" when no card code was saved.
		String cardCode = com.dalsanex.buscard.utlis.SpUtils.getInstance().getString("cloudCardCode","");
		LogUtils.logi("GztInteractJs::getCloudcardcode", "cloudcardCode: "+cardCode);
		return cardCode;
	}
	/**
	 * 获取gps
	 */
	@JavascriptInterface
	public void getGps(){
		Logger.t("GAO").i("getGps");
		handler.obtainMessage(MsgIntent.ISGPSOPEN).sendToTarget();
	}

	/**
	 * 跳转手机的位置信息设置界面
	 */
	@JavascriptInterface
	public void gpsSetting(){
		Logger.t("GAO").i("gpsSetting");
		handler.obtainMessage(MsgIntent.GPSSETTING).sendToTarget();
	}

	/**
	 * 唤起手机拨号界面
	 */
	@JavascriptInterface
	public void customService(String cusServicepPhone){
		// Unlike toDail, the number is neither null-checked nor stored in ConfigMsg; it travels
		// only as the message object.
		handler.obtainMessage(MsgIntent.CUSTOMSERVICE, cusServicepPhone).sendToTarget();
	}

	/**
	 * MD5 加密
	 * @param initialString
	 */
	@JavascriptInterface
	public String MD5Encryption(String initialString){
		Logger.t(Tag).i("MD5Encryption initialString" + initialString);
		// Empty input is returned as it is, so null comes back as null. Otherwise the hash covers
		// the input followed by MsgDataConfig.SECRET_KEY, so "abc" is hashed as "abc" plus that
		// key.
		if (!TextUtils.isEmpty(initialString)){
			String variationString=initialString+ MsgDataConfig.SECRET_KEY;
			Logger.t(Tag).i("MD5Encryption variationString ready");
			String md5String = FileDownloader.MD5(variationString);
			Logger.t(Tag).i("MD5Encryption md5" + md5String);
			return md5String;
		}
		return initialString;
	}

	/**
	 * 复制粘贴功能
	 * @param copyUrl
	 */
	@JavascriptInterface
	public void clipboard(String copyUrl){
		ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip is labelled "text". The hasPrimaryClip check decides between posting CLIPBOARD
		// and showing a failure toast.
		cmb.setPrimaryClip(ClipData.newPlainText("text", copyUrl));
		if (cmb.hasPrimaryClip()) {
			handler.obtainMessage(MsgIntent.CLIPBOARD).sendToTarget();
		} else {
			Toast.makeText(context, "复制失败,请您重新复制",Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 首页是否提示弹窗
	 */
	@JavascriptInterface
	public void IndexPopups(String homePopups){

		Logger.t(Tag).i("popupShow  flag " + homePopups);
		// The flag string is forwarded unchanged as the message object for the handler to
		// interpret.
		handler.obtainMessage(MsgIntent.INDEXTPOPUPS, homePopups).sendToTarget();
	}

	/**
	 * 原生播放语音
	 * @param textMsg
	 */
	@JavascriptInterface
	public void TextToSpeech(String textMsg){
		Logger.t("GAO").i("TextToSpeech " + textMsg);
		// Only stores the text under "textToSpeech". Nothing is spoken by this method.
		SpUtils.getInstance().save(context.getApplicationContext(), "textToSpeech", textMsg);
	}

	/**
	 * 清除webView 缓存
	 */
	@JavascriptInterface
	public String clearWebViewCache(){
		try{
			// Database deletion is wrapped so that a failure there does not stop the directory
			// cleanup below.
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		}catch (Exception e){
			e.printStackTrace();
		}

		File webviewDir = new File(ContextUtil.getInstance().webViewAppCacheDir);
		File webviewCacheDir = new File(context.getCacheDir().getAbsolutePath() + "/webviewCache");

		Log.e("gao", "webviewCacheDir path=" + webviewCacheDir.getAbsolutePath());
		// If neither directory exists, it reports "success" without deleting anything.
		if (!webviewCacheDir.exists() && !webviewDir.exists()){
			Logger.t(Tag).i("webView 缓存不存在");
			return "success";
		}
		AdFileUtil.deleteFile(webviewCacheDir);
		AdFileUtil.deleteFile(webviewDir);

		// Success requires both directories to be gone after deleteFile. If the cache directory is
		// removed but the app cache directory remains, the result is "fail".
		if (webviewCacheDir.exists()){
			return "fail";
		}
		if (webviewDir.exists()){
			return "fail";
		}
		return "success";

	}

	/**
	 * 首页定位
	 */
	@JavascriptInterface
	public void mainPageLocation(){
		handler.obtainMessage(MsgIntent.MAINPAGELOCATION).sendToTarget();
	}

	/**
	 * 首页是否提示弹窗
	 */
	@JavascriptInterface
	public void activePopWindow(String flag){
		Logger.t("GAO").i("activePopWindow flag" + flag);
		handler.obtainMessage(MsgIntent.ACTIVEPOPWINDOW, flag).sendToTarget();
	}

	/**
	 * 需要验证登录状态，H5 跳转登录
	 */
	@JavascriptInterface
	public void provingH5Login(){
		Logger.t("GAO").i("provingH5Login ");
		// With no user id, the login screen is started instead of answering the page. Otherwise
		// the page function getUserInfo receives a JSON object with six fields.
		if (TextUtils.isEmpty(ContextUtil.getInstance().getUserId_2())){
			context.startActivity(new Intent(context, UserLoginActivity.class));
		}else {
			JSONObject jsonpPraram = new JSONObject();
			try {

				jsonpPraram.put("username", ContextUtil.getInstance().getUserId_2());
				jsonpPraram.put("token", "" + SpUtils.getInstance().getString(context,"token",""));
				jsonpPraram.put("imei", PhoneUtil.getIdentifier());
				jsonpPraram.put("incode", Utils.IN_CODE);
				jsonpPraram.put("ip", Utils.ip);
				jsonpPraram.put("phoneModel",Build.MANUFACTURER + "  "+ Build.MODEL);

                WebViewUtils.invokeParamJson(webView, "getUserInfo", jsonpPraram.toString());
			}catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@JavascriptInterface
	public String getUserId(){
		// Reads the persisted "userId" preference, while getUserInfo reads the id held in
		// ContextUtil. saveGztUserId sets both and exitLogin blanks both.
		String userId = SpUtils.getInstance().getString(ContextUtil.getContext(), "userId", "");
		Logger.t("MyWebViewClient").i("onPageStarted userId " + " " + userId);
		return userId;
	}

	/**
	 * H5地图获取当前的定位的经纬数
	 */
	@JavascriptInterface
	public void getOrinMapCurrentLocation()
	{
		// The message code here is a bare number rather than an MsgIntent constant, so the handler
		// must match this literal. The same holds for getShopMap and openCustomerService.
		handler.obtainMessage(120).sendToTarget();
	}

	@JavascriptInterface
	public void getShopMap(String shopInfo)
	{
		Log.e("info-----",shopInfo + "");
		handler.obtainMessage(121,shopInfo).sendToTarget();
	}

	/**
	 * 联系客服
	 */
	@JavascriptInterface
	public void openCustomerService(){

		handler.obtainMessage(641).sendToTarget();
	}

	@JavascriptInterface
	public String getChannel(){
		// Always returns the same constant, whatever the app state.
		return "0000";

	}

}
